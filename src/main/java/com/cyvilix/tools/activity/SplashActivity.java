/*
 * Shows a full-screen splash, sets up push messaging and analytics, applies the saved night-mode
 * setting, then moves on to DmzjActivity. onCreate starts push setup before super.onCreate. It
 * requests window features before setContentView and binds views after it. openStartPage then
 * either forwards a url extra at once or posts a delayed message to the handler, which onDestroy
 * cancels.
 */
package com.cyvilix.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.idotools.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;
import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.ActivityTransitions;
import com.cyvilix.tools.analytics.AnalyticsHelper;
import com.cyvilix.tools.service.PushIntentService;
import com.cyvilix.tools.service.PushService;

public class SplashActivity extends Activity {


    @BindView(R.id.id_iv_start_page)
    ImageView id_iv_start_page;
    // Opens the main screen once the splash delay has elapsed.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(SplashActivity.this, DmzjActivity.class));
            ActivityTransitions.applyForwardTransition(SplashActivity.this);
            finish();
        }
    };

    private void scheduleJump() {
        // Message code 0 is the only one used, and onDestroy removes messages by this code. The
        // jump fires after 2000 ms.
        handler.sendEmptyMessageDelayed(0, 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        AnalyticsHelper.getInstance(getApplicationContext());

        applyNightMode();

        openStartPage();
    }

    private void applyNightMode() {
        // An unsaved flag reads as false, so a fresh install starts in day mode.
        boolean nightMode = SharedPreferencesUtils.getInstance(getApplicationContext()).getBoolean("sp_key_mode_night", false);
        if (nightMode) {
            // This sets AppCompat's process-wide default, so activities created afterwards,
            // including DmzjActivity, pick it up.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void openStartPage() {
        String push_url = getIntent().getStringExtra("url");
        // A non-empty url extra skips the delay and is passed on under the same key. A null or
        // empty extra falls through to the timed jump.
        if (!TextUtils.isEmpty(push_url)) {
            Intent intent = new Intent(this, DmzjActivity.class);
            intent.putExtra("url", push_url);
            startActivity(intent);
            ActivityTransitions.applyForwardTransition(this);
            finish();
        } else {
            scheduleJump();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops a splash closed within the delay from still opening
        // DmzjActivity afterwards.
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }
}
