/*
 * Builds the home list and fills it on a background thread from a bundled JSON asset. Taps go to
 * the browser screen or to the history and policy screens. The night flag lives in shared
 * preferences under sp_key_mode_night. It is applied to AppCompat and to the adapter before the
 * data loads, and toggling it saves it, applies it and recreates the screen. A tapped item is
 * saved as a reading record through RecordsDao before the browser opens, and the DAO is closed
 * when the screen is destroyed. A url extra in the launching intent is passed straight on to the
 * browser once setup is done.
 */
package com.cyvilix.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyvilix.tools.R;
import com.cyvilix.tools.adapter.DmzjRecyclerAdapter;
import com.cyvilix.tools.analytics.ActivityTransitions;
import com.cyvilix.tools.analytics.GsonUtils;
import com.cyvilix.tools.bean.BannerResp;
import com.cyvilix.tools.bean.DmzjBeanResp;
import com.cyvilix.tools.bean.RecordsBean;
import com.cyvilix.tools.database.RecordsDao;
import com.cyvilix.tools.listener.ItemClickListener;
import com.idotools.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The home: banners, the recommend header and the update list, read from the home data file.
 */
public class DmzjActivity extends BaseActivity implements ItemClickListener, View.OnClickListener {

    private DmzjRecyclerAdapter adapter;
    private RecordsDao recordsDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmzj);
        // Opened here and closed in onDestroy; every item click writes a record through it.
        recordsDao = new RecordsDao(this);
        findViewById(R.id.id_tv_night).setOnClickListener(this);
        findViewById(R.id.id_tv_history).setOnClickListener(this);
        findViewById(R.id.id_tv_policy).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list and is filled only after the asset has been parsed.
        adapter = new DmzjRecyclerAdapter(this, new ArrayList<DmzjBeanResp.DmzjBean>());
        adapter.setFooterView(getLayoutInflater().inflate(R.layout.layout_footer, recyclerView, false));
        adapter.setFragmentManager(getSupportFragmentManager());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because applyNightMode calls into it; a missing
        // preference counts as day mode.
        applyNightMode(SharedPreferencesUtils.getInstance(this).getBoolean("sp_key_mode_night", false));
        loadHomeData();

        // When launched with a url, the home is built first and the browser then opens on top of
        // it.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            openBrowser(url);
        }
    }

    /**
     * Reads and parses the home data file off the main thread and hands it to the list on it.
     */
    private void loadHomeData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same JSON text is parsed twice, once per response type, and each type
                    // picks out its own fields.
                    String json = readAsset("home.json");
                    final BannerResp bannerResp = (BannerResp) GsonUtils.fromJson(json, BannerResp.class);
                    final DmzjBeanResp beanResp = (DmzjBeanResp) GsonUtils.fromJson(json, DmzjBeanResp.class);
                    // Adapter calls change views, so they are posted back to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setBanners(bannerResp.banner);
                            adapter.setRecommendBeans(beanResp.recommend);
                            adapter.appendBeans(beanResp.update, 1);
                        }
                    });
                } catch (IOException e) {
                    // A read failure is only logged, and the list stays empty.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Copies the asset into memory in 4096-byte chunks and decodes the whole buffer as UTF-8 at
     * the end, so a multi-byte character split across two chunks still decodes correctly.
     */
    private String readAsset(String name) throws IOException {
        InputStream in = getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private void applyNightMode(boolean night) {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // The adapter receives the mode as a number: 2 for night and 1 for day.
        adapter.setThemeMode(night ? 2 : 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_night:
                SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance(this);
                // Flips the stored flag; with no stored value the first tap turns night mode on.
                boolean night = !preferences.getBoolean("sp_key_mode_night", false);
                preferences.putBoolean("sp_key_mode_night", night);
                applyNightMode(night);
                // A running screen keeps its theme, so the home restarts in the chosen mode.
                recreate();
                break;
            case R.id.id_tv_history:
                open(new Intent(this, HistoryActivity.class));
                break;
            case R.id.id_tv_policy:
                open(new Intent(this, PrivatePolicyActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(String url, String cover, String title) {
        // The record is saved before navigating, so the history already lists it on return.
        recordsDao.addRecord(new RecordsBean(title, cover, url));
        openBrowser(url);
    }

    private void openBrowser(String url) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", url);
        open(intent);
    }

    /**
     * Every forward navigation from the home passes through here, so they all get the same
     * transition.
     */
    private void open(Intent intent) {
        startActivity(intent);
        ActivityTransitions.applyForwardTransition(this);
    }

    @Override
    protected void onDestroy() {
        recordsDao.close();
        super.onDestroy();
    }
}
