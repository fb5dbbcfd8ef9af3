/*
 * Binds a list of reading records to rows, one row per record in list order. Each cover is loaded
 * with Glide, the title is shown, and the record's url goes in the row's second text view. The
 * adapter keeps the caller's list reference, so changes to that list show once the adapter is
 * notified.
 */
package com.cyvilix.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cyvilix.tools.R;
import com.cyvilix.tools.adapter.viewHolder.HistoryAndRecordsViewHolder;
import com.cyvilix.tools.bean.RecordsBean;

import java.util.List;

/**
 * Reading records: cover, title and url of each comic opened from the home.
 */
public class RecordsRecyclerAdapter extends RecyclerView.Adapter<HistoryAndRecordsViewHolder> {
    private Context context;
    private List<RecordsBean> records;

    public RecordsRecyclerAdapter(Context context, List<RecordsBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public HistoryAndRecordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryAndRecordsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, null));
    }

    @Override
    public void onBindViewHolder(HistoryAndRecordsViewHolder holder, int position) {
        RecordsBean record = records.get(position);
        // The default image shows while the cover loads and stays if the load fails; centerCrop
        // fills the view.
        Glide.with(context)
                .load(record.imgUrl)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .centerCrop()
                .into(holder.iv_img);
        holder.tv_title.setText(record.title);
        holder.tv_laster_chapter.setText(record.url);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
