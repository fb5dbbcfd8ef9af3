/*
 * Checks that BannerView fills the home header's pager from banner data parsed by GsonUtils: pages
 * ordered by sortIndex, one dot per banner with the current one selected, and clicks opening each
 * banner's link either in MainActivity or through the store. The test inflates item_dmzj_header,
 * hands BannerView the views from HeaderViewHolder, and idles the main looper after each change so
 * posted work runs. It then swaps in an empty list and checks that the pager gives way to a
 * placeholder image sized from the header's width.
 */
package com.cyvilix.tools.manager.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvilix.tools.R;
import com.cyvilix.tools.activity.MainActivity;
import com.cyvilix.tools.adapter.viewHolder.HeaderViewHolder;
import com.cyvilix.tools.analytics.GsonUtils;
import com.cyvilix.tools.bean.BannerResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /**
     * Two banners listed out of order, sortIndex 2 first and 1 second; the sortIndex 1 banner
     * opens in the browser, so the first page shown must be that one.
     */
    private static final String BANNERS = "{'banner':["
            + "{'imgUrl':'http://m.dmzj.com/b.jpg','openUrl':'market://details?id=com.example.reader','openWith':'market','sortIndex':2},"
            + "{'imgUrl':'http://m.dmzj.com/a.gif','openUrl':'http://m.dmzj.com/info/1.html','openWith':'browser','sortIndex':1}]}";

    /**
     * Finds the child laid out at the pager's scroll offset, which is the page on screen; a
     * ViewPager also keeps neighbouring pages as children, so the first child need not be the
     * current one.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    @Test
    public void bannersPageBySortIndexWithADotEachAndOpenTheirLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View header = LayoutInflater.from(activity).inflate(R.layout.item_dmzj_header, null);
        // The header is attached as content so it gets laid out and the pager's pages have offsets
        // for currentPage.
        activity.setContentView(header);
        HeaderViewHolder holder = new HeaderViewHolder(header);
        BannerResp resp = (BannerResp) GsonUtils.fromJson(BANNERS, BannerResp.class);
        BannerView bannerView = new BannerView(activity, holder.id_viewpager, holder.id_ll_dot, holder.id_iv_one, resp.banner);
        bannerView.show();
        // Runs posted work so pages are laid out before the checks.
        shadowOf(getMainLooper()).idle();

        // With banners present, the placeholder image is hidden.
        assertEquals(View.GONE, holder.id_iv_one.getVisibility());
        assertEquals(2, holder.id_ll_dot.getChildCount());
        assertTrue(holder.id_ll_dot.getChildAt(0).isSelected());
        // Three pager children for two banners: the dot count, not the pager's child count,
        // matches the banner count.
        assertEquals(3, holder.id_viewpager.getChildCount());
        currentPage(holder.id_viewpager).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // A browser banner is expected to start MainActivity with its link in the url extra.
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://m.dmzj.com/info/1.html", browser.getStringExtra("url"));

        // Stepping one page without animation must move the selection to the second dot.
        holder.id_viewpager.setCurrentItem(holder.id_viewpager.getCurrentItem() + 1, false);
        shadowOf(getMainLooper()).idle();
        assertFalse(holder.id_ll_dot.getChildAt(0).isSelected());
        assertTrue(holder.id_ll_dot.getChildAt(1).isSelected());
        currentPage(holder.id_viewpager).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The market banner opens the store; with no store app registered here, the web details
        // page is expected.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.reader", store.getDataString());

        // An empty list switches back to the placeholder and removes every dot.
        bannerView.setBanners(new ArrayList<BannerResp.BannerData>());
        assertEquals(View.VISIBLE, holder.id_iv_one.getVisibility());
        // Measuring at most 360 wide with an unconstrained height shows the placeholder's rule:
        // full width and half of it as height, 360 by 180.
        header.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals(360, holder.id_iv_one.getMeasuredWidth());
        assertEquals(180, holder.id_iv_one.getMeasuredHeight());
        assertEquals(0, holder.id_ll_dot.getChildCount());
    }
}
