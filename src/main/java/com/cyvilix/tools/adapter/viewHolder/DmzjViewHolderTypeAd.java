/*
 * Row holder for a native ad slot in the home list. It caches the ad unit root, title, body,
 * call-to-action, media view and the container for the ad choices icon, so an ad can be bound
 * without repeated view lookups.
 */
package com.cyvilix.tools.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilix.tools.R;
import com.facebook.ads.MediaView;

public class DmzjViewHolderTypeAd extends RecyclerView.ViewHolder {
    public View native_ad_unit;
    public TextView nativeAdTitle;
    public TextView nativeAdBody;
    public TextView nativeAdCallToAction;
    /**
     * Comes from the ad library and shows the ad's image or video.
     */
    public MediaView nativeAdMedia;
    public LinearLayout adChoicesContainer;

    public DmzjViewHolderTypeAd(View itemView) {
        super(itemView);
        native_ad_unit = itemView.findViewById(R.id.native_ad_unit);
        nativeAdTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
        nativeAdBody = (TextView) itemView.findViewById(R.id.native_ad_body);
        nativeAdCallToAction = (TextView) itemView.findViewById(R.id.native_ad_call_to_action);
        nativeAdMedia = (MediaView) itemView.findViewById(R.id.native_ad_media);
        adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
    }
}
