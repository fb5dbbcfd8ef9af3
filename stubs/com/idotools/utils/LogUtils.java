// Stand-in for the utilities library's log helper (the library is not served).
package com.idotools.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String message) {
        Log.d("LogUtils", message);
    }
}
