/*
 * Callback fired with the url when the browser starts loading a page.
 */
package com.cyvilix.tools.listener;

public interface OnPageStartListener {

    void onPageStart(String url);
}
