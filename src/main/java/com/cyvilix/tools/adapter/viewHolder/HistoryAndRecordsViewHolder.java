/*
 * Holder shared by history and record rows, caching the cover image and two text views;
 * RecordsRecyclerAdapter puts the title in one and the record's url in tv_laster_chapter.
 */
package com.cyvilix.tools.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilix.tools.R;

public class HistoryAndRecordsViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_img;
    public TextView tv_title;
    public TextView tv_laster_chapter;

    public HistoryAndRecordsViewHolder(View itemView) {
        super(itemView);
        iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_laster_chapter = (TextView) itemView.findViewById(R.id.tv_laster_chapter);
    }
}
