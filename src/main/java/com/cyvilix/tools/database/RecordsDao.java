/*
 * Manages the records table through its own DatabaseHelper, but keeps one row per url, because
 * addRecord checks hasRecord before inserting. The query methods catch and log exceptions,
 * returning an empty list or false instead of throwing.
 */
package com.cyvilix.tools.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvilix.tools.bean.RecordsBean;

import java.util.ArrayList;
import java.util.List;

public class RecordsDao {

    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;
    private DatabaseHelper helper;

    public RecordsDao(Context context) {
        helper = new DatabaseHelper(context);
        readableDb = helper.getReadableDatabase();
        writableDb = helper.getWritableDatabase();
    }

    public void addRecord(RecordsBean record) {
        if (record != null) {
            // Adding two beans with url "u" stores only the first, so later title or image changes
            // for "u" are not saved. A record with a null or empty url never matches in hasRecord,
            // so it is inserted every time.
            if (!hasRecord(record.url)) {
                writableDb.execSQL("insert into records (title,img,url) values (?,?,?)", new Object[]{record.title, record.imgUrl, record.url});
            }
        }
    }

    public List<RecordsBean> getAllRecords() {
        Cursor cursor = null;
        List<RecordsBean> recordList = new ArrayList<>();
        try {
            // Lists rows newest first by autoincrement _id. If the query fails partway, the rows
            // read so far are returned.
            cursor = readableDb.rawQuery("select * from records order by _id desc", null);
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String img = cursor.getString(cursor.getColumnIndex("img"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                RecordsBean record = new RecordsBean(title, img, url);
                recordList.add(record);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return recordList;
    }

    public boolean hasRecord(String url) {
        Cursor cursor = null;
        boolean has = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                // Only tests whether a first row exists; the finally block closes the cursor on
                // every path.
                cursor = readableDb.rawQuery("select * from records where url = ?", new String[]{url});
                if (cursor.moveToNext()) {
                    has = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return has;
    }

    public void deleteRecord(String url) {
        if (!TextUtils.isEmpty(url)) {
            writableDb.execSQL("delete from records where url=?", new Object[]{url});
        }
    }

    public void deleteAllRecords() {
        writableDb.execSQL("delete from records", new Object[]{});
    }

    public void close() {
        readableDb.close();
        writableDb.close();
    }
}
