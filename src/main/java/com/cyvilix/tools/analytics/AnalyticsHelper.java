/*
 * Holds one FirebaseAnalytics instance in a static field, set when getInstance first builds the
 * helper, and exposes static methods that send named events through it. getInstance must run
 * before any log call, since the field is null until then.
 */
package com.cyvilix.tools.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;

public class AnalyticsHelper {
    
    private static FirebaseAnalytics firebaseAnalytics;
    private static AnalyticsHelper instance;
    
    private AnalyticsHelper(Context context){
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    
    public static AnalyticsHelper getInstance(Context context){
        synchronized (AnalyticsHelper.class){
            if(instance == null){
                synchronized (AnalyticsHelper.class){
                    instance = new AnalyticsHelper(context);
                }
            }
        }
        return instance;
    }

    public static void logEvent(Context context, String eventName) {
        Bundle bundle = new Bundle();
        // Sends the event with an empty parameter bundle.
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void logEventWithParams(Context context, String eventName, HashMap<String, String> eventParams) {
        Bundle bundle = new Bundle();
        // Copies each map entry into the bundle as a string parameter, so {"screen":"home"}
        // becomes one parameter. eventParams must not be null.
        Iterator<String> params = eventParams.keySet().iterator();
        while (params.hasNext()){
            String key = params.next();
            bundle.putString(key, eventParams.get(key));
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
