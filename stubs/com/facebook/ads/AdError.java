// Stand-in for the native ad SDK's load error (an ad service is not rebuilt here).
package com.facebook.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
