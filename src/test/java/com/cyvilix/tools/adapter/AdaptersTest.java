/*
 * Drives the list adapters directly, without a RecyclerView, by creating and binding holders into
 * a bare FrameLayout. The view types the assertions expect are 9998 and 9999 for the home headers,
 * 10000 for a data row, 19999 for an ad slot made from a null entry, and 10001 for the footer. The
 * banner test checks that page positions wrap around the page count and that a page view moves
 * away from its old parent.
 */
package com.cyvilix.tools.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvilix.tools.R;
import com.cyvilix.tools.adapter.viewHolder.DmzjViewHolder;
import com.cyvilix.tools.adapter.viewHolder.FooterViewHolder;
import com.cyvilix.tools.bean.DmzjBeanResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * A real bean followed by null, which the adapters list as an ad slot.
     */
    private static List<DmzjBeanResp.DmzjBean> beanAndAdSlot() {
        return new ArrayList<>(Arrays.asList(new DmzjBeanResp.DmzjBean(), null));
    }

    /**
     * Joins the view type of each position with spaces, e.g. "10000 19999 10001" for a bean, an ad
     * slot and the footer.
     */
    private static String types(RecyclerView.Adapter<?> adapter) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(adapter.getItemViewType(i)).append(' ');
        }
        return types.toString().trim();
    }

    /**
     * Binds a fresh footer at the last position. It returns the footer's visibility only when the
     * container and the spinner agree, and otherwise -1, so a mismatch fails any check.
     */
    private int footerVisibility(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        FooterViewHolder footer = (FooterViewHolder) adapter.createViewHolder(parent, 10001);
        adapter.bindViewHolder(footer, adapter.getItemCount() - 1);
        return footer.id_ll_footer.getVisibility() == footer.progressBar.getVisibility() ? footer.id_ll_footer.getVisibility() : -1;
    }

    /**
     * Binds a fresh row holder at the given position and returns its tag line. An empty bean
     * leaves only the label, with nothing after the colon.
     */
    private String tagLine(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        DmzjViewHolder row = (DmzjViewHolder) adapter.createViewHolder(parent, 10000);
        adapter.bindViewHolder(row, position);
        return row.id_tv_tag.getText().toString();
    }

    @Test
    public void hotListShowsEveryBeanThenTheFooterWhoseStateFollowsTheLoad() {
        DmzjHotRecyclerAdapter hot = new DmzjHotRecyclerAdapter(activity, beanAndAdSlot());
        hot.setFooterView(View.inflate(activity, R.layout.layout_footer, null));
        assertEquals("10000 19999 10001", types(hot));
        assertEquals("Classification:", tagLine(hot, 0));
        assertEquals(View.VISIBLE, footerVisibility(hot));
        hot.setLoadState(2);
        assertEquals(View.GONE, footerVisibility(hot));

        // With no beans left, the hot list holds only its footer.
        hot.replaceBeans(new ArrayList<DmzjBeanResp.DmzjBean>());
        assertEquals("10001", types(hot));
    }

    @Test
    public void homeListHasTwoHeadersBeansAndAFooterWhoseStateFollowsTheLoad() {
        DmzjRecyclerAdapter home = new DmzjRecyclerAdapter(activity, new ArrayList<DmzjBeanResp.DmzjBean>());
        home.setFooterView(View.inflate(activity, R.layout.layout_footer, null));
        assertEquals("9998 9999 10001", types(home));
        assertEquals(View.VISIBLE, footerVisibility(home));

        // After the append, the footer hides even though no load state was set on this adapter.
        home.appendBeans(beanAndAdSlot(), 1);
        assertEquals("9998 9999 10000 19999 10001", types(home));
        assertEquals("Classification:", tagLine(home, 2));
        assertEquals(View.GONE, footerVisibility(home));
    }

    @Test
    public void bannerPagesWrapAroundAndMoveToTheirNewPosition() {
        List<ImageView> pages = Arrays.asList(new ImageView(activity), new ImageView(activity), new ImageView(activity));
        BannerPageAdapter adapter = new BannerPageAdapter(pages, 3);
        FrameLayout other = new FrameLayout(activity);

        // Position 7 with 3 pages maps to 7 % 3 = 1, and 4 maps to 4 % 3 = 1, so both calls return
        // the same page view.
        assertSame(pages.get(1), adapter.instantiateItem(parent, 7));
        assertSame(pages.get(1), adapter.instantiateItem(other, 4));
        // Instantiating into another container moves the page: it leaves parent and is added to
        // other.
        assertSame(other, pages.get(1).getParent());
        assertEquals(0, parent.getChildCount());
    }
}
