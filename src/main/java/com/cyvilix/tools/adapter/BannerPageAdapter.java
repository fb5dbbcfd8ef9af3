package com.cyvilix.tools.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages through a fixed list of image views endlessly. pageCount must be at least 1 and no more
 * than pages.size(), or the modulo lookup fails. The pager also holds the pages beside the current
 * one, and a view shows in one place only, so pageCount must be at least 3 for none to show blank.
 */
public class BannerPageAdapter extends PagerAdapter {

    private List<ImageView> pages;
    private int              pageCount;

    public BannerPageAdapter(List<ImageView> pages, int pageCount) {
        this.pages = pages;
        this.pageCount = pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions wrap around the list: with pageCount 3, position 7 shows page 1.
        ImageView  view = pages.get(position % pageCount);
        // A view can have only one parent, and a reused page may still sit in the container, so
        // addView would throw without this detach.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are reused and get detached in instantiateItem
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // endless paging, positions wrap around the page list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
