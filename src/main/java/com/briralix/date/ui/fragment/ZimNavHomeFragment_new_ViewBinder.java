/*
 * Lets ButterKnife bind ZimNavHomeFragment_new: bind passes target, finder and source to a
 * ZimNavHomeFragmentNewBinding, returned as its Unbinder.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavHomeFragment_new_ViewBinder implements ViewBinder<ZimNavHomeFragment_new> {
    @Override 
    public Unbinder bind(final Finder finder, final ZimNavHomeFragment_new target, Object source) {
        return new ZimNavHomeFragmentNewBinding<>(target, finder, source);
    }
}
