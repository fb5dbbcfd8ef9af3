/*
 * Tests the in-app browser, MainActivity, opened with a page url. Setup keeps both the WebView and
 * its Robolectric shadow. Through the shadow the tests replay page-load callbacks, call the
 * WebViewClient directly, set hit-test results and switch canGoBack. Started activities are read
 * from the application's shadow, which records Intents started from the client.
 */
package com.cyvilix.tools.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvilix.tools.App;
import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.AnalyticsHelper;
import com.cyvilix.tools.bean.CartoonDetailsBean;
import com.cyvilix.tools.database.HistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PAGE = "https://comics.example.org/chapter/1.html";
    private MainActivity browser;
    private WebView webView;
    private ShadowWebView shadowWebView;

    @Before
    public void openBrowser() {
        // The analytics singleton must exist before the activity is built, as it would after the
        // splash.
        AnalyticsHelper.getInstance(RuntimeEnvironment.getApplication());
        browser = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
        webView = (WebView) browser.findViewById(R.id.id_web_view);
        shadowWebView = shadowOf(webView);
        shadowOf(getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loadsTheUrlShowsTheFinishedTitleAndSavesThePageOnce() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(PAGE, shadowWebView.getLastLoadedUrl());
        assertNotNull(shadowWebView.getJavascriptInterface("android"));
        // No ad views may have been added to the ad container.
        assertEquals(0, ((ViewGroup) browser.findViewById(R.id.id_ll_ad)).getChildCount());

        // Replays the started and finished callbacks for the current page. The two further loads
        // of the same url must still leave a single history entry.
        shadowWebView.performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(PAGE);
        shadowOf(getMainLooper()).idle();
        webView.loadUrl(PAGE);
        shadowOf(getMainLooper()).idle();

        assertEquals(webView.getTitle(), ((TextView) browser.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(View.GONE, browser.findViewById(R.id.id_progress_bar).getVisibility());
        assertEquals(PAGE, App.currentUrl);
        List<CartoonDetailsBean> history = new HistoryDao(browser).getAllHistory();
        assertEquals(1, history.size());
        assertEquals(PAGE, history.get(0).url);
        // The entry stores image bytes, and they must not be empty.
        assertTrue(history.get(0).img.length > 0);
    }

    @Test
    public void linksGoToTheAppsThatOpenThem() {
        WebViewClient client = shadowWebView.getWebViewClient();

        // A mailto link becomes a SEND Intent whose address, subject and cc are taken from the
        // link and its query.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:editor@example.org?subject=Hello&cc=desk@example.org"));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("editor@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("desk@example.org", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);

        // An intent: link is parsed, marked BROWSABLE and cleared of its component, so the link
        // cannot name an exact class.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;component=com.example/.Scan;end"));
        Intent intent = nextStarted();
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(null, intent.getComponent());

        // A market link is rewritten to the store's web address with the same id.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.reader"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.reader", nextStarted().getDataString());

        // A tel link opens as ACTION_VIEW on the same data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:12345"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        // Returning false leaves these urls to the WebView, which loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://m.dmzj.com/info/1.html"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertEquals(null, nextStarted());
        // With checkActivities(true), startActivity throws when nothing resolves the Intent. The
        // client still returns true, so it must handle that failure itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:editor@example.org"));
    }

    @Test
    public void loadErrorShowsAMessage() {
        // A dynamic proxy implements WebResourceRequest. getUrl returns an image url below the
        // page, and every other method returns false, so isForMainFrame reads false.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(PAGE + ".jpg") : false);
        shadowWebView.getWebViewClient().onReceivedError(webView, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "lookup"; }
        });
        // An error on a subresource shows no toast; only the page-level callback below does.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The four-argument callback, given the page url, shows the network error toast.
        shadowWebView.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", PAGE);
        assertEquals(browser.getString(R.string.string_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnAnImageOffersToOpenIt() {
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        // An IMAGE_TYPE hit result carrying a url is what makes the long press offer the popup.
        shadowWebView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://comics.example.org/p1.jpg"));
        shadowWebView.getOnLongClickListener().onLongClick(webView);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Clicking the popup's content loads the image in the WebView and dismisses the popup.
        popup.getContentView().performClick();
        assertEquals("https://comics.example.org/p1.jpg", shadowWebView.getLastLoadedUrl());
        assertFalse(popup.isShowing());
    }

    @Test
    public void backWalksTheWebViewHistoryThenCloses() {
        // While there is history to go back to, back steps the WebView once and keeps the screen
        // open.
        shadowWebView.setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(browser.isFinishing());

        shadowWebView.setCanGoBack(false);
        // With no history left, the left title bar button closes the screen with the slide-left
        // transition.
        browser.findViewById(R.id.id_iv_left).performClick();
        assertTrue(browser.isFinishing());
        assertEquals(R.anim.anim_slide_left_in, shadowOf(browser).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void historyButtonOpensTheHistory() {
        browser.findViewById(R.id.id_tv_history).performClick();
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
