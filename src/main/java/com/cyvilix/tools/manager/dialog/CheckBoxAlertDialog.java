/*
 * Builds and shows a confirm dialog with a message, up to two buttons and a check box whose state
 * the caller can read. Calls must come in this order: construct, build to inflate the layout and
 * create the Dialog, then the set methods, then show. The setters write to views that build
 * creates, and show decides the button layout from the flags they set. Each button runs the
 * caller's listener and then dismisses the dialog.
 */
package com.cyvilix.tools.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilix.tools.R;

/**
 * 自定义提示框对话框
 */
public class CheckBoxAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout layout;
    private Button posButton;
    private Button negButton;
    private boolean selected = false;
    private TextView messageView;
    private Display display;
    private ImageView lineView;
    private CheckBox checkBox;
    private boolean hasMessage = false;
    private boolean hasPos = false;
    private boolean hasNeg = false;

    public CheckBoxAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is kept so build can size the dialog from the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public CheckBoxAlertDialog build() {
        //Get dialog layout
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_radiobutton, null);

        //Initialize the display
        layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        checkBox = (CheckBox) view.findViewById(R.id.id_radio_button);
        lineView = (ImageView) view.findViewById(R.id.img_line);

        //Determine the width of the dialog box
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // The width is 85% of the screen width, truncated: a 1080-pixel display gives 918 pixels.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CheckBoxAlertDialog setMessage(int message) {
        this.hasMessage = true;
        // A zero resource id falls back to the default content string.
        if (message == 0) {
            messageView.setText(R.string.string_content);
        } else {
            messageView.setText(message);
        }
        return this;
    }

    public CheckBoxAlertDialog setPositiveButton(int text, final View.OnClickListener listener) {
        hasPos = true;
        if (text == 0) {
            posButton.setText(R.string.string_confirm);
        } else {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null; the caller's action runs before the dialog closes.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public CheckBoxAlertDialog setNegativeButton(int text, final View.OnClickListener listener) {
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

    public CheckBoxAlertDialog setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        // Must be called after build, which creates checkBox.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
        return this;
    }

    public boolean isChecked() {
        // Returns false before build, while checkBox is still null.
        return checkBox != null ? checkBox.isChecked() : false;
    }

    /**
     * build hides no view, so what is shown also depends on the layout's own visibility settings;
     * this method only makes views visible.
     */
    private void applyButtonState() {
        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        // With no button set, the positive button shows the confirm text and only dismisses the
        // dialog.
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

        // Two buttons get the left and right backgrounds, with the divider line shown between
        // them.
        if (hasPos && hasNeg) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }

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
        // Button state is applied at show time, so setters called afterwards do not change which
        // buttons appear.
        applyButtonState();
        dialog.show();
    }
}
