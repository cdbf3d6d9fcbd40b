/*
 * Stores whether the user agreed to the privacy terms as a boolean in the private "app_settings"
 * preferences file; a value never written reads as false.
 */
package com.brarefen.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String KEY_ARGEE_PRIVACY = "argee_privacy";

    public static boolean getArgeePrivacy(Context context) {
        return preferences(context).getBoolean(KEY_ARGEE_PRIVACY, false);
    }

    public static void setArgeePrivacy(Context context, boolean argee) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences(context).edit().putBoolean(KEY_ARGEE_PRIVACY, argee).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }
}
