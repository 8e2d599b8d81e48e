/*
 * Builds SplashActivity under Robolectric, drains the main looper so the seed work finishes, then
 * dumps both tables through the content resolver and reports which activity was started next and
 * whether the launching screen is finishing.
 */
package com.shared.activities;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.shared.database.DatabaseContract.CategoryEntry;
import com.shared.database.DatabaseContract.SourceEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in its Robolectric host as Android would and prints what the first launch left:
 * {@code mvn -q test -Dtest=LaunchApp}. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // Runs AsyncTask work on the calling thread, so the seed completes inside setup rather
        // than on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Delivers work posted to the main thread, such as the task's post-execute step, before
        // anything is read or printed.
        shadowOf(Looper.getMainLooper()).idle();

        print(CategoryEntry.CONTENT_URI, "_id", "name");
        print(SourceEntry.CONTENT_URI, "_id", "name", "categories");
        System.out.println("started: "
                + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        System.out.println("launching screen finishing: " + splash.isFinishing());
    }

    private static void print(Uri uri, String... columns) {
        System.out.println(uri + ":");
        // Rows come back ordered by _id, so they print in insertion order.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    // Each row prints as its column values separated by vertical bars; a source
                    // row shows its id, name and category id.
                    line.append(i == 0 ? "" : " | ").append(c.getString(i));
                }
                System.out.println(line);
            }
        }
    }
}
