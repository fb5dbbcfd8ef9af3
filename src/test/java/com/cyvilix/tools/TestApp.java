/*
 * Runs App.onCreate first, then tells Robolectric to refuse binds to that service action, so
 * bindService for it returns false.
 */
package com.cyvilix.tools;

import static org.robolectric.Shadows.shadowOf;

/** The app on a device without Play services, whose ad id service the ad SDK binds. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
