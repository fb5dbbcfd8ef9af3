/*
 * A Service that cannot be bound: onBind returns null, so clients can only start it.
 */
package com.cyvilix.tools.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs in; initialize starts it.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
