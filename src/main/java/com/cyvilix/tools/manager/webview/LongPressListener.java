/*
 * Shows an image popup when a WebView is long-pressed on an image or an image link. The popup gets
 * the pressed view and the image URL, then opens at offsetX and offsetY plus 10, measured from the
 * view's top-left. Nothing here assigns the offsets, so they stay 0 unless set from outside.
 */
package com.cyvilix.tools.manager.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.cyvilix.tools.manager.popupwindow.LongPressPopupWindow;

public class LongPressListener implements View.OnLongClickListener {
    public int offsetX;
    public int offsetY;
    public LongPressPopupWindow popupWindow;

    public LongPressListener(Context context) {
        this.popupWindow = new LongPressPopupWindow(context);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses on other views, and on WebView content that is not an image, fall through
        // untouched.
        if (v instanceof WebView) {
            WebView webView = (WebView) v;
            WebView.HitTestResult result = webView.getHitTestResult();
            int type = result.getType();
            if (WebView.HitTestResult.IMAGE_TYPE == type || WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type) {
                // Show the long-press popup for the pressed image
                String url = result.getExtra();
                if (!TextUtils.isEmpty(url)) {
                    popupWindow.anchorView = v;
                    popupWindow.imageUrl = url;
                    popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, offsetX, offsetY + 10);
                }
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs after the popup opens.
                return false;
            }
        }
        return false;
    }

    public void dismiss(){
        if(null!=popupWindow){
            popupWindow.close();
        }
    }

}
