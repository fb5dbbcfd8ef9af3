/*
 * Builds its own RecyclerView in code and shows whatever list it was given, whether setBeans runs
 * before or after the view exists. Both paths go through showBeans, which acts only once the
 * adapter and the list are both present.
 */
package com.cyvilix.tools.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilix.tools.R;
import com.cyvilix.tools.adapter.DmzjHotRecyclerAdapter;
import com.cyvilix.tools.bean.DmzjBeanResp;
import com.cyvilix.tools.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists its part of the recommend list. The part is kept until the page's view exists.
 */
public class RecommendFragment extends BaseFragment {

    private List<DmzjBeanResp.DmzjBean> beans;
    private DmzjHotRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DmzjHotRecyclerAdapter(getActivity(), new ArrayList<DmzjBeanResp.DmzjBean>());
        adapter.setFooterView(inflater.inflate(R.layout.layout_footer, recyclerView, false));
        // The pages live on the home, which opens the tapped comic.
        adapter.setItemClickListener((ItemClickListener) getActivity());
        recyclerView.setAdapter(adapter);
        showBeans();
        return recyclerView;
    }

    @Override
    public void setBeans(List<DmzjBeanResp.DmzjBean> beans) {
        // Kept here so that a list arriving before onCreateView is shown then, and shown again
        // whenever the view is recreated.
        this.beans = beans;
        showBeans();
    }

    private void showBeans() {
        // Either call can come first, so the one that arrives second does the display;
        // replaceBeans swaps in the whole list and the load state is then set to 1.
        if (adapter != null && beans != null) {
            adapter.replaceBeans(beans);
            adapter.setLoadState(1);
        }
    }
}
