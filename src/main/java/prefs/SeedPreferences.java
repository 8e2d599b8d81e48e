/*
 * Stores one boolean in a private preferences file; needsSeeding reads it with false as the
 * default, so a fresh install reports true until markSeeded is called.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in SharedPreferences whether the one-time database seed has run.
 */
public final class SeedPreferences {

    private static final String PREFS_NAME = "seed";
    private static final String KEY_SEEDED = "seeded";

    private SeedPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean needsSeeding(Context context) {
        return !prefs(context).getBoolean(KEY_SEEDED, false);
    }

    public static void markSeeded(Context context) {
        // apply writes to disk in the background, but later reads in the same process see the new
        // value at once.
        prefs(context).edit().putBoolean(KEY_SEEDED, true).apply();
    }
}
