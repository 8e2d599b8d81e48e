package com.shared.activities;

import android.app.Activity;

/**
 * The screen the launching screen opens once the seed is done.
 */
public class MainActivity extends Activity {
}
