/*
 * Builds PrivatePolicyActivity and checks that its title and body show the policy strings from
 * resources, and that the right-hand title bar button finishes it.
 */
package com.cyvilix.tools.activity;

import android.widget.TextView;

import com.cyvilix.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivatePolicyActivityTest {

    @Test
    public void showsThePolicyAndItsBackButtonCloses() {
        PrivatePolicyActivity activity = Robolectric.buildActivity(PrivatePolicyActivity.class).setup().get();

        assertEquals(activity.getString(R.string.string_private_policy),
                ((TextView) activity.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.string_private_policy_content),
                ((TextView) activity.findViewById(R.id.tv_private_policy)).getText().toString());
        // On this screen the close button is id_iv_right, not the id_iv_left used on the other
        // screens.
        activity.findViewById(R.id.id_iv_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
