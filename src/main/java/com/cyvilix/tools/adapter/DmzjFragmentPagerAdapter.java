/*
 * Serves a fixed list of fragments to a pager by index, one page per entry. The list is public and
 * held by reference, so callers can change it and then call notifyDataSetChanged.
 */
package com.cyvilix.tools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvilix.tools.fragment.BaseFragment;

import java.util.List;

public class DmzjFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    public List<BaseFragment> fragments;

    public DmzjFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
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

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and rebuild all pages from getItem on
        // each notifyDataSetChanged, so edits to the list show up.
        return POSITION_NONE;
    }
}
