/*
 * Drives CustomAlertDialog and CheckBoxAlertDialog through their chained setters on a started
 * Activity, then finds the shown dialog with ShadowDialog.getLatestDialog and checks it through
 * its view ids. Button listeners come from record, which appends a name to the shared events list,
 * so the clicks that ran can be compared as a string such as [pos]. The tests cover both buttons
 * set, none set, and only the negative one, and expect a click to run its listener and then
 * dismiss the dialog.
 */
package com.cyvilix.tools.manager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvilix.tools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {

    /**
     * Rebuilt by setUp before each test so every dialog has a live activity.
     */
    private Activity activity;
    /**
     * Names of the clicked buttons in click order; JUnit makes a new test instance per test, so it
     * starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns a listener that only appends the given name, so a test sees which listener ran by
     * reading events.
     */
    private View.OnClickListener record(final String name) {
        return v -> events.add(name);
    }

    /**
     * Throws NullPointerException if the id is not in the dialog's layout, which fails the test.
     */
    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void customDialogShowsMessageAndBothButtonsAndAButtonRunsItsListenerAndCloses() {
        // setMessage and the button setters take string resource ids and return the dialog, so the
        // calls chain before show.
        new CustomAlertDialog(activity).build()
                .setMessage(R.string.string_confirm_clean_all_records)
                .setPositiveButton(R.string.string_confirm, record("pos"))
                .setNegativeButton(R.string.string_cancel, record("neg"))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals(activity.getString(R.string.string_confirm_clean_all_records),
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // With both buttons set, the negative button and the img_line divider between them are
        // shown.
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btn_neg));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.img_line));
        ((Button) dialog.findViewById(R.id.btn_pos)).performClick();
        // Only the positive listener ran; the negative one never fired.
        assertEquals("[pos]", events.toString());
        // The click must also dismiss the dialog after running the listener.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customDialogWithoutButtonsShowsOneConfirmThatOnlyCloses() {
        new CustomAlertDialog(activity).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // An unset message hides the message view instead of showing it empty.
        assertEquals(View.GONE, visibility(dialog, R.id.txt_msg));
        assertEquals(View.GONE, visibility(dialog, R.id.btn_neg));
        Button confirm = (Button) dialog.findViewById(R.id.btn_pos);
        // With no buttons set, a positive button still appears with the default confirm label, and
        // clicking it only dismisses.
        assertEquals(activity.getString(R.string.string_confirm), confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkBoxDialogReportsItsCheckboxAndShowsOnlyTheButtonSet() {
        final List<Boolean> checks = new ArrayList<>();
        // Id 0 for the message and the negative label means no resource: defaults are expected,
        // string_content for the message and string_cancel for the button.
        CheckBoxAlertDialog checkBoxDialog = new CheckBoxAlertDialog(activity).build()
                .setMessage(0)
                .setNegativeButton(0, record("neg"))
                .setOnCheckedChangeListener((buttonView, isChecked) -> checks.add(isChecked));
        checkBoxDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals(activity.getString(R.string.string_content),
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // Only the negative button was set, so the positive button and the divider are hidden.
        assertEquals(View.GONE, visibility(dialog, R.id.btn_pos));
        assertEquals(View.GONE, visibility(dialog, R.id.img_line));
        // Clicking the id_radio_button view toggles it from unchecked to checked, so the listener
        // receives true once.
        dialog.findViewById(R.id.id_radio_button).performClick();
        assertEquals("[true]", checks.toString());
        // isChecked must agree with the last value reported to the listener.
        assertTrue(checkBoxDialog.isChecked());
        Button cancel = (Button) dialog.findViewById(R.id.btn_neg);
        assertEquals(activity.getString(R.string.string_cancel), cancel.getText().toString());
        cancel.performClick();
        assertEquals("[neg]", events.toString());
        assertFalse(dialog.isShowing());
    }
}
