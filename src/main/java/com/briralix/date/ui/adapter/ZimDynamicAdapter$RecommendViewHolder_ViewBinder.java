package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimDynamicAdapter.RecommendViewHolder> {


    @Override
    public Unbinder bind(Finder finder, ZimDynamicAdapter.RecommendViewHolder target, Object source) {
        // Binding is handed to ZimDynamicAdapterViewHolderUnbinder with the target holder, finder and
        // source unchanged.
        return new ZimDynamicAdapterViewHolderUnbinder<>(target, finder, source);
    }
}
