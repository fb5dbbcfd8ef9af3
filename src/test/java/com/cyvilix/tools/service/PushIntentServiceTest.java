/*
 * Checks that PushIntentService turns a pushed message into a start of SplashActivity: the
 * message's payload extra becomes the url extra, and the start carries FLAG_ACTIVITY_NEW_TASK. The
 * service is built by Robolectric and onHandleIntent is called directly, so the work runs
 * synchronously in the test.
 */
package com.cyvilix.tools.service;

import android.content.Intent;

import com.cyvilix.tools.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

    @Test
    public void pushedUrlStartsTheSplashInANewTask() {
        Intent message = new Intent().putExtra("payload", "http://m.dmzj.com/info/9.html");
        PushIntentService service = Robolectric.buildIntentService(PushIntentService.class, message).create().get();
        service.onHandleIntent(message);

        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("http://m.dmzj.com/info/9.html", splash.getStringExtra("url"));
        // A service has no task of its own, so starting an activity from it requires the new-task
        // flag.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A message without a payload must start nothing.
        service.onHandleIntent(new Intent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
