/*
 * Checks which page-cleaning script AdRemovingChromeClient runs for each comic site, and that it
 * passes every progress update on to the listener it was given. scriptFor loads a URL into a
 * Robolectric WebView, reports progress 50 and reads back the last loaded URL, which is a
 * javascript: URL when the client ran a script.
 */
package com.cyvilix.tools.manager.webview;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdRemovingChromeClientTest {

    /**
     * Every progress value the client forwarded, in order.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    private final AdRemovingChromeClient client = new AdRemovingChromeClient(progress::add);

    /**
     * The last script the client ran on the page, or the page itself when it ran none.
     */
    private String scriptFor(String url) {
        // The WebView records this URL, so with no script run the same URL is read back.
        webView.loadUrl(url);
        client.onProgressChanged(webView, 50);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachSiteGetsItsScriptsAndOtherPagesNone() {
        assertTrue(scriptFor("http://m.dmzj.com/").contains("khdDown"));
        assertTrue(scriptFor("http://m.dmzj.com/view/1/2.html").contains("clearInterval(lt)"));
        assertTrue(scriptFor("http://manhua.dmzj.com/info/1").contains(".subHeader"));
        // The home page and a deeper page of the same site get different scripts, so the choice
        // depends on the path, not only the host.
        assertEquals("javascript:$('.download').hide();", scriptFor("http://m.kuaikanmanhua.com/"));
        assertTrue(scriptFor("http://m.kuaikanmanhua.com/mobile/1").contains("download-center"));
        assertTrue(scriptFor("http://m.u17.com/c/1").contains("comic-tips"));
        assertEquals("javascript:$('.app-guiding').hide();", scriptFor("http://m.ac.qq.com/chapter/index/id/5"));
        assertTrue(scriptFor("http://m.ac.qq.com/search").contains(".top-bar"));
        assertEquals("https://comics.example.org/1", scriptFor("https://comics.example.org/1"));
        // Nine scriptFor calls with one update each, so every update is forwarded once whether or
        // not a script ran.
        assertEquals(9, progress.size());
    }
}
