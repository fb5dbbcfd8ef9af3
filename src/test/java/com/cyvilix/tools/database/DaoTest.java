/*
 * Checks the two SQLite-backed stores: RecordsDao, keyed by URL, and HistoryDao, which keeps image
 * bytes. The tests write through the DAOs and read back order, counts and lookups. The last test
 * hand-builds a version 1 database file named dmbrawser to check that opening it through the DAOs
 * upgrades it without losing history rows.
 */
package com.cyvilix.tools.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cyvilix.tools.adapter.HistoryRecyclerAdapter;
import com.cyvilix.tools.adapter.viewHolder.HistoryAndRecordsViewHolder;
import com.cyvilix.tools.bean.CartoonDetailsBean;
import com.cyvilix.tools.bean.RecordsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void recordsAreUniqueByUrlNewestFirstExceptEmptyUrls() {
        RecordsDao dao = new RecordsDao(context);
        dao.addRecord(new RecordsBean("A", "a.jpg", "http://a"));
        dao.addRecord(new RecordsBean("B", "b.jpg", "http://b"));
        // A second record with an existing URL is dropped: the list below still shows the first
        // title 'A', in its original place at the end.
        dao.addRecord(new RecordsBean("A again", "a2.jpg", "http://a"));
        // A null bean must be ignored rather than throw.
        dao.addRecord(null);
        // Records with an empty URL are not treated as duplicates, so both E1 and E2 are kept.
        dao.addRecord(new RecordsBean("E1", "", ""));
        dao.addRecord(new RecordsBean("E2", "", ""));

        List<RecordsBean> records = dao.getAllRecords();
        // Trace, newest first: E2, E1, B, A; 'A again' and null added nothing, so six calls give
        // four rows.
        assertEquals(4, records.size());
        assertEquals("E2", records.get(0).title);
        assertEquals("B", records.get(2).title);
        assertEquals("A", records.get(3).title);
        // Although two empty-URL rows exist, hasRecord must answer false for the empty URL.
        assertFalse(dao.hasRecord(""));

        // Deletion by URL removes only the matching row.
        dao.deleteRecord("http://b");
        assertFalse(dao.hasRecord("http://b"));
        assertTrue(dao.hasRecord("http://a"));
        dao.deleteAllRecords();
        assertTrue(dao.getAllRecords().isEmpty());
    }

    @Test
    public void historyKeepsImageBytesNewestFirstAndDeletes() {
        HistoryDao dao = new HistoryDao(context);
        dao.addHistory(new CartoonDetailsBean("One", new byte[]{1, 2, 3}, "http://one"));
        dao.addHistory(new CartoonDetailsBean("Two", new byte[]{4}, "http://two"));

        List<CartoonDetailsBean> history = dao.getAllHistory();
        // Newest first: 'Two' was added last, so it is row 0 and 'One' row 1.
        assertEquals("Two", history.get(0).title);
        // Image bytes must come back exactly as written, all three of them.
        assertArrayEquals(new byte[]{1, 2, 3}, history.get(1).img);
        HistoryRecyclerAdapter adapter = new HistoryRecyclerAdapter(context, history);
        // A null parent is passed, so the holder must build its view without one.
        HistoryAndRecordsViewHolder row = adapter.createHistoryViewHolder(null, 0);
        // Position 1 is the 'One' row; its URL is expected in the latest-chapter text view.
        adapter.bindHistoryViewHolder(row, 1);
        assertEquals("http://one", row.tv_laster_chapter.getText().toString());
        assertTrue(dao.hasHistory("http://one"));
        // A null URL must give false rather than an exception.
        assertFalse(dao.hasHistory(null));
        dao.deleteHistory("http://one");
        assertEquals(1, dao.getAllHistory().size());
        dao.deleteAllHistory();
        assertTrue(dao.getAllHistory().isEmpty());
    }

    @Test
    public void upgradeFromVersionOneAddsRecordsAndKeepsHistory() {
        // Builds the old schema by hand under the file name the DAOs open, with only a history
        // table, and marks it version 1 so opening it runs the upgrade.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dmbrawser"), null);
        v1.execSQL("create table history (_id integer primary key autoincrement ,title varchar(10),img varchar(30),url varchar(20))");
        // x'09' is SQLite's literal for a one-byte blob, matching the image bytes column.
        v1.execSQL("insert into history (title,img,url) values ('Old', x'09', 'http://old')");
        v1.setVersion(1);
        v1.close();

        // Opening a DAO on the version 1 file must keep the old history row.
        assertEquals("Old", new HistoryDao(context).getAllHistory().get(0).title);
        RecordsDao records = new RecordsDao(context);
        // The version 1 file had no records table, so a successful insert and lookup show the
        // upgrade created it.
        records.addRecord(new RecordsBean("New", "n.jpg", "http://new"));
        assertTrue(records.hasRecord("http://new"));
    }
}
