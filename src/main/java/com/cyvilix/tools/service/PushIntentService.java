/*
 * Passes a pushed message's "payload" string to SplashActivity as its "url" extra. A null or empty
 * payload starts nothing.
 */
package com.cyvilix.tools.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvilix.tools.activity.SplashActivity;

/**
 * Receives pushed messages. The "payload" of a message is a url, which the splash opens.
 */
public class PushIntentService extends IntentService {

    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("payload");
        if (!TextUtils.isEmpty(url)) {
            Intent splash = new Intent(this, SplashActivity.class);
            // A Service has no task of its own, so starting an activity from it needs NEW_TASK.
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            splash.putExtra("url", url);
            startActivity(splash);
        }
    }
}
