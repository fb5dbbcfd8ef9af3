/*
 * Holder for the list footer row, caching its container and loading progress bar so the adapter
 * can reach them when binding.
 */
package com.cyvilix.tools.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilix.tools.R;
import com.cyvilix.tools.view.LoadingProgressBar;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public View id_ll_footer;
    public LoadingProgressBar progressBar;

    public FooterViewHolder(View itemView) {
        super(itemView);
        id_ll_footer = itemView.findViewById(R.id.id_ll_footer);
        progressBar = (LoadingProgressBar) itemView.findViewById(R.id.id_progress_bar);
    }
}
