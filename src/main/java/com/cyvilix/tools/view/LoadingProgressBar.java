/*
 * A ProgressBar with two shortcuts: showNow makes it VISIBLE, and hideNow makes it GONE, so it
 * also gives up its layout space.
 */
package com.cyvilix.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The list footer's spinner.
 */
public class LoadingProgressBar extends ProgressBar {

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNow() {
        setVisibility(VISIBLE);
    }

    public void hideNow() {
        setVisibility(GONE);
    }
}
