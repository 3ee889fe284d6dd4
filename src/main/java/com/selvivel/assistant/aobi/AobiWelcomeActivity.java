/*
 * Supplies the image resource that the shared welcome screen shows by default.
 */
package com.selvivel.assistant.aobi;

import com.selvivel.assistant.common.main.WelcomeActivity;

public class AobiWelcomeActivity extends WelcomeActivity {

    @Override
    protected int getDefaultImageRes() {
        return R.drawable.welcome;
    }

}
