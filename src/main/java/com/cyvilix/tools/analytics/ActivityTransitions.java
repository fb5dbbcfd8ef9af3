/*
 * Applies a slide animation pair to the activity switch just started, with a mirrored pair for
 * going back, so call it right after startActivity or finish.
 */
package com.cyvilix.tools.analytics;

import android.app.Activity;

import com.cyvilix.tools.R;

/**
 * 处理Activity之间切换的动画
 * Activity前后相互切换时需要的动画效果
 */
public class ActivityTransitions {
    
    public static void applyForwardTransition(Activity from) {
        from.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_left_out);
    }
    
    public static void applyBackTransition(Activity from) {
        from.overridePendingTransition(R.anim.anim_slide_left_in, R.anim.anim_slide_right_out);
    }
}
