/*
 * Holder for the banner header. It caches the banner pager, the row that holds its dots, and two
 * image views, id_iv_one and tv_wave, so they are looked up only once.
 */
package com.cyvilix.tools.adapter.viewHolder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvilix.tools.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewPager id_viewpager;
    public LinearLayout id_ll_dot;
    public ImageView id_iv_one;
    public ImageView tv_wave;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        id_viewpager = (ViewPager) itemView.findViewById(R.id.id_viewpager);
        id_ll_dot = (LinearLayout) itemView.findViewById(R.id.id_ll_dot);
        id_iv_one = (ImageView) itemView.findViewById(R.id.id_iv_one);
        tv_wave = (ImageView) itemView.findViewById(R.id.tv_wave);
    }
}
