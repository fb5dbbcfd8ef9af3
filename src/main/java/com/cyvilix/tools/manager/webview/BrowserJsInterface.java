/*
 * Exposes an object to page JavaScript, where only its @JavascriptInterface methods can be called
 * from scripts; the constructor builds a HistoryDao from the given context.
 */
package com.cyvilix.tools.manager.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyvilix.tools.database.HistoryDao;

public class BrowserJsInterface {
	private Context mContext;
	private HistoryDao mHistoryDao;

	public BrowserJsInterface(Context context) {
		mContext = context;
		mHistoryDao = new HistoryDao(mContext);
	}

	@JavascriptInterface
	public void showResource(String content, String url) {
	}

	@JavascriptInterface
	public boolean setNightMode(boolean status) {
		// The calling script gets back the same status value it passed in.
		return status;

	}
}
