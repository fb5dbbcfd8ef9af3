/*
 * Sets up a WebView with JavaScript enabled and attaches a page client that reports starts and
 * errors, a chrome client that reports progress, a JavaScript bridge named android and a
 * long-press popup. It then loads the url extra. When a page starts, the url shows as the title
 * and the progress bar appears; at 100 the bar hides and the document title replaces the url. A
 * banner ad is requested and added to its container only on success. Back walks the WebView
 * history before the screen is left.
 */
package com.cyvilix.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.ActivityTransitions;
import com.cyvilix.tools.listener.OnPageStartListener;
import com.cyvilix.tools.listener.OnWebErrorListener;
import com.cyvilix.tools.manager.ads.BannerAdManager;
import com.cyvilix.tools.manager.webview.AdRemovingChromeClient;
import com.cyvilix.tools.manager.webview.BrowserJsInterface;
import com.cyvilix.tools.manager.webview.BrowserWebViewClient;
import com.cyvilix.tools.manager.webview.LongPressListener;
import com.cyvilix.tools.manager.webview.ProgressListener;
import com.idotools.utils.MessageUtils;

/**
 * The in-app browser: loads the "url" extra with the sites' download prompts and ads removed.
 */
public class MainActivity extends BaseActivity {

    private WebView webView;
    private LongPressListener longPressListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final TextView titleView = (TextView) findViewById(R.id.id_tv_title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.id_progress_bar);
        final ViewGroup adContainer = (ViewGroup) findViewById(R.id.id_ll_ad);
        webView = (WebView) findViewById(R.id.id_web_view);
        findViewById(R.id.id_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back button through onBackPressed, so it walks the web
                // history first.
                onBackPressed();
            }
        });
        findViewById(R.id.id_tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                ActivityTransitions.applyForwardTransition(MainActivity.this);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        BrowserWebViewClient webViewClient = new BrowserWebViewClient(this);
        webViewClient.setOnPageStartListener(new OnPageStartListener() {
            @Override
            public void onPageStart(String url) {
                titleView.setText(url);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        webViewClient.setErrorListener(new OnWebErrorListener() {
            @Override
            public void onError(WebView view, int errorCode) {
                // Every error code gets the same network error message.
                MessageUtils.showMessage(MainActivity.this, getString(R.string.string_network_error));
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new AdRemovingChromeClient(new ProgressListener() {
            @Override
            public void onProgress(int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the load is complete, so the url shown since page start gives way to the
                // document title.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    titleView.setText(webView.getTitle());
                }
            }
        }));
        // Page scripts reach this bridge as window.android.
        webView.addJavascriptInterface(new BrowserJsInterface(this), "android");

        longPressListener = new LongPressListener(this);
        webView.setOnLongClickListener(longPressListener);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the raw screen position of every touch, so the long-press listener knows
                // where the press happened; returning false leaves the event to the WebView, so
                // scrolling and the long click still work.
                longPressListener.offsetX = (int) event.getRawX();
                longPressListener.offsetY = (int) event.getRawY();
                return false;
            }
        });

        BannerAdManager bannerAdManager = new BannerAdManager(this);
        bannerAdManager.setListener(new BannerAdManager.Callback() {
            @Override
            public void onResult(boolean success, View adView) {
                if (success) {
                    adContainer.addView(adView);
                }
            }
        });
        bannerAdManager.reloadAd();

        // Loads only after every client and listener is attached, so the first page's events are
        // seen.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            ActivityTransitions.applyBackTransition(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the long-press listener dismiss whatever it shows before the screen goes away.
        longPressListener.dismiss();
        super.onDestroy();
    }
}
