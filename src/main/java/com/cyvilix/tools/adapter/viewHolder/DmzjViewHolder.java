/*
 * Row holder for a home list item: it looks up the item container, cover image, title, tag,
 * description and divider once, so binding does not search the view tree again.
 */
package com.cyvilix.tools.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilix.tools.R;

public class DmzjViewHolder extends RecyclerView.ViewHolder {
    public View id_ll_item;
    public ImageView id_iv_img;
    public TextView id_tv_title;
    public TextView id_tv_tag;
    public TextView id_tv_description;
    public View view_line;

    public DmzjViewHolder(View itemView) {
        super(itemView);
        id_ll_item = itemView.findViewById(R.id.id_ll_item);
        id_iv_img = (ImageView) itemView.findViewById(R.id.id_iv_img);
        id_tv_title = (TextView) itemView.findViewById(R.id.id_tv_title);
        id_tv_tag = (TextView) itemView.findViewById(R.id.id_tv_tag);
        id_tv_description = (TextView) itemView.findViewById(R.id.id_tv_description);
        view_line = itemView.findViewById(R.id.view_line);
    }
}
