/*
 * Shows the privacy policy screen. It inflates its layout, puts a back icon and the policy title
 * into the title bar, and closes with a back transition when that icon is tapped.
 */
package com.cyvilix.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvilix.tools.R;
import com.cyvilix.tools.analytics.ActivityTransitions;

public class PrivatePolicyActivity extends BaseActivity {

    TextView titleView;

    ImageButton backButton;

    TextView policyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_private_policy);
        titleView = (TextView) findViewById(R.id.id_tv_title);
        // The title bar's right-hand image button serves as the back control.
        backButton = (ImageButton) findViewById(R.id.id_iv_right);
        policyView = (TextView) findViewById(R.id.tv_private_policy);
        backButton.setImageResource(R.mipmap.img_title_back);
        titleView.setText(R.string.string_private_policy);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityTransitions.applyBackTransition(PrivatePolicyActivity.this);
            }
        });

    }
}
