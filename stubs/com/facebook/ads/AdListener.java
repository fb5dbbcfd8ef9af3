// Stand-in for the native ad SDK's listener: onError, a = loaded, b = clicked.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);
}
