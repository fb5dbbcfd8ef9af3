/*
 * Drives the recommend header. initFragments creates three RecommendFragment pages and sets them
 * on the header pager, bindClicks makes each tab label jump to its page, and distributeData gives
 * each page a consecutive slice of the list. initFragments must run before distributeData, which
 * divides by the page count and would otherwise divide by zero.
 */
package com.cyvilix.tools.manager.home;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.cyvilix.tools.adapter.DmzjFragmentPagerAdapter;
import com.cyvilix.tools.adapter.viewHolder.Header2ViewHolder;
import com.cyvilix.tools.bean.DmzjBeanResp;
import com.cyvilix.tools.fragment.BaseFragment;
import com.cyvilix.tools.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend header: three tabs over three pages, each page listing a third of the list.
 */
public class HomeController {

    private Header2ViewHolder holder;
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments = new ArrayList<>();

    public HomeController(Header2ViewHolder holder, FragmentManager fragmentManager, Context context) {
        this.holder = holder;
        this.fragmentManager = fragmentManager;
    }

    public void initFragments() {
        for (int i = 0; i < 3; i++) {
            fragments.add(new RecommendFragment());
        }
        holder.id_vp_recommend.setAdapter(new DmzjFragmentPagerAdapter(fragmentManager, fragments));
    }

    public void bindClicks() {
        TextView[] tabs = {holder.tv_new_update, holder.tv_hot_recommend, holder.tv_adorable_station};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so that each listener keeps its own page index.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.id_vp_recommend.setCurrentItem(page);
                }
            });
        }
    }

    /**
     * Splits the list into consecutive parts, one per page: 7 beans give 3, 3 and 1.
     */
    public void distributeData(List<DmzjBeanResp.DmzjBean> beans) {
        int size = beans.size();
        // Ceiling division: with 2 beans the part is 1, so the third page gets an empty slice
        // because from and to are clamped at size; an empty list leaves every page empty.
        int part = (size + fragments.size() - 1) / fragments.size();
        for (int i = 0; i < fragments.size(); i++) {
            int from = Math.min(size, i * part);
            int to = Math.min(size, from + part);
            // Each page gets its own copy, so later changes to the caller's list do not reach the
            // pages.
            fragments.get(i).setBeans(new ArrayList<>(beans.subList(from, to)));
        }
    }
}
