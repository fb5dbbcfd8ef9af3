/*
 * Builds and shows a simple alert with an optional message and a positive and a negative button.
 * build inflates the layout, hides the message, both buttons and the divider, and creates the
 * Dialog. setMessage and the button setters fill in text and listeners and record flags, and show
 * turns those flags into visibility and backgrounds just before the dialog appears. The set
 * methods need build to have run first, and they affect which views appear only if called before
 * show.
 */
package com.cyvilix.tools.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilix.tools.R;

/**
 * 自定义提示框对话框
 */
public class CustomAlertDialog {

    private Dialog dialog;
    private LinearLayout layout;
    private Button posButton;
    private Button negButton;
    private TextView messageView;
    private Display display;
    private ImageView lineView;

    private boolean hasMessage = false;
    private boolean hasPos = false;
    private boolean hasNeg = false;
    private Context context;

    public CustomAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen display is kept for sizing the dialog in build.
        display = windowManager.getDefaultDisplay();
    }

    public CustomAlertDialog build() {
        //Get dialog layout
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog, null);

        //Initialize the display
        layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        // Hidden here so that only views whose setters were called reappear in applyButtonState.
        messageView.setVisibility(View.GONE);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        lineView = (ImageView) view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);

        //Determine the width of the dialog box
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The width is 85% of the screen width, truncated: a 720-pixel display gives 612 pixels.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomAlertDialog setMessage(int message) {
        this.hasMessage = true;
        // Zero means no resource, so the default content string is used.
        if (message == 0) {
            messageView.setText(R.string.string_content);
        } else {
            messageView.setText(message);
        }
        return this;
    }

    public CustomAlertDialog setPositiveButton(int text, final View.OnClickListener listener) {
        hasPos = true;
        if (text == 0) {
            // Zero falls back to the confirm string.
            posButton.setText(R.string.string_confirm);
        } else {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs first, then the dialog is dismissed; listener must be
                // non-null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public CustomAlertDialog setNegativeButton(int text, final View.OnClickListener listener) {
        hasNeg = true;
        if (text == 0) {
            negButton.setText(R.string.string_cancel);
        } else {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void applyButtonState() {
        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        // With no buttons set, the positive button still appears, labelled confirm, and just
        // closes the dialog so the user can leave it.
        if (!hasPos && !hasNeg) {
            posButton.setText(R.string.string_confirm);
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // With both buttons, they get the left and right backgrounds and the divider is shown.
        if (hasPos && hasNeg) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }

        // A single button gets the single-button background.
        if (hasPos && !hasNeg) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!hasPos && hasNeg) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // Visibility is decided here, so every setter must run before show.
        applyButtonState();
        dialog.show();
    }
}
