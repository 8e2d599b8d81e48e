/*
 * Launches SplashActivity under Robolectric with AsyncTask work run inline, then checks through
 * the content resolver what the seed wrote and that MainActivity is started next. The tests cover
 * a first launch, a repeat launch, a seed aborted midway by a SQLite trigger, and a URI the
 * provider does not know.
 */
package com.shared.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.jornaisportugal.R;
import com.shared.database.DatabaseContract;
import com.shared.database.DatabaseContract.CategoryEntry;
import com.shared.database.DatabaseContract.SourceEntry;
import com.shared.database.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void runSeedTaskInline() {
        // Runs queued AsyncTask work on the calling thread, so the seed finishes during the
        // activity's setup and any exception it throws reaches the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Drives the activity through creation and resume, then drains the main looper so the task's
     * completion step can start MainActivity and finish the launching screen.
     */
    private static void launchAndExpectMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private Cursor query(Uri uri) {
        return resolver.query(uri, null, null, null, "_id");
    }

    /**
     * Counts for exactly one seed, 4 categories and 74 sources; a duplicated or partial seed would
     * change at least one of them.
     */
    private void assertOneSeedOfRows() {
        try (Cursor categories = query(CategoryEntry.CONTENT_URI);
             Cursor sources = query(SourceEntry.CONTENT_URI)) {
            assertEquals(4, categories.getCount());
            assertEquals(74, sources.getCount());
        }
    }

    @Test
    public void firstLaunchSeedsCategoriesAndSourcesThenOpensMain() {
        launchAndExpectMain();

        int[] names = {R.string.cat_general, R.string.cat_sports, R.string.cat_magazines,
                R.string.cat_international};
        try (Cursor c = query(CategoryEntry.CONTENT_URI)) {
            assertEquals(4, c.getCount());
            for (int i = 0; c.moveToNext(); i++) {
                // Ids must run 1 to 4 in the order of the names array, which checks both the ids
                // and the order the categories are inserted.
                assertEquals(i + 1, c.getInt(c.getColumnIndexOrThrow("_id")));
                assertEquals(context.getString(names[i]), c.getString(c.getColumnIndexOrThrow("name")));
            }
        }

        Map<String, Integer> categoryOf = new HashMap<>();
        try (Cursor c = query(SourceEntry.CONTENT_URI)) {
            assertEquals(74, c.getCount());
            while (c.moveToNext()) {
                // Every seeded source starts as not favourite, stored as 0.
                assertEquals(0, c.getInt(c.getColumnIndexOrThrow("favorite")));
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                categoryOf.put(name, c.getInt(c.getColumnIndexOrThrow("categories")));
                if (name.equals("P\u00fablico")) {
                    assertEquals("https://www.publico.pt/", c.getString(c.getColumnIndexOrThrow("url")));
                    assertEquals("publico", c.getString(c.getColumnIndexOrThrow("image")));
                }
            }
        }
        // One source per category, mapped to ids 1 to 4, checks that sources.categories points at
        // the matching category rows.
        assertEquals(1, (int) categoryOf.get("P\u00fablico"));
        assertEquals(2, (int) categoryOf.get("A Bola"));
        assertEquals(3, (int) categoryOf.get("Vogue"));
        assertEquals(4, (int) categoryOf.get("BBC"));
    }

    @Test
    public void laterLaunchInsertsNothingAndOpensMainAgain() {
        launchAndExpectMain();
        // The second launch must skip seeding yet still open MainActivity; the row counts then
        // show a single seed.
        launchAndExpectMain();

        assertOneSeedOfRows();
    }

    @Test
    public void seedCutShortDuringSourcesRunsWholeOnNextLaunch() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // The trigger aborts the insert of the source named Vogue, partway through the sources, so
        // the seed fails and setup throws.
        db.execSQL("CREATE TRIGGER cut_short BEFORE INSERT ON sources WHEN NEW.name = 'Vogue' "
                + "BEGIN SELECT RAISE(ABORT, 'cut short'); END");
        assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(SplashActivity.class).setup());
        // The next launch must seed again, so the flag was not set; the rolled-back sources leave
        // none behind, and any category rows already written are ignored on re-insert by the
        // unique name column.
        db.execSQL("DROP TRIGGER cut_short");

        launchAndExpectMain();

        assertOneSeedOfRows();
    }

    @Test
    public void providerRefusesAnUnknownUri() {
        launchAndExpectMain();
        Uri unknown = DatabaseContract.BASE_CONTENT_URI.buildUpon().appendPath("unknown").build();
        // query reaches tableFor, which rejects the unknown path; the test expects that
        // IllegalArgumentException to reach the caller.
        assertThrows(IllegalArgumentException.class, () -> query(unknown));
    }
}
