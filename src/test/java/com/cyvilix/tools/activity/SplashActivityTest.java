/*
 * Tests the splash's startup work and its timed jump to DmzjActivity. Robolectric's paused main
 * looper is used, and its fake clock moves only when a test idles it. The jump is a task delayed
 * by 2 s, so idling 1900 ms must leave nothing started and the next 100 ms must start the home. A
 * url extra skips the wait, and destroying the splash must cancel the pending jump.
 */
package com.cyvilix.tools.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.cyvilix.tools.R;
import com.cyvilix.tools.service.PushService;
import com.idotools.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashStartsPushAppliesNightModeAndOpensHomeAfterTwoSeconds() {
        // The night flag is stored before launch, so the splash applies night mode while it is
        // being created.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("sp_key_mode_night", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.id_iv_start_page).getVisibility());
        // The push service start is read from the application's shadow, which records started
        // services.
        assertEquals(PushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // 1900 + 100 = 2000 ms brackets the delay: nothing has started at 1900, and the home
        // starts at 2000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(DmzjActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.anim_slide_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void urlExtraOpensHomeAtOnceWithTheUrl() {
        Intent intent = new Intent().putExtra("url", "http://m.dmzj.com/info/1.html");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        // No idle is needed here, because with a url the home is started during setup.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(DmzjActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("http://m.dmzj.com/info/1.html", home.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backIsIgnoredAndDestroyCancelsTheJump() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Back is swallowed, so the splash does not finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        controller.pause().stop().destroy();
        // Three seconds pass the 2 s mark, so no start at all shows the delayed jump was removed
        // on destroy.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
