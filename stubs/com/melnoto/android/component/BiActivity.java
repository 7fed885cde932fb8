package com.melnoto.android.component;

import android.app.Activity;

/**
 * Stand-in for the maker's base activity, which cannot be had: the app's activities need only
 * an Activity to extend.
 */
public class BiActivity extends Activity {
}
