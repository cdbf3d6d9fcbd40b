package com.killua.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the killua UI utilities (not served by any registry). */
public class UIUtils {

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
