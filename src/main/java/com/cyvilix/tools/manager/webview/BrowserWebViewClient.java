package com.cyvilix.tools.manager.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.idotools.utils.BitmapUtils;
import com.idotools.utils.LogUtils;
import com.cyvilix.tools.App;
import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.IntentUtils;
import com.cyvilix.tools.analytics.UrlHandler;
import com.cyvilix.tools.bean.CartoonDetailsBean;
import com.cyvilix.tools.database.HistoryDao;
import com.cyvilix.tools.listener.OnPageStartListener;
import com.cyvilix.tools.listener.OnWebErrorListener;

import java.net.URISyntaxException;

public class BrowserWebViewClient extends WebViewClient {
	private Activity activity;
	private UrlHandler urlHandler;
	private HistoryDao historyDao;

	private OnPageStartListener pageStartListener;

	private OnWebErrorListener errorListener;

	public BrowserWebViewClient(Activity activity) {
		this.activity = activity;
		this.urlHandler = new UrlHandler(activity);
		this.historyDao = new HistoryDao(activity.getApplicationContext());
	}

	/**
	 * Overload used from API 21; the String overload below covers older platforms with the same
	 * logic.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

		String url = request.getUrl().toString();
		// The short-circuit means the superclass is asked only when handleUrl returns false.
		return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, request);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
	}

	private boolean handleUrl(WebView view, String url) {
		// Pages such as about:blank are returned as not handled, so they skip both custom
		// handlers.
		if (url.startsWith("about:")) {
			return false;
		}

		// Custom schemes are checked before UrlHandler; a true from either keeps the WebView from
		// loading the URL itself.
		if (handleCustomScheme(url, view) || urlHandler.handle(view, url)) {
			return true;
		}
		return false;
	}

	private boolean handleCustomScheme(String url, WebView view) {
		if (url.startsWith("mailto:")) {
			MailTo mailTo = MailTo.parse(url);
			Intent i = IntentUtils.newEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(),
					mailTo.getCc());
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				LogUtils.log("ActivityNotFoundException");
			}
			view.reload();
			return true;
		}

		if (url.startsWith("intent://")) {
			Intent intent = null;
			try {
				// A malformed URI leaves intent null, so the method falls through to false and the
				// URL goes on to UrlHandler.
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
			}
			if (intent != null) {
				// Adding BROWSABLE and clearing the component and selector means only activities
				// that accept browsable intents are matched, not an explicit target named in the
				// URI.
				intent.addCategory("android.intent.category.BROWSABLE");
				intent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					intent.setSelector(null);
				}
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					LogUtils.log("ActivityNotFoundException");
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// getCookie can return null when no cookie is stored for the URL.
		App.cookie = CookieManager.getInstance().getCookie(url);
		App.currentUrl = url;

		saveHistory(view.getTitle(), url, view.getFavicon());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (pageStartListener != null) {
			pageStartListener.onPageStart(url);
		}
	}

	/**
	 * Stores at most one entry per URL, and a page without a favicon gets the app icon instead.
	 * Any exception is printed and swallowed so that a failed save never interrupts page loading.
	 */
	private void saveHistory(String name, String url, Bitmap icon) {
		try {

			if (historyDao.hasHistory(url)) {
				return;
			}
			if (icon == null) {
				icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon);
			}
			historyDao.addHistory(new CartoonDetailsBean(name, BitmapUtils.bitmapToBytes(icon), url));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// API 23+ page errors are passed to the older callback, so listeners have one code path. A
		// failed image or script leaves the page as it is.
		if (request.isForMainFrame()) {
			onReceivedError(view, error.getErrorCode(),
					error.getDescription().toString(), request.getUrl().toString());
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The log and the callback happen only with a listener set; the superclass is called in
		// every case.
		if (errorListener != null) {
			LogUtils.log("网络出错啦!!!!!onReceivedError过时的方法" + errorCode);
			errorListener.onError(view, errorCode);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void setOnPageStartListener(OnPageStartListener pageStartListener) {
		this.pageStartListener = pageStartListener;
	}

	public void setErrorListener(OnWebErrorListener errorListener) {
		this.errorListener = errorListener;
	}
}
