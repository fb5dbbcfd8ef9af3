/*
 * Opens the SQLite database "dmbrawser" at schema version 2, holding a history table and a records
 * table with the same title, img and url columns.
 */
package com.cyvilix.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "dmbrawser", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both creates use "if not exists", so running them on a database that already has a table
        // leaves that table and its rows alone.
        String sql = "create table if not exists history (_id integer primary key autoincrement ,title varchar(10),img varchar(30),url varchar(20))";
        db.execSQL(sql);
        String sql1 = "create table if not exists records (_id integer primary key autoincrement, title varchar(20),img varchar(30),url varchar(20))";
        db.execSQL(sql1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Moving to a higher version only adds the records table if it is absent; history is not
        // touched.
        if (newVersion > oldVersion) {
            String sql1 = "create table if not exists records (_id integer primary key autoincrement, title varchar(20),img varchar(30),url varchar(20))";
            db.execSQL(sql1);
        }
    }
}
