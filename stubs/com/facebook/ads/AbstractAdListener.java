// Stand-in for the native ad SDK's listener base class: every callback does nothing.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void a(Ad ad) {
    }

    @Override
    public void b(Ad ad) {
    }
}
