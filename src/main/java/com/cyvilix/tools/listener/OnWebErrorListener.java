/*
 * Callback for a WebView load failure, passing its error code.
 */
package com.cyvilix.tools.listener;

import android.webkit.WebView;

public interface OnWebErrorListener {

    void onError(WebView view, int errorCode);
}
