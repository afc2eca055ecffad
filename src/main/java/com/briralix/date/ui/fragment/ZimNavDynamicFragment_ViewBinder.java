/*
 * Lets ButterKnife bind ZimNavDynamicFragment: bind passes target, finder and source to a
 * ZimNavDynamicFragmentBinding and returns it as the Unbinder.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavDynamicFragment_ViewBinder implements ViewBinder<ZimNavDynamicFragment> {
    @Override 
    public Unbinder bind(final Finder finder, final ZimNavDynamicFragment target, Object source) {
        return new ZimNavDynamicFragmentBinding<>(target, finder, source);
    }
}
