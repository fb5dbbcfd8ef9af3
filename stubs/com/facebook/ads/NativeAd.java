// Stand-in for the native ad SDK's NativeAd. No ad service is rebuilt here: every load ends in
// onError with a "no fill" error, posted to the main thread, so no ad ever loads and the app's ad
// slots stay hidden.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NativeAd implements Ad {

    /** Media cache options of a load; e caches everything. */
    public enum b_2 {
        e
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads with the given media cache option. */
    public void a(b_2 cache) {
        b();
    }

    /** Loads the ad: there is no ad service, so the listener always hears "no fill". */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    /** Whether an ad has loaded: never, here. */
    public boolean d() {
        return false;
    }

    /** Destroys the ad. */
    public void c() {
        listener = null;
    }

    /** Title, body, call-to-action and icon url of the loaded ad: none without an ad. */
    public String g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public String e() {
        return null;
    }

    /** Unregisters the views given to registerViewForInteraction. */
    public void s() {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static void downloadAndDisplayImage(String imageUrl, ImageView imageView) {
        if (imageUrl != null) {
            Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
        }
    }
}
