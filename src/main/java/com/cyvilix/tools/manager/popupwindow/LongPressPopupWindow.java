/*
 * A popup whose content is a single text view. The caller sets anchorView and imageUrl before
 * showing it. A tap loads imageUrl into the anchor, which must be a WebView, and then closes the
 * popup. Touches outside the popup dismiss it.
 */
package com.cyvilix.tools.manager.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvilix.tools.R;

/**
 * Shown on a long press of a page image; its one action opens the image in the pressed WebView.
 */
public class LongPressPopupWindow extends PopupWindow {
    public View anchorView;
    public String imageUrl;

    public LongPressPopupWindow(Context context) {
        super(context);
        TextView openImage = (TextView) View.inflate(context, R.layout.layout_long_press, null);
        openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WebView) anchorView).loadUrl(imageUrl);
                close();
            }
        });
        setContentView(openImage);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void close() {
        // Checks first, so calling close when the popup is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
