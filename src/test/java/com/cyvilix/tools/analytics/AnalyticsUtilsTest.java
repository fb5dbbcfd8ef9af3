/*
 * Exercises the app's small helpers under Robolectric: JSON parsing with GsonUtils,
 * Simplified-to-Traditional conversion and event logging, the image loader's choice of path by URL
 * suffix, opening store pages through MarketLauncher, and the ActivityStack registry. Each test
 * drives a helper with the shared Application and reads the effect back through Robolectric: the
 * log buffer, the ImageView's drawable, the next started activity, or the activities' finishing
 * flags. Started intents wait in a queue, so each nextStarted call consumes one, and null means
 * nothing was started since the last read.
 */
package com.cyvilix.tools.analytics;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.cyvilix.tools.activity.BaseActivity;
import com.cyvilix.tools.activity.DmzjActivity;
import com.cyvilix.tools.bean.BannerResp;
import com.cyvilix.tools.bean.DmzjBeanResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {

    /**
     * The Robolectric application; activities started from it are recorded, and nextStarted reads
     * them back.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Takes the oldest started activity intent not yet read off the queue, or null when none is
     * left.
     */
    private Intent nextStarted() {
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void gsonUtilsParsesObjectsAndArraysAndRejectsANonArray() throws Exception {
        // The test relies on single-quoted names and strings being accepted by the parser.
        BannerResp resp = (BannerResp) GsonUtils.fromJson("{'banner':[{'title':'T','sortIndex':3}]}", BannerResp.class);
        assertEquals(3, resp.banner.get(0).sortIndex);
        // A null input is expected to give null rather than throw.
        assertNull(GsonUtils.fromJson(null, BannerResp.class));
        List<DmzjBeanResp.DmzjBean> beans = GsonUtils.fromJsonArray("[{'title':'A','tags':['x','y']},{'title':'B'}]", DmzjBeanResp.DmzjBean.class);
        assertEquals("y", beans.get(0).tags[1]);
        assertEquals("B", beans.get(1).title);
        // The expected output holds only the title, so the unset fields of the second bean must be
        // left out, as Gson does for null fields by default.
        assertEquals("[{\"title\":\"B\"}]", GsonUtils.toJson(beans.subList(1, 2)));
        try {
            // A JSON object where an array is required must throw IllegalStateException; fail()
            // catches the case where it returns instead.
            GsonUtils.fromJsonArray("{'title':'A'}", DmzjBeanResp.DmzjBean.class);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void transformsSimplifiedToTraditionalAndLogsEventParameters() {
        // Example: the Simplified characters 汉字 must come back as the Traditional 漢字.
        assertEquals("漢字", StringTransformer.transform("汉字"));

        // The returned instance is not kept; the call is made only for its effect before logging.
        AnalyticsHelper.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        AnalyticsHelper.logEventWithParams(context, "key_open", params);
        // FirebaseAnalytics here writes each event as one log line of the name followed by '
        // key=value' per parameter, so 'key_open page=home' shows the map reached the event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("key_open page=home"));
    }

    @Test
    public void imageLoaderTakesTheGifPathOnlyForUrlsEndingInGif() {
        ImageView view = new ImageView(context);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // An empty URL must leave the existing red drawable untouched.
        ImageLoader.loadImageAuto(context, "", view);
        assertTrue(view.getDrawable() instanceof ColorDrawable);
        // The suffix match is case-sensitive: '.GIF' takes the ordinary path, which must leave a
        // drawable set, while '.gif' below takes the GIF path, which leaves none.
        ImageLoader.loadImageAuto(context, "http://m.dmzj.com/a.GIF", view);
        assertNotNull(view.getDrawable());
        ImageLoader.loadImageAuto(context, "http://m.dmzj.com/a.gif", view);
        assertNull(view.getDrawable());
    }

    @Test
    public void marketLauncherUsesTheStoreAppElseItsWebPage() {
        // With no app registered for market links, the package's details open as the Play Store
        // web page.
        MarketLauncher.openMarketDetails(context, "com.example.reader");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.reader", nextStarted().getDataString());
        // An empty URL and a market URL with no package id must both start nothing; the single
        // null read below covers both calls.
        MarketLauncher.openMarketUrl(context, "");
        MarketLauncher.openMarketUrl(context, "market://details?id=");
        assertNull(nextStarted());

        // Registers a store activity for exactly the market intent below, so the package manager
        // now resolves it.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.reader"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
        MarketLauncher.openMarketUrl(context, "market://details?id=com.example.reader");
        Intent started = nextStarted();
        // Once resolvable, the market URL must go explicitly to the resolved store activity with
        // its data unchanged.
        assertEquals("com.android.vending.Details", started.getComponent().getClassName());
        assertEquals("market://details?id=com.example.reader", started.getDataString());
    }

    @Test
    public void activityStackFindsTheHomeAndFinishesAll() {
        // The stack is a static list shared across tests, so it is emptied first for the counts
        // below to hold.
        ActivityStack.activities.clear();
        // Creating an activity is expected to add it to the stack; the controller is kept so it
        // can be destroyed later.
        ActivityController<BaseActivity> base = Robolectric.buildActivity(BaseActivity.class).create();
        DmzjActivity home = Robolectric.buildActivity(DmzjActivity.class).create().get();
        // The lookup must return the DmzjActivity instance itself, even though a BaseActivity was
        // added before it.
        assertSame(home, ActivityStack.findDmzjActivity());

        // finishAll only marks activities as finishing; they stay in the stack until destroyed.
        ActivityStack.finishAll();
        assertTrue(base.get().isFinishing());
        assertTrue(home.isFinishing());
        base.destroy();
        // Destroying base removes only its entry; the DmzjActivity was never destroyed, so 2
        // entries minus 1 gives 1.
        assertEquals(1, ActivityStack.activities.size());
    }
}
