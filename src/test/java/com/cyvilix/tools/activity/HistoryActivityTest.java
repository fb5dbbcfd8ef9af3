/*
 * Tests the history screen, with a RecordsDao writing to the database the screen reads. Records
 * are added before the activity is built. The list is the records fragment's root view. Taps and
 * swipes reach that list as raw MotionEvents, so they pass through its real gesture handling. The
 * tests cover ordering, tapping to open the browser, swiping to delete, clearing after a
 * confirmation, and clearing with no records.
 */
package com.cyvilix.tools.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvilix.tools.R;
import com.cyvilix.tools.bean.RecordsBean;
import com.cyvilix.tools.database.RecordsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private HistoryActivity history;
    private RecyclerView list;
    /**
     * Built on the application context, so it works on the same app database as the screen.
     */
    private final RecordsDao dao = new RecordsDao(RuntimeEnvironment.getApplication());

    private void openHistory() {
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The fragment's root view is itself the RecyclerView; the cast fails if the list is ever
        // wrapped in another layout.
        list = (RecyclerView) history.getSupportFragmentManager().findFragmentById(R.id.id_fragment_records).getView();
        // The idle lets the loaded records reach the adapter and the rows get laid out.
        shadowOf(getMainLooper()).idle();
    }

    private void openTwoComics() {
        // Paper Moon is added second, so the newest-first order should put it on top.
        dao.addRecord(new RecordsBean("Sky Harbor", "http://m.dmzj.com/cover/101.jpg", "http://m.dmzj.com/info/101.html"));
        dao.addRecord(new RecordsBean("Paper Moon", "http://m.dmzj.com/cover/201.jpg", "http://m.dmzj.com/info/201.html"));
        openHistory();
    }

    private String rowText(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Builds one event at the row's vertical middle, 10 px in from its left edge plus dx. All
     * events of one gesture share downTime, so the list treats them as a single stream.
     */
    private void touch(View row, int action, long downTime, long time, float dx) {
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, row.getLeft() + 10 + dx, y, 0));
    }

    @Test
    public void listsRecordsNewestFirstAndATapOpensTheBrowser() {
        openTwoComics();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Paper Moon", rowText(0, R.id.tv_title));
        // The second text view of a row shows the page url.
        assertEquals("http://m.dmzj.com/info/201.html", rowText(0, R.id.tv_laster_chapter));
        assertEquals("Sky Harbor", rowText(1, R.id.tv_title));

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        long now = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, now, now, 0);
        // A down and an up 50 ms apart, with no movement, count as a single tap for the detector.
        touch(row, MotionEvent.ACTION_UP, now, now + 50, 0);
        Intent browser = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://m.dmzj.com/info/101.html", browser.getStringExtra("url"));
    }

    @Test
    public void swipeRemovesTheRowFromListAndDatabase() {
        openTwoComics();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, now, now, 0);
        // Ten moves 10 ms apart shift the finger 40 px each, 400 px in all. That is far past the
        // touch slop, so the swipe helper takes the gesture, and the up at 400 px releases it.
        for (int i = 1; i <= 10; i++) {
            touch(row, MotionEvent.ACTION_MOVE, now, now + i * 10, i * 40);
        }
        touch(row, MotionEvent.ACTION_UP, now, now + 110, 400);
        // Two seconds let the swipe-out animation finish, so onSwiped can remove the row.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, dao.getAllRecords().size());
        assertEquals("Sky Harbor", dao.getAllRecords().get(0).title);
    }

    @Test
    public void clearAsksThenEmptiesListAndDatabase() {
        openTwoComics();
        history.findViewById(R.id.id_tv_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_pos confirms the dialog, and the deletion runs during the idle that follows.
        dialog.findViewById(R.id.btn_pos).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(dao.getAllRecords().isEmpty());
        assertEquals(history.getString(R.string.string_clean_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearWithoutRecordsSaysSoAndBackCloses() {
        openHistory();
        history.findViewById(R.id.id_tv_clear).performClick();
        assertEquals(history.getString(R.string.string_no_records), ShadowToast.getTextOfLatestToast());

        history.findViewById(R.id.id_iv_left).performClick();
        assertTrue(history.isFinishing());
    }
}
