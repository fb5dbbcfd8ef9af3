/*
 * Shows a home list with a banner header at position 0, a recommend header at 1, one row per bean
 * from position 2, and a footer last; a null bean becomes a native ad slot. getItemViewType maps
 * each position to one of these types, and onBindViewHolder picks the fill method by holder class.
 * Each header is driven by a controller built on its first bind: BannerView for the banners and
 * HomeController for the recommend data. Ads are requested and cached by position in loadAd,
 * filled by UpdateAdListener when they load, and refilled from the cache by bindAd. themeMode
 * recolors rows, headers and dividers on each bind.
 */
package com.cyvilix.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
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
import com.cyvilix.tools.adapter.viewHolder.Header2ViewHolder;
import com.cyvilix.tools.adapter.viewHolder.HeaderViewHolder;
import com.cyvilix.tools.analytics.AnalyticsHelper;
import com.cyvilix.tools.bean.BannerResp;
import com.cyvilix.tools.bean.DmzjBeanResp;
import com.cyvilix.tools.manager.home.BannerView;
import com.cyvilix.tools.manager.home.HomeController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DmzjRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so appendBeans and replaceBeans change the caller's list. Bean i sits at
     * position i + 2.
     */
    public List<DmzjBeanResp.DmzjBean> beans;
    /**
     * Kept so setupRecommend can deliver it once the recommend controller exists.
     */
    private List<DmzjBeanResp.DmzjBean> recommendBeans;
    private LayoutInflater inflater;
    /**
     * headerView and header2View are inflated once, and each header holder wraps that same
     * instance.
     */
    private View headerView;
    private View header2View;
    private View footerView;
    /**
     * Read only when the banner header is bound. setBanners by itself does not refresh the list.
     */
    private List<BannerResp.BannerData> banners;
    private int loadState;//0: loading; 1, 2: footer hidden
    /**
     * Must be set before position 1 is first bound, because HomeController receives it when it is
     * created.
     */
    private FragmentManager fragmentManager;
    private HomeController recommendManager;
    private BannerView bannerManager;
    private ItemClickListener itemClickListener;
    /**
     * nativeAds, clickableViews and adChoicesViews are keyed by the position string: the requested
     * ad, its click list and its AdChoices view. No entry is ever removed here.
     */
    private HashMap<String, NativeAd> nativeAds = new HashMap<>();
    private HashMap<String, List<View>> clickableViews = new HashMap<>();
    private HashMap<String, AdChoicesView> adChoicesViews = new HashMap<>();
    private String classificationLabel;
    private String briefLabel;
    /**
     * At 0 or below nothing is recolored. 1 selects one palette and any larger value selects the
     * other.
     */
    private int themeMode;
    /**
     * Set once setupRecommend has passed the recommend data to HomeController, so later header
     * binds do not send it again.
     */
    private boolean recommendLoaded = false;


    public DmzjRecyclerAdapter(Context context, List<DmzjBeanResp.DmzjBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
        // Both headers are inflated with no parent, so the width and height attributes on their
        // layout roots are not applied.
        headerView = inflater.inflate(R.layout.item_dmzj_header, null);

        header2View = inflater.inflate(R.layout.item_dmzj_header2, null);


        classificationLabel = context.getString(R.string.string_classification)+":";
        briefLabel = context.getString(R.string.string_brief_introduction)+":";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 9998 and 9999 are the two headers and 10001 is the footer. 19999 is an ad slot, and any
        // other type, which is 10000 from getItemViewType, is a bean row.
        if (viewType == 10001) {
            // Every footer holder wraps the view from setFooterView, so that view must be set
            // before the footer is first created.
            return new FooterViewHolder(footerView);
        } else if (viewType == 9998) {
            return new HeaderViewHolder(headerView);
        } else if (viewType == 9999) {
            return new Header2ViewHolder(header2View);
        } else if (viewType == 19999) {
            View adView = inflater.inflate(R.layout.item_dmzj_native_ad, viewGroup, false);
            return new DmzjViewHolderTypeAd(adView);
        }
        return new DmzjViewHolder(inflater.inflate(R.layout.item_dmzj, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DmzjViewHolder) {
            // Subtracts the two header rows, so position 2 is bean 0.
            final DmzjBeanResp.DmzjBean bean = beans.get(position - 2);
            if (bean != null) {
                DmzjViewHolder holder = (DmzjViewHolder) viewHolder;
                bindBean(holder, bean);
                applyItemTheme(holder);
            }
        } else if (viewHolder instanceof DmzjViewHolderTypeAd) {
            // The ad key is the adapter position, with the header rows counted.
            loadAd((DmzjViewHolderTypeAd) viewHolder, position);
        } else if (viewHolder instanceof Header2ViewHolder) {
            Header2ViewHolder holder = (Header2ViewHolder) viewHolder;
            // Builds the controller on the first bind and delivers any waiting recommend data
            // once.
            setupRecommend(holder);
            applyHeader2Theme(holder);
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            setupBanner(holder);
            applyHeaderTheme(holder);
        } else if (viewHolder instanceof FooterViewHolder) {
            applyFooter((FooterViewHolder) viewHolder);
        }
    }

    private void applyItemTheme(DmzjViewHolder holder) {
        // At 0 nothing is set, so a recycled holder keeps the last palette that was applied to it.
        if (themeMode > 0) {
            if (themeMode == 1) {
                holder.id_tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_about_text));
                holder.id_tv_tag.setTextColor(ContextCompat.getColor(context, R.color.color_46));
                holder.view_line.setBackgroundResource(R.color.color_e8);
            } else {
                holder.id_tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_9));
                holder.id_tv_tag.setTextColor(ContextCompat.getColor(context, R.color.color_c8));
                holder.view_line.setBackgroundResource(R.color.color_63);
            }
        }
    }

    private void applyHeaderTheme(HeaderViewHolder holder) {
        if (themeMode > 0) {
            if (themeMode == 1) {
                // The wave image under the banner depends on the mode, 1 or any value above 1.
                holder.tv_wave.setImageResource(R.drawable.img_banner_wave_day);
            } else {
                holder.tv_wave.setImageResource(R.drawable.img_banner_wave_night);
            }
        }
    }

    private void applyHeader2Theme(Header2ViewHolder holder) {
        if (themeMode > 0) {
            if (themeMode == 1) {
                holder.tv_new_update.setTextColor(Color.BLACK);
                holder.tv_hot_recommend.setTextColor(Color.BLACK);
                holder.tv_adorable_station.setTextColor(Color.BLACK);
                holder.view_space1.setBackgroundResource(R.color.color_e8);
                holder.view_space2.setBackgroundResource(R.color.color_e8);
            } else {
                holder.tv_new_update.setTextColor(Color.WHITE);
                holder.tv_hot_recommend.setTextColor(Color.WHITE);
                holder.tv_adorable_station.setTextColor(Color.WHITE);
                holder.view_space1.setBackgroundResource(R.color.color_63);
                holder.view_space2.setBackgroundResource(R.color.color_63);
            }
        }
    }

    private void setupRecommend(Header2ViewHolder holder) {
        if (recommendManager == null) {
            // Created once, with the first holder's views, and reused by later binds of position
            // 1.
            recommendManager = new HomeController(holder, fragmentManager, context);
            recommendManager.initFragments();
            recommendManager.bindClicks();
        }
        // Delivers data that was set before the controller existed. For example, if
        // setRecommendBeans ran before the first bind, recommendManager was null then, so this
        // bind sends the list and sets recommendLoaded.
        if (!recommendLoaded && recommendBeans != null) {
            recommendManager.distributeData(recommendBeans);
            recommendLoaded = true;
        }
    }

    private void setupBanner(HeaderViewHolder holder) {
        if (bannerManager == null) {
            // Built once with the first header holder's views and the banners set so far, which
            // may still be null.
            bannerManager = new BannerView(context, holder.id_viewpager, holder.id_ll_dot, holder.id_iv_one, banners);
            bannerManager.show();
        } else {
            // Later binds pass the current banners, so a setBanners call takes effect on the next
            // bind of the header.
            bannerManager.setBanners(banners);
        }
    }

    private void bindBean(DmzjViewHolder holder, final DmzjBeanResp.DmzjBean bean) {
        loadCover(bean.cover, holder.id_iv_img);
        holder.id_tv_title.setText(bean.title);
        holder.id_tv_tag.setText(classificationLabel + joinTags(bean.tags));
        holder.id_tv_description.setText(briefLabel + bean.description);
        // A new listener is set on each bind, so a recycled holder opens the bean it shows now.
        holder.id_ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before setItemClickListener is called are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean.mobileUrl, bean.cover, bean.title);
                }
            }
        });
    }

    private void loadAd(final DmzjViewHolderTypeAd holder, final int position) {
        // The key is the row position, so an ad stays with a position and not with a bean.
        final String key = "" + position;
        // Hidden until a loaded ad with a title is bound.
        holder.native_ad_unit.setVisibility(View.GONE);
        NativeAd nativeAd = nativeAds.get(key);
        if (nativeAd == null) {
            // When offline nothing is cached, so the next bind of this position tries again.
            if(NetworkUtils.isNetworkAvailable(context)){
                synchronized ("loadAd") {
                    nativeAd = new NativeAd(context, "YOUR_UPDATE_NATIVE_AD_PLACEMENT_ID");
                    nativeAd.setAdListener(new UpdateAdListener(holder, nativeAd, key));
                    nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

                    // Cached before the load finishes, so a rebind while loading goes to bindAd
                    // and no second request is made.
                    nativeAds.put(key, nativeAd);

                    AnalyticsHelper.logEvent(context, "key_update_ad_request");
                }
            }
        } else {
            // The cached ad may still be loading. bindAd shows the slot only once the ad has a
            // non-empty title.
            bindAd(holder, nativeAd, key);
        }
    }

    private void applyFooter(FooterViewHolder holder) {
        // A value other than 0, 1 or 2 leaves the footer as the recycled holder last showed it.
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

    private void bindAd(DmzjViewHolderTypeAd holder, NativeAd nativeAd, String key) {
        try {
            // Shows the slot and logs a show only on a change from GONE to VISIBLE. loadAd hides
            // the slot first, so each bind of an ad with a title logs one show.
            if (holder.native_ad_unit.getVisibility() == View.GONE && !TextUtils.isEmpty(nativeAd.getAdTitle())) {
                holder.native_ad_unit.setVisibility(View.VISIBLE);

                AnalyticsHelper.logEvent(context, "key_update_ad_show");
            }
            // Drops a registration that may point at another holder's views before this holder's
            // views are registered.
            nativeAd.unregisterView();
            holder.nativeAdTitle.setText(nativeAd.getAdTitle());
            holder.nativeAdBody.setText(nativeAd.getAdBody());
            holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.nativeAdMedia.setNativeAd(nativeAd);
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
            // Null until UpdateAdListener has run onAdLoaded for this key.
            List<View> views = clickableViews.get(key);
            if (views != null) {
                // Only this holder's views stay registered.
                views.clear();
                views.add(holder.nativeAdTitle);
                views.add(holder.nativeAdCallToAction);
                // Here the title and call-to-action are registered. The listener's first
                // registration uses the whole unit and the call-to-action.
                nativeAd.registerViewForInteraction(holder.native_ad_unit, views);
            }
        } catch (Exception e) {
            // A failure is printed, and the row keeps whatever was set before it.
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
            // Cuts the last comma, which is there because the array has at least one element.
            description = builder.substring(0, builder.length() - 1);
        }
        return description;
    }

    private void loadCover(String imgUrl, ImageView iv) {
        // Shows the default image while loading and on failure. The loaded cover fades in.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .centerCrop()
                .crossFade()
                .into(iv);

    }

    // two headers and the footer come on top of the beans
    @Override
    public int getItemCount() {
        return beans.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first. With no beans the count is 3 and position 2 is the footer.
        // With 3 beans the count is 6: positions 0 and 1 are headers, 2 to 4 are beans and 5 is
        // the footer.
        if (isFooterPosition(position)) {//footer
            return 10001;
        } else if (position == 0) {//header
            return 9998;
        } else if (position == 1) {
            return 9999;
        } else {
            return getBeanViewType(position);
        }
    }

    private int getBeanViewType(int position) {
        // Skips the two header rows. A null bean gives the ad type.
        DmzjBeanResp.DmzjBean bean = beans.get(position - 2);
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
        // Empties the caller's list, because beans is that same list.
        if (beans != null) {
            beans.clear();
        }
        beans.addAll(dmzjBeans);
        // Full refresh. Cached ads stay with their positions.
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
        // Only the last position, getItemCount() - 1, is the footer.
        return position >= getItemCount() - 1;
    }

    /**
     * Pushes the data now if the controller exists. Otherwise setupRecommend delivers it when it
     * creates the controller.
     */
    public void setRecommendBeans(List<DmzjBeanResp.DmzjBean> recommendBeans) {
        this.recommendBeans = recommendBeans;
        // If the controller exists but has had no data yet, the refresh below rebinds position 1,
        // and setupRecommend sends the same list once more and then sets recommendLoaded.
        if (null != recommendManager) {
            recommendManager.distributeData(recommendBeans);
        }
        notifyDataSetChanged();
    }

    public void setThemeMode(int themeMode) {
        // Rebinds every row, so each bound holder picks up the new colors.
        this.themeMode = themeMode;
        notifyDataSetChanged();
    }

    /**
     * 设置FooterView
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setBanners(List<BannerResp.BannerData> banners) {
        // No refresh here. The banners reach BannerView on the next bind of position 0.
        this.banners = banners;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // Must come before the first bind of position 1, where HomeController is created with it.
        this.fragmentManager = fragmentManager;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Fills the holder it was created with when the load succeeds, if it still shows the ad's row,
     * and caches the AdChoices view and clickable list for bindAd.
     */
    private class UpdateAdListener extends com.facebook.ads.AbstractAdListener {
        /**
         * The holder bound when the request started. It may show another row by the time the ad
         * loads.
         */
        DmzjViewHolderTypeAd adHolder;
        NativeAd nativeAd;
        String key;

        public UpdateAdListener(DmzjViewHolderTypeAd adHolder, NativeAd nativeAd, String key) {
            this.adHolder = adHolder;
            this.nativeAd = nativeAd;
            this.key = key;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Hides the unit of the holder that was bound when the request started.
            adHolder.native_ad_unit.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // A holder recycled while the ad loaded shows another row: keep the ad's parts for
            // bindAd and rebind the ad's own row.
            int position = Integer.parseInt(key);
            // If the holder is no longer bound, getAdapterPosition returns NO_POSITION, which also
            // leads here. For example, a request starts for position 7 and the holder now shows
            // 10: the parts are cached under "7", row 7 is rebound, and bindAd fills the holder
            // that shows it now.
            if (adHolder.getAdapterPosition() != position) {
                adChoicesViews.put(key, new AdChoicesView(context, nativeAd, true));
                // The empty list tells bindAd the ad has loaded. bindAd fills it with the new
                // holder's views.
                clickableViews.put(key, new ArrayList<View>());
                notifyItemChanged(position);
                // Success is logged on both paths.
                AnalyticsHelper.logEvent(context, "key_update_ad_success");
                return;
            }
            // An ad without a title keeps the slot hidden and logs no show.
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                adHolder.native_ad_unit.setVisibility(View.VISIBLE);
                AnalyticsHelper.logEvent(context, "key_update_ad_show");
            }

            adHolder.nativeAdTitle.setText(nativeAd.getAdTitle());
            adHolder.nativeAdBody.setText(nativeAd.getAdBody());
            adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            adHolder.nativeAdMedia.setNativeAd(nativeAd);
            if (adHolder.adChoicesContainer.getChildCount() > 0) {
                adHolder.adChoicesContainer.removeAllViews();
            }

            // Reuses a cached AdChoices view if one exists; otherwise it creates one and caches
            // it.
            if (adChoicesViews.get(key) == null) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adHolder.adChoicesContainer.addView(adChoicesView);
                adChoicesViews.put(key, adChoicesView);
            } else {
                adHolder.adChoicesContainer.addView(adChoicesViews.get(key));
            }
            List<View> views = new ArrayList<>();
            // The whole unit and the call-to-action are registered here. bindAd registers the
            // title and the call-to-action.
            views.add(adHolder.native_ad_unit);
            views.add(adHolder.nativeAdCallToAction);
            nativeAd.registerViewForInteraction(adHolder.native_ad_unit, views);

            // Stored so bindAd can refill and re-register this list for later holders of the row.
            clickableViews.put(key, views);

            AnalyticsHelper.logEvent(context, "key_update_ad_success");
        }

        @Override
        public void onAdClicked(Ad ad) {
            AnalyticsHelper.logEvent(context, "key_update_ad_click");
        }
    }

}
