/*
 * Lists history entries, one row per CartoonDetailsBean, each showing the bean's image, title and
 * url. onCreateViewHolder and onBindViewHolder hand off to the public createHistoryViewHolder and
 * bindHistoryViewHolder. The list is held by reference from the constructor, and its size sets the
 * row count.
 */
package com.cyvilix.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cyvilix.tools.R;
import com.cyvilix.tools.adapter.viewHolder.HistoryAndRecordsViewHolder;
import com.cyvilix.tools.bean.CartoonDetailsBean;

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CartoonDetailsBean> beans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHistoryViewHolder((HistoryAndRecordsViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    public HistoryRecyclerAdapter(Context context, List<CartoonDetailsBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public HistoryAndRecordsViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the width and height attributes on the layout root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, null);
        return new HistoryAndRecordsViewHolder(view);
    }

    public void bindHistoryViewHolder(HistoryAndRecordsViewHolder viewHolder, int position) {
        CartoonDetailsBean bean = beans.get(position);
        // A null entry is skipped, so its recycled holder keeps the previous row's image and text.
        if(bean!=null){
            // With no image, the recycled holder's old image is cleared.
            if(bean.img!=null){
                Glide.with(context)
                        .load(bean.img)
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.iv_img);
            } else {
                Glide.clear(viewHolder.iv_img);
            }
            viewHolder.tv_title.setText(bean.title);
            // The bean's url is the text shown in tv_laster_chapter.
            viewHolder.tv_laster_chapter.setText(bean.url);

        }
    }

    @Override
    public int getItemCount() {
        // Read from the list at each call, so the caller's changes to it count once the adapter is
        // notified.
        return beans.size();
    }
}
