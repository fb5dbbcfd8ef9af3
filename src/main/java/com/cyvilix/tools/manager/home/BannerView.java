/*
 * Rebuilds the banner header on every show. It clears the dots and the old page listener and
 * switches between the pager and the single image. It then sorts a copy of the banners by
 * sortIndex and makes one image page and one dot per banner. The pager adapter gets a page list
 * padded to at least three, and the page listener maps any pager position back to a banner index
 * with a modulo to select its dot. Tapping a page opens the banner's url in the store when
 * openWith is market, and in the in-app browser otherwise.
 */
package com.cyvilix.tools.manager.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvilix.tools.R;
import com.cyvilix.tools.activity.MainActivity;
import com.cyvilix.tools.adapter.BannerPageAdapter;
import com.cyvilix.tools.analytics.ImageLoader;
import com.cyvilix.tools.analytics.MarketLauncher;
import com.cyvilix.tools.bean.BannerResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The home's banner header: an endless pager of the banners by sortIndex, with one dot per banner
 * marking the current one. Without banners a single image shows instead.
 */
public class BannerView {

    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private ImageView oneView;
    private List<BannerResp.BannerData> banners;

    public BannerView(Context context, ViewPager viewPager, LinearLayout dotLayout, ImageView oneView,
                      List<BannerResp.BannerData> banners) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.oneView = oneView;
        this.banners = banners;
    }

    public void setBanners(List<BannerResp.BannerData> banners) {
        this.banners = banners;
        show();
    }

    public void show() {
        dotLayout.removeAllViews();
        // Drops the listener from an earlier show, whose banner count may no longer match.
        viewPager.clearOnPageChangeListeners();
        boolean none = banners == null || banners.isEmpty();
        oneView.setVisibility(none ? View.VISIBLE : View.GONE);
        // Hidden, not gone: the full-width pager keeps the header, and so the one image, full width.
        viewPager.setVisibility(none ? View.INVISIBLE : View.VISIBLE);
        if (none) {
            return;
        }
        // Sorting a copy leaves the caller's list in its original order.
        List<BannerResp.BannerData> sorted = new ArrayList<>(banners);
        Collections.sort(sorted, new Comparator<BannerResp.BannerData>() {
            @Override
            public int compare(BannerResp.BannerData a, BannerResp.BannerData b) {
                return Integer.compare(a.sortIndex, b.sortIndex);
            }
        });
        List<ImageView> pages = new ArrayList<>();
        // 8 dp converted to pixels: at density 2.0 each dot is 16 px square, with an 8 px margin
        // on each side.
        int dotSize = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (BannerResp.BannerData banner : sorted) {
            pages.add(newPage(banner));
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.banner_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dotLayout.addView(dot, params);
        }
        // The real number of banners, taken before the padding below; the dots and the modulo both
        // rely on it.
        final int count = pages.size();
        // The pager holds a page on each side of the current one, and a view shows in one place
        // only, so one or two banners get their pages again.
        while (pages.size() < 3) {
            // Adds whole rounds of pages: one banner ends with 3 pages, two banners with 4.
            for (BannerResp.BannerData banner : sorted) {
                pages.add(newPage(banner));
            }
        }
        viewPager.setAdapter(new BannerPageAdapter(pages, pages.size()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < count; i++) {
                    // For example, with 3 banners, position 3001 selects dot 3001 % 3 = 1.
                    dotLayout.getChildAt(i).setSelected(i == position % count);
                }
            }
        });
        // Starts far from 0 so that the pager can be swiped both ways.
        viewPager.setCurrentItem(count * 1000);
    }

    private ImageView newPage(final BannerResp.BannerData banner) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImageAuto(context, banner.imgUrl, page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(banner);
            }
        });
        return page;
    }

    private void open(BannerResp.BannerData banner) {
        // Only the exact string market picks the store; any other value, including null, opens the
        // browser.
        if ("market".equals(banner.openWith)) {
            MarketLauncher.openMarketUrl(context, banner.openUrl);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("url", banner.openUrl);
            context.startActivity(intent);
        }
    }
}
