/*
 * Maps each incoming URI to a table name through a static UriMatcher, then runs the query, insert,
 * update or delete on the database that the DatabaseHelper opens. onCreate must run before any
 * other method, since it sets the helper they all use. bulkInsert wraps the base class's per-row
 * insert loop in one transaction, so the rows are kept only if every insert succeeds.
 */
package com.shared.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.shared.database.DatabaseContract.CategoryEntry;
import com.shared.database.DatabaseContract.SourceEntry;

/**
 * Serves the categories and sources tables at DatabaseContract's URIs. bulkInsert goes through
 * insert in one transaction, so a failed or cut-short bulk insert leaves no rows behind.
 */
public class DatabaseProvider extends ContentProvider {

    /**
     * Match codes returned by URI_MATCHER; only these two paths resolve, and any other URI yields
     * NO_MATCH.
     */
    private static final int CATEGORIES = 100;
    private static final int SOURCES = 200;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(DatabaseContract.CONTENT_AUTHORITY, CategoryEntry.TABLE_NAME, CATEGORIES);
        URI_MATCHER.addURI(DatabaseContract.CONTENT_AUTHORITY, SourceEntry.TABLE_NAME, SOURCES);
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Resolves a URI to its table before any database work; an unmatched URI, such as the base URI
     * with the segment unknown appended, throws IllegalArgumentException.
     */
    private static String tableFor(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CATEGORIES:
                return CategoryEntry.TABLE_NAME;
            case SOURCES:
                return SourceEntry.TABLE_NAME;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase()
                .query(tableFor(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException on a failed insert instead of returning -1, so a
        // failing row aborts bulkInsert before its transaction is marked successful.
        long id = helper.getWritableDatabase().insertOrThrow(tableFor(uri), null, values);
        // The new row id is appended to the table URI, so id 5 inserted at the categories URI
        // comes back as that URI followed by /5.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The base implementation calls insert once per value on this thread, and insert uses this
        // same helper's database, so all those inserts join this transaction.
        db.beginTransaction();
        try {
            int count = super.bulkInsert(uri, values);
            // Reached only if every insert returned; an exception skips this line, and
            // endTransaction then rolls every row back.
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(tableFor(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(tableFor(uri), values, selection, selectionArgs);
    }
}
