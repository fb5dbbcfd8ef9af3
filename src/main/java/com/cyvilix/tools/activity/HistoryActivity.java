/*
 * Shows the records fragment under a toolbar with two buttons. Back finishes the screen with the
 * back transition. Clear finds the fragment by its layout id and asks it to show its clear dialog.
 */
package com.cyvilix.tools.activity;

import android.os.Bundle;
import android.view.View;

import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.ActivityTransitions;
import com.cyvilix.tools.fragment.RecordsFragment;

/**
 * Hosts the reading records.
 */
public class HistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        findViewById(R.id.id_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applied right after finish so that the exit is animated.
                ActivityTransitions.applyBackTransition(HistoryActivity.this);
            }
        });
        findViewById(R.id.id_tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RecordsFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_records)).showClearDialog();
            }
        });
    }
}
