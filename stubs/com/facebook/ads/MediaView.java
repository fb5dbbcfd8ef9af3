// Stand-in for the native ad SDK's media view: a plain view that layouts can hold.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the ad's media: there is never an ad here, so nothing. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
