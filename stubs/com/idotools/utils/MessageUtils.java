// Stand-in for the utilities library's message helper (the library is not served).
package com.idotools.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
