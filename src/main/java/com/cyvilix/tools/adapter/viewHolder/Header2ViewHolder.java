/*
 * Holder for the recommend header: it caches the three tab labels, the two spacer views and the
 * pager whose pages HomeController fills.
 */
package com.cyvilix.tools.adapter.viewHolder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilix.tools.R;

public class Header2ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Tab labels in page order: HomeController maps tv_new_update, tv_hot_recommend and
     * tv_adorable_station to pages 0, 1 and 2.
     */
    public TextView tv_new_update;
    public TextView tv_hot_recommend;
    public TextView tv_adorable_station;
    public View view_space1;
    public View view_space2;
    /**
     * Its id differs from the banner's id_viewpager: the fragment manager finds pager containers
     * by id.
     */
    public ViewPager id_vp_recommend;

    public Header2ViewHolder(View itemView) {
        super(itemView);
        tv_new_update = (TextView) itemView.findViewById(R.id.tv_new_update);
        tv_hot_recommend = (TextView) itemView.findViewById(R.id.tv_hot_recommend);
        tv_adorable_station = (TextView) itemView.findViewById(R.id.tv_adorable_station);
        view_space1 = itemView.findViewById(R.id.view_space1);
        view_space2 = itemView.findViewById(R.id.view_space2);
        id_vp_recommend = (ViewPager) itemView.findViewById(R.id.id_vp_recommend);
    }
}
