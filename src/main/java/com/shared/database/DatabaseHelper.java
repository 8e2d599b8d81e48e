package com.shared.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.shared.database.DatabaseContract.CategoryEntry;
import com.shared.database.DatabaseContract.SourceEntry;

/**
 * Creates the categories and sources tables. The columns are the keys DatabaseSeedTask puts;
 * sources.categories holds the id of a category row. A category name that is already there is
 * skipped, so a seed that runs again keeps the first ids.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "jornais.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CategoryEntry.TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT UNIQUE ON CONFLICT IGNORE)");
        db.execSQL("CREATE TABLE " + SourceEntry.TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, "
                + "favorite INTEGER, "
                + "url TEXT, "
                + "image TEXT, "
                + "categories INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
