/*
 * Runs the home screen on a 360dp by 2000dp screen, tall enough that every row of the list is laid
 * out and findViewHolderForAdapterPosition returns a holder. Each test starts DmzjActivity through
 * startHome, which waits for the home data to arrive. The tests then check the rows, taps that
 * record a comic and start the browser, the recommend tabs, the night switch and the title bar
 * buttons.
 */
package com.cyvilix.tools.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilix.tools.R;
import com.cyvilix.tools.adapter.DmzjFragmentPagerAdapter;
import com.cyvilix.tools.adapter.viewHolder.DmzjViewHolder;
import com.cyvilix.tools.adapter.viewHolder.DmzjViewHolderTypeAd;
import com.cyvilix.tools.adapter.viewHolder.FooterViewHolder;
import com.cyvilix.tools.adapter.viewHolder.Header2ViewHolder;
import com.cyvilix.tools.adapter.viewHolder.HeaderViewHolder;
import com.cyvilix.tools.analytics.AnalyticsHelper;
import com.cyvilix.tools.bean.RecordsBean;
import com.cyvilix.tools.database.RecordsDao;
import com.idotools.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DmzjActivityTest {

    private ActivityController<DmzjActivity> controller;
    private DmzjActivity home;
    private RecyclerView list;

    @Before
    public void startAnalyticsAsTheSplashDoes() {
        // Creates the analytics singleton the way the splash would, because here the home is
        // launched without a splash.
        AnalyticsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts the home and runs its main looper until the home data file has reached the list.
     */
    private void startHome(Intent intent) throws InterruptedException {
        // setup runs create, start, resume and the first layout. The controller is kept so
        // awaitHomeData can read the activity again after a restart.
        controller = Robolectric.buildActivity(DmzjActivity.class, intent).setup();
        awaitHomeData();
    }

    private void awaitHomeData() throws InterruptedException {
        // home and list are reassigned on every call, so after the night button is pressed the
        // assertions read whatever the controller now holds.
        home = controller.get();
        list = (RecyclerView) home.findViewById(R.id.id_recycler_view);
        // A count of 3 is only the two headers and the footer, which means the data has not
        // arrived yet. The loop idles the looper for up to 500 rounds of 10 ms, about 5 s of real
        // time, and stops as soon as rows appear.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 3; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle runs the layout and binding queued by the data's arrival, so the row
        // holders exist.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns null when the position is not laid out. The cast throws ClassCastException if that
     * position holds a different holder type.
     */
    private <T> T holder(int position, Class<T> type) {
        return type.cast(list.findViewHolderForAdapterPosition(position));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeListsBannersRecommendPagesAndUpdatesWithAdSlotsHidden() throws Exception {
        startHome(new Intent());

        // Three fixed items, the two headers and the footer, plus six rows from the home data.
        assertEquals(3 + 6, list.getAdapter().getItemCount());
        HeaderViewHolder banner = holder(0, HeaderViewHolder.class);
        assertEquals(3, banner.id_ll_dot.getChildCount());
        assertEquals(View.GONE, banner.id_iv_one.getVisibility());
        DmzjViewHolder row = holder(2, DmzjViewHolder.class);
        assertEquals("Lightkeeper", text(row.id_tv_title));
        assertEquals("Classification:drama", text(row.id_tv_tag));
        assertEquals("Brief introduction:The last lighthouse keeper and the ships that still pass.", text(row.id_tv_description));
        // Position 4 is an ad slot, which must stay hidden.
        assertEquals(View.GONE, holder(4, DmzjViewHolderTypeAd.class).native_ad_unit.getVisibility());
        // The footer is the last item (3 + 6 - 1 = 8) and is hidden once loading is done.
        assertEquals(View.GONE, holder(8, FooterViewHolder.class).id_ll_footer.getVisibility());
        // The ad slot request shows up only as an analytics event, read here from the log under
        // the analytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("key_update_ad_request"));
    }

    @Test
    public void rowTapRecordsTheComicAndOpensTheBrowser() throws Exception {
        startHome(new Intent());
        // Position 3 is the second data row, after the two headers.
        holder(3, DmzjViewHolder.class).id_ll_item.performClick();

        // Each test gets a fresh database, so get(0) is the only record: the comic just tapped.
        List<RecordsBean> records = new RecordsDao(home).getAllRecords();
        assertEquals("Star Ferry", records.get(0).title);
        assertEquals("http://m.ac.qq.com/comic/index/id/cover/402.jpg", records.get(0).imgUrl);
        ShadowActivity shadow = shadowOf(home);
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://m.ac.qq.com/comic/index/id/info/402.html", browser.getStringExtra("url"));
        assertEquals(R.anim.anim_slide_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void recommendTabsSelectPagesEachListingAThirdOfTheList() throws Exception {
        startHome(new Intent());
        Header2ViewHolder header = holder(1, Header2ViewHolder.class);
        ViewPager pager = header.id_vp_recommend;
        DmzjFragmentPagerAdapter pages = (DmzjFragmentPagerAdapter) pager.getAdapter();

        // The tab in tv_adorable_station selects pager page 2.
        header.tv_adorable_station.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView page = (RecyclerView) pages.fragments.get(2).getView();
        // The page is measured and laid out by hand at 360 by 2000 so that its holders exist.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        page.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 360, 2000);
        // A third of the six rows, plus one footer item.
        assertEquals(3 + 1, page.getAdapter().getItemCount());
        DmzjViewHolder first = (DmzjViewHolder) page.findViewHolderForAdapterPosition(0);
        assertEquals("Tide Runner", text(first.id_tv_title));

        first.id_ll_item.performClick();
        assertEquals("http://m.u17.com/info/301.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        // A tap on a recommend row records the comic, just as a tap on a list row does.
        assertEquals("Tide Runner", new RecordsDao(home).getAllRecords().get(0).title);
    }

    /**
     * Clicks the night button and waits out the restart. Then it checks the stored flag, the night
     * bits of the configuration and the color of a row title. The default passed to getBoolean is
     * the opposite of night, so a missing key fails the check.
     */
    private void pressNightAndCheck(boolean night, int rowColor) throws Exception {
        home.findViewById(R.id.id_tv_night).performClick();
        awaitHomeData();
        assertEquals(night, SharedPreferencesUtils.getInstance(home).getBoolean("sp_key_mode_night", !night));
        assertEquals(night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO,
                home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(ContextCompat.getColor(home, rowColor), holder(2, DmzjViewHolder.class).id_tv_title.getCurrentTextColor());
    }

    @Test
    public void nightButtonRestartsTheHomeInTheChosenModeAndTheChoiceSurvivesARestart() throws Exception {
        startHome(new Intent());
        pressNightAndCheck(true, R.color.color_9);
        // The default night mode is static, process-wide state, so it carries into the second
        // startHome below.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A second launch with no button press must read the stored choice and come up dark.
        startHome(new Intent());
        assertEquals(ContextCompat.getColor(home, R.color.color_9), holder(2, DmzjViewHolder.class).id_tv_title.getCurrentTextColor());
        pressNightAndCheck(false, R.color.color_about_text);
    }

    @Test
    public void urlExtraAndTitleBarButtonsOpenTheirScreens() throws Exception {
        // The url extra makes the home start the browser at once, and the first started Intent
        // carries the url on.
        startHome(new Intent().putExtra("url", "http://m.dmzj.com/info/7.html"));
        ShadowActivity shadow = shadowOf(home);
        assertEquals("http://m.dmzj.com/info/7.html", shadow.getNextStartedActivity().getStringExtra("url"));

        home.findViewById(R.id.id_tv_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.id_tv_policy).performClick();
        assertEquals(PrivatePolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
