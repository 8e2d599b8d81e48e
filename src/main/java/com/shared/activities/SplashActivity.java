package com.shared.activities;

import android.app.Activity;
import android.os.Bundle;

import app.seed.DatabaseSeedTask;

/**
 * The launching screen: runs the one-time seed, which then opens MainActivity and finishes this
 * screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DatabaseSeedTask(this).execute();
    }
}
