/*
 * Keeps a process-wide list of open BaseActivity instances in the order they were pushed, so code
 * can finish them all or look one up by class name. Callers must push on creation and remove on
 * teardown to keep the list current.
 */
package com.cyvilix.tools.analytics;

import com.cyvilix.tools.activity.BaseActivity;
import com.cyvilix.tools.activity.DmzjActivity;

import java.util.LinkedList;

/**
 * activity栈管理
 */
public class ActivityStack {
	
	public static LinkedList<BaseActivity> activities = new LinkedList<BaseActivity>();
	
	public static void  push(BaseActivity activity) {
	    activities.add(activity);
	}
	
	public static void finishAll() {
		for (BaseActivity activity : activities) {
			activity.finish();
		}
	}
	
	public static void remove(BaseActivity activity) {
	    activities.remove(activity);
	}

    public static DmzjActivity findDmzjActivity() {
        for (BaseActivity activity : activities) {
            // Compares simple names, so any class named DmzjActivity matches. The first match in
            // push order is returned, or null if there is none.
            if (DmzjActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                return (DmzjActivity) activity;
            }
        }
        return null;
    }
}
