package com.landalia.activity;

import android.app.Activity;

/**
 * Stand-in for the larger program's alarm settings screen, which nothing here describes: a registered
 * Activity that shows its manifest label, no more.
 */
public class AlarmSetActivity extends Activity {
}
