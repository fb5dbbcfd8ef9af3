/*
 * Shows a list of beans followed by one footer row: a non-null bean becomes a row with cover,
 * title, tags and description, and a null bean becomes a native ad slot. getItemViewType picks the
 * row type, onCreateViewHolder builds a holder for it and onBindViewHolder fills it. Ads are
 * fetched on demand. loadAd starts a request the first time a slot's position is bound and caches
 * the NativeAd by position, HotAdListener fills the row when the request succeeds, and bindAd
 * refills rows from the cache on later binds. appendBeans, replaceBeans and setLoadState change
 * the data or the footer state and refresh the whole list.
 */
package com.cyvilix.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.idotools.utils.NetworkUtils;
import com.cyvilix.tools.R;
import com.cyvilix.tools.listener.ItemClickListener;
import com.cyvilix.tools.adapter.viewHolder.DmzjViewHolder;
import com.cyvilix.tools.adapter.viewHolder.DmzjViewHolderTypeAd;
import com.cyvilix.tools.adapter.viewHolder.FooterViewHolder;
import com.cyvilix.tools.analytics.AnalyticsHelper;
import com.cyvilix.tools.bean.DmzjBeanResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hot list where a null bean marks an ad slot. The footer follows the beans as one more row, so
 * empty beans still show it.
 */
public class DmzjHotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, not copied, so appendBeans and replaceBeans also change the list the
     * caller passed in.
     */
    public List<DmzjBeanResp.DmzjBean> beans;
    private LayoutInflater inflater;
    private View footerView;

    private int loadState;//0: loading; 1, 2: footer hidden
    private ItemClickListener itemClickListener;
    /**
     * Keyed by the row position as a string. An entry is added when a request starts and is never
     * removed here, so later binds of the same position reuse that ad.
     */
    private HashMap<String, NativeAd> nativeAds = new HashMap<>();
    /**
     * For each position, the list of views registered for clicks. bindAd refills it for whichever
     * holder shows the row now.
     */
    private HashMap<String, List<View>> clickableViews = new HashMap<>();
    /**
     * For each position, the AdChoices view made for the loaded ad. bindAd moves it between
     * holders.
     */
    private HashMap<String, AdChoicesView> adChoicesViews = new HashMap<>();

    private String classificationLabel;
    private String briefLabel;

    public DmzjHotRecyclerAdapter(Context context, List<DmzjBeanResp.DmzjBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;

        // Both labels are resolved once here and put in front of every row's tags and description.
        classificationLabel = context.getString(R.string.string_classification)+":";
        briefLabel = context.getString(R.string.string_brief_introduction)+":";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only returns 10001 for the footer, 19999 for an ad slot and 10000 for a
        // bean row, so any type not matched here is a bean row.
        if (viewType == 10001) {
            // Every footer holder wraps the single view from setFooterView, so that view must be
            // set before the footer is first created.
            return new FooterViewHolder(footerView);
        } else if (viewType == 19999) {
            View adView = inflater.inflate(R.layout.item_dmzj_native_ad, viewGroup, false);
            return new DmzjViewHolderTypeAd(adView);
        }
        // Inflated with no parent, so the width and height attributes on the layout root are not
        // applied.
        return new DmzjViewHolder(inflater.inflate(R.layout.item_dmzj, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every position below the last one holds a bean. For example, 4 beans give 5 items:
        // positions 0 to 3 are beans and 4 is the footer.
        if (position < getItemCount() - 1) {
            final DmzjBeanResp.DmzjBean bean = beans.get(position);
            // A null bean is an ad slot, the same test getBeanViewType uses, so in the else branch
            // the holder is an ad holder.
            if (bean != null) {
                DmzjViewHolder holder = (DmzjViewHolder) viewHolder;
                loadCover(bean.cover, holder.id_iv_img);
                holder.id_tv_title.setText(bean.title);
                holder.id_tv_tag.setText(classificationLabel + joinTags(bean.tags));
                holder.id_tv_description.setText(briefLabel + bean.description);
                // A new listener is set on each bind, so a recycled holder opens the bean it shows
                // now and not the one it showed first.
                holder.id_ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that happen before setItemClickListener is called are ignored.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean.mobileUrl, bean.cover, bean.title);
                        }
                    }
                });
            } else {
                loadAd((DmzjViewHolderTypeAd) viewHolder, position);
            }
        } else {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // A value other than 0, 1 or 2 matches no case, and the footer keeps whatever the
            // recycled holder last showed.
            switch (loadState) {
                case 0:
                    holder.progressBar.showNow();
                    holder.id_ll_footer.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    holder.progressBar.hideNow();
                    holder.id_ll_footer.setVisibility(View.GONE);
                    break;

                case 2:
                    holder.progressBar.hideNow();
                    holder.id_ll_footer.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void loadAd(final DmzjViewHolderTypeAd holder, final int position) {
        // The key is the row position, so an ad stays with a position and not with a bean. After
        // replaceBeans, the same position reuses its old ad.
        final String key = "" + position;
        // Hidden first, so the slot stays blank unless a loaded ad with a title is bound below or
        // by the listener.
        holder.native_ad_unit.setVisibility(View.GONE);
        NativeAd nativeAd = nativeAds.get(key);
        if (nativeAd == null) {
            // When offline nothing is cached, so the next bind of this position tries again.
            if(NetworkUtils.isNetworkAvailable(context)){
                synchronized ("loadAd") {
                    nativeAd = new NativeAd(context, "YOUR_HOT_NATIVE_AD_PLACEMENT_ID");
                    nativeAd.setAdListener(new HotAdListener(holder, nativeAd, key));
                    // The result arrives later in HotAdListener, together with the holder that was
                    // bound at this moment.
                    nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
                    // Cached before the load finishes, so a rebind while it is still loading goes
                    // to bindAd instead of starting a second request.
                    nativeAds.put(key, nativeAd);

                    AnalyticsHelper.logEvent(context, "key_activity_hot_ad_request");
                }
            }
        } else {
            // The cached ad may still be loading. bindAd only shows the slot once the ad has a
            // non-empty title.
            bindAd(holder, nativeAd, key);
        }
    }

    private void bindAd(DmzjViewHolderTypeAd holder, NativeAd nativeAd, String key) {
        try {
            // Shows the slot and logs a show only on a change from GONE to VISIBLE. loadAd hides
            // the slot first, so each bind of an ad with a title logs one show.
            if (holder.native_ad_unit.getVisibility() == View.GONE && !TextUtils.isEmpty(nativeAd.getAdTitle())) {
                holder.native_ad_unit.setVisibility(View.VISIBLE);

                AnalyticsHelper.logEvent(context, "key_activity_hot_ad_show");
            }
            // Drops the previous registration, which may point at another holder's views, before
            // this holder's views are registered.
            nativeAd.unregisterView();
            holder.nativeAdTitle.setText(nativeAd.getAdTitle());
            holder.nativeAdBody.setText(nativeAd.getAdBody());
            holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.nativeAdMedia.setNativeAd(nativeAd);
            // Clears any AdChoices view this recycled holder still held for another position.
            if (holder.adChoicesContainer.getChildCount() > 0) {
                holder.adChoicesContainer.removeAllViews();
            }

            AdChoicesView adChoicesView = adChoicesViews.get(key);
            if (adChoicesView != null) {
                // It may still sit in the holder that showed this position before.
                if (adChoicesView.getParent() != null) {
                    ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                }
                holder.adChoicesContainer.addView(adChoicesView);
            }
            // Null until onAdLoaded has run for this key, so clicks are registered only for ads
            // that have loaded.
            List<View> views = clickableViews.get(key);
            if (views != null) {
                // Only this holder's views stay registered.
                views.clear();
                views.add(holder.native_ad_unit);
                views.add(holder.nativeAdCallToAction);
                // Here the whole ad unit and the call-to-action are clickable, with the unit as
                // the ad's view.
                nativeAd.registerViewForInteraction(holder.native_ad_unit, views);
            }
        } catch (Exception e) {
            // A failure while binding is printed, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * {"a","b"} joins to "a,b". A null or empty array returns "", so nothing follows the label.
     */
    private String joinTags(String[] tags) {
        String description = "";
        if (tags != null && tags.length > 0) {
            StringBuilder builder = new StringBuilder();
            int length = tags.length;
            for (int i = 0; i < length; ++i) {
                // Each tag gets a comma after it. A null element appends "null,".
                builder.append(tags[i] + ",");
            }
            // Cuts the last comma. It is always there, because the array has at least one element.
            description = builder.substring(0, builder.length() - 1);
        }
        return description;
    }

    private void loadCover(String imgUrl, ImageView iv) {
        // Shows the default image while loading and when the load fails, cropped to fill the view.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .centerCrop()
                .into(iv);

    }

    // the footer comes on top of the beans
    @Override
    public int getItemCount() {
        return beans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first. With an empty list, position 0 is the footer and beans is
        // never read.
        if (isFooterPosition(position)) {//footer
            return 10001;
        } else {
            return getBeanViewType(position);
        }
    }

    private int getBeanViewType(int position) {
        // Positions map straight to bean indexes, since this list has no header.
        DmzjBeanResp.DmzjBean bean = beans.get(position);
        if (bean != null) {
            return 10000;
        }
        return 19999;
    }

    public void appendBeans(List<DmzjBeanResp.DmzjBean> dmzjBeans, int loadState) {
        // New beans go after the existing ones, so ad slots keep their positions and their cached
        // ads.
        beans.addAll(dmzjBeans);
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void replaceBeans(List<DmzjBeanResp.DmzjBean> dmzjBeans) {
        if (beans != null) {
            // Empties the list the caller passed to the constructor, because beans is that same
            // list.
            beans.clear();
        }
        beans.addAll(dmzjBeans);
        // Full refresh. The ad caches are kept, so ad slots at the old positions reuse their
        // cached ads.
        notifyDataSetChanged();
    }

    public void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    /**
     * 判断position是否为footer
     */
    private boolean isFooterPosition(int position) {
        // Only the last position is the footer. With empty beans it is position 0.
        return position >= getItemCount() - 1;
    }

    /**
     * 设置FooterView
     */
    public void setFooterView(View footerView) {
        // Only stored here. The footer holder is built from it in onCreateViewHolder.
        this.footerView = footerView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Fills the holder it was created with once the load succeeds, if it still shows the ad's row.
     * The first success creates the AdChoices view and clickable list that bindAd reuses.
     */
    private class HotAdListener extends com.facebook.ads.AbstractAdListener {
        /**
         * The holder bound when the request started. By the time the ad loads, it may show another
         * row.
         */
        DmzjViewHolderTypeAd holder;
        NativeAd nativeAd;
        /**
         * The position string used to find the row and the cache entries.
         */
        String key;

        public HotAdListener(DmzjViewHolderTypeAd holder, NativeAd nativeAd, String key) {
            this.holder = holder;
            this.nativeAd = nativeAd;
            this.key = key;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Hides the ad unit of the holder that was bound when the request started.
            holder.native_ad_unit.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AnalyticsHelper.logEvent(context, "key_activity_hot_ad_success");

            // A holder recycled while the ad loaded shows another row: keep the ad's parts for
            // bindAd and rebind the ad's own row.
            int position = Integer.parseInt(key);
            // If the holder is no longer bound, getAdapterPosition returns NO_POSITION, which also
            // leads here. For example, a request starts for position 6 and the holder now shows 9:
            // the AdChoices view and an empty click list are cached under "6", row 6 is rebound,
            // loadAd finds the cached ad, and bindAd fills and registers the new holder.
            if (holder.getAdapterPosition() != position) {
                adChoicesViews.put(key, new AdChoicesView(context, nativeAd, true));
                // The empty list tells bindAd the ad has loaded. bindAd fills it with the new
                // holder's views.
                clickableViews.put(key, new ArrayList<View>());
                notifyItemChanged(position);
                return;
            }

            // An ad without a title keeps the slot hidden and logs no show.
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                holder.native_ad_unit.setVisibility(View.VISIBLE);

                AnalyticsHelper.logEvent(context, "key_activity_hot_ad_show");
            }

            holder.nativeAdTitle.setText(nativeAd.getAdTitle());
            holder.nativeAdBody.setText(nativeAd.getAdBody());
            holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.nativeAdMedia.setNativeAd(nativeAd);
            if (holder.adChoicesContainer.getChildCount() > 0) {
                holder.adChoicesContainer.removeAllViews();
            }

            // Reuses a cached AdChoices view if one exists; otherwise it creates one and caches it
            // for bindAd.
            AdChoicesView adChoicesView = adChoicesViews.get(key);
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(context, nativeAd, true);
                holder.adChoicesContainer.addView(adChoicesView);
                adChoicesViews.put(key, adChoicesView);
            } else {
                holder.adChoicesContainer.addView(adChoicesViews.get(key));
            }

            // The title and call-to-action are registered here. bindAd later registers the whole
            // unit and the call-to-action instead.
            List<View> views = new ArrayList<>();
            views.add(holder.nativeAdTitle);
            views.add(holder.nativeAdCallToAction);

            nativeAd.registerViewForInteraction(holder.native_ad_unit, views);

            // Stored so bindAd can refill and re-register this list for later holders of the row.
            clickableViews.put(key, views);
        }

        @Override
        public void onAdClicked(Ad ad) {
            AnalyticsHelper.logEvent(context, "key_activity_hot_ad_click");
        }
    }

}
