/*
 * Lets ButterKnife bind ZimNavHomeFragment: bind passes target, finder and source to a
 * ZimNavHomeFragmentUnbinder, which it returns.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavHomeFragment_ViewBinder implements ViewBinder<ZimNavHomeFragment> {
    @Override 
    public Unbinder bind(final Finder finder, final ZimNavHomeFragment target, Object source) {
        return new ZimNavHomeFragmentUnbinder<>(target, finder, source);
    }
}
