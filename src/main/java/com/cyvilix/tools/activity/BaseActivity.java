/*
 * Base for the app's screens: each one adds itself to ActivityStack once created and removes
 * itself just before the framework tears it down.
 */
package com.cyvilix.tools.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvilix.tools.analytics.ActivityStack;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
