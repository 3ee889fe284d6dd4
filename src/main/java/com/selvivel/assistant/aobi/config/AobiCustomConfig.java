/*
 * A concrete CustomConfig that ConfigFactory can instantiate by class name; it returns the
 * launcher icon resource.
 */
package com.selvivel.assistant.aobi.config;

import com.selvivel.assistant.aobi.R;
import com.selvivel.assistant.common.CustomConfig;

public class AobiCustomConfig extends CustomConfig {

    @Override
    public int getIcLauncherResId() {
        return R.drawable.ic_launcher;
    }

}
