package com.briralix.date.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briralix.date.ui.fragment.ZimNavHomeFragment_new;

import java.util.List;

/**
 * Pages over a fixed list of fragments (the home tabs, the appointment pages).
 */
public class NavPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public NavPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Reloads the tab that has a list to reload: the home tab's anchors (their VIP view is read at
     * each bind).
     */
    public void refresh(boolean refresh) {
        for (Fragment fragment : fragments) {
            if (refresh && fragment instanceof ZimNavHomeFragment_new && fragment.getView() != null) {
                ((ZimNavHomeFragment_new) fragment).resetAndReload();
            }
        }
    }
}
