/*
 * Reads and writes the history table through a DatabaseHelper, holding a readable and a writable
 * handle opened in the constructor. Every method uses those handles, so close must come last. Rows
 * map to CartoonDetailsBean values, and lookups and deletes go by url.
 */
package com.cyvilix.tools.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvilix.tools.bean.CartoonDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {

    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;
    private DatabaseHelper helper;

    public HistoryDao(Context context) {
        helper = new DatabaseHelper(context);
        readableDb = helper.getReadableDatabase();
        writableDb = helper.getWritableDatabase();
    }

    public void addHistory(CartoonDetailsBean history) {
        if (history != null) {
            // There is no duplicate check, so adding the same url twice stores two rows, and both
            // appear in getAllHistory. A null bean is ignored.
            writableDb.execSQL("insert into history (title,img,url) values (?,?,?)", new Object[]{history.title, history.img, history.url});
        }
    }

    public List<CartoonDetailsBean> getAllHistory() {
        List<CartoonDetailsBean> historyList = new ArrayList<>();
        // Because _id is autoincrement, ordering by it descending lists the most recently inserted
        // row first.
        Cursor cursor = readableDb.rawQuery("select * from history order by _id desc", null);
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            byte[] img = cursor.getBlob(cursor.getColumnIndex("img"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            CartoonDetailsBean history = new CartoonDetailsBean(title, img, url);
            historyList.add(history);
        }
        cursor.close();
        return historyList;
    }

    public boolean hasHistory(String url) {
        Cursor cursor;
        boolean has = false;
        // A null or empty url returns false without querying.
        if (!TextUtils.isEmpty(url)) {
            cursor = readableDb.rawQuery("select * from history where url = ?", new String[]{url});
            if (cursor.moveToNext()) {
                has = true;
            }
            cursor.close();
        }
        return has;
    }

    public void deleteHistory(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Removes every row with this url, so duplicates are deleted together.
            writableDb.execSQL("delete from history where url=?", new Object[]{url});
        }
    }

    public void deleteAllHistory() {
        writableDb.execSQL("delete from history", new Object[]{});
    }

    public void close() {
        readableDb.close();
        writableDb.close();
    }
}
