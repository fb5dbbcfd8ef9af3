/*
 * Loads a native ad, builds a bottom banner view for it and hands that view to the registered
 * Callback. reloadAd creates the NativeAd and starts loadAd, which attaches a listener and
 * requests the ad. On success the banner layout is inflated, filled with the ad's title, call to
 * action, icon and choices view, and registered for clicks. A click reloads a fresh ad, the close
 * button hides the current banner, and each step logs an analytics event.
 */
package com.cyvilix.tools.manager.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdManager {
    private NativeAd nativeAd;
    private Context context;
    private View adView;
    private RelativeLayout contentLayout;
    ImageView iconView;
    TextView ctaView, titleView;
    private LinearLayout choicesContainer;
    private View closeButton;

    public BannerAdManager(Context context) {
        this.context = context;
    }

    /**
     * nativeAd must already exist, and only reloadAd creates it, so reloadAd is the entry point.
     */
    public void loadAd() {
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (listener != null) {
                    // On failure the callback receives no view.
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A new banner view is inflated for every loaded ad, replacing the reference to
                // the previous one.
                adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_bottom, null);
                contentLayout = (RelativeLayout) adView.findViewById(R.id.rl_native_content);

                iconView = (ImageView) adView.findViewById(R.id.native_ad_icon);
                ctaView = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
                titleView = (TextView) adView.findViewById(R.id.native_ad_title);
                choicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                closeButton = adView.findViewById(R.id.iv_close);

                titleView.setText(nativeAd.getAdTitle());
                ctaView.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                choicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(contentLayout);
                clickableViews.add(ctaView);
                // Only the content area and the call-to-action text respond to clicks.
                nativeAd.registerViewForInteraction(contentLayout, clickableViews);

                if (listener != null) {
                    listener.onResult(true, adView);
                }

                AnalyticsHelper.logEvent(context, "key_banner_ad_success");

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            adView.setVisibility(View.GONE);
                            AnalyticsHelper.logEvent(context, "key_banner_ad_close");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                AnalyticsHelper.logEvent(context, "key_banner_ad_click");
                // A click replaces the ad: the loaded one is destroyed and a new request starts.
                reloadAd();
            }
        });

        nativeAd.loadAd();

        AnalyticsHelper.logEvent(context, "key_banner_ad_request");
    }

    public void reloadAd() {
        if (nativeAd != null) {
            // While a request is still pending, the call does nothing, so repeated calls cannot
            // stack requests; a loaded ad is destroyed before it is replaced.
            if (nativeAd.isAdLoaded()) {
                nativeAd.destroy();
            } else {
                return;
            }
        }
        if (adView != null) {
            adView = null;
        }
        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        loadAd();
    }

    /**
     * Set through setListener; while it is null, results are dropped.
     */
    public Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onResult(boolean success, View adView);
    }
}
