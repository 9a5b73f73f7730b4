/*
 * Reads the screen width: the pixel form uses the system resources, and the dp form divides a
 * context's pixel width by its density, so 1080 px at density 2.75 gives about 392.7 dp.
 */
package com.plugin.adscope_plugin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Utils {

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The screen's width in dp. */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
