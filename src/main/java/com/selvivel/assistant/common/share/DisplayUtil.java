/*
 * Converts density-independent pixels to whole pixels with the application's display metrics, or
 * with default metrics when no Core instance exists yet.
 */
package com.selvivel.assistant.common.share;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.selvivel.assistant.common.Core;

public class DisplayUtil {

    public static int toPixels(int dp) {
        int pxs = 0;
        if (Core.getInstance() == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // The int cast truncates: 25 dp at density 1.5 is 37.5, giving 37.
            pxs = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }
        else {
            pxs = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Core
                    .getInstance().getResources().getDisplayMetrics());
        }
        return pxs;
    }

}
