package com.selvivel.assistant.common.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's fragment screens.
 */
public class BaseActivity extends FragmentActivity {
}
