/*
 * Fills the home activity's pager, bottom navigation and button fields from the layout and clears
 * them on unbind. Each lookup throws if its id is missing or has the wrong view type, so the
 * layout must contain all three.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.briralix.date.R;
import com.briralix.date.widget.ZimViewPagerSlide;

public class HomeActivityBinder<T extends ZimHomeActivity_keyuan> implements Unbinder {
    protected T target;

    public HomeActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZimViewPagerSlide.class);
        target.bottomNavigation = finder.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
        target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.bottomNavigation = null;
        target.tiyan = null;

        this.target = null;
    }
}
