package com.shared.database;

import android.net.Uri;

/**
 * URIs and table names of the app's ContentProvider.
 */
public final class DatabaseContract {

    public static final String CONTENT_AUTHORITY = "com.jornaisportugal";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    private DatabaseContract() {
    }

    public static final class CategoryEntry {
        public static final String TABLE_NAME = "categories";
        /**
         * Resolves to the authority URI plus the single path segment categories, which is exactly
         * the form tableFor maps back to this table.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
    }

    public static final class SourceEntry {
        public static final String TABLE_NAME = "sources";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
    }
}
