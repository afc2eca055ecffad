package com.briralix.date.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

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

    public void refresh(boolean refresh) {
        if (refresh) {
            notifyDataSetChanged();
        }
    }
}
