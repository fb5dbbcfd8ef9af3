/*
 * Decides, for a url the WebView is about to load, whether the app takes it over instead.
 */
package com.cyvilix.tools.analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.idotools.utils.LogUtils;

/**
 * Opens the links that the WebView should not load itself.
 */
public class UrlHandler {
    private Activity activity;

    public UrlHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Market links go to the store and other schemes to the app that views them; both return
     * true. http(s) links return false, so the WebView loads them.
     */
    public boolean handle(WebView view, String url) {
        // A store link is recognised by its scheme or by the store details path anywhere in the
        // url, so an https store page goes to the store and not to the WebView.
        boolean market = url.startsWith("market://") || url.contains("play.google.com/store/apps/details");
        if (!market && (url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        try {
            if (market) {
                MarketLauncher.openMarketUrl(activity, url);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (ActivityNotFoundException e) {
            LogUtils.log("ActivityNotFoundException");
        }
        return true;
    }
}
