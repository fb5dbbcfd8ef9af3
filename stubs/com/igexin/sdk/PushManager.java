// Stand-in for the push SDK's client. There is no push server here: initialize starts the given
// service and registerPushIntentService remembers the service that receives pushed messages.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        // Never read here; the real SDK delivers pushes to this service.
        intentService = service;
    }
}
