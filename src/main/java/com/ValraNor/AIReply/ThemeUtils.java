/*
 * Stores and reads the app's theme choice in the private "Settings" preferences under the key
 * "theme", and maps a theme name to a style resource. Names are saved and returned as strings such
 * as "Theme2".
 */
package com.ValraNor.AIReply;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemeUtils {

    public static void saveThemePreference(Context context, String themeName) {
        SharedPreferences sharedPref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("theme", themeName);
        editor.apply();
    }

    public static String getThemePreference(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        try {
            // A stored int n is returned as "Theme" + n, so 2 gives "Theme2". When a string is
            // stored, getInt throws ClassCastException, and control falls through to the string
            // read below.
            int theme = sharedPref.getInt("theme", -1);
            if(theme != -1) {
                return "Theme" + theme;
            }
        } catch (ClassCastException e) {
            // the theme is stored as a string
        }
        return sharedPref.getString("theme", "Theme1");
    }

    public static int getThemeId(String theme) {
        int themeId;

        switch (theme) {
            case "Theme2":
                themeId = R.style.Theme_TextAutoReply_Dark;
                break;
            default:
                // Every name other than "Theme2", including the "Theme1" default, gets the light
                // style.
                themeId = R.style.Theme_TextAutoReply_Light;
                break;
        }

        return themeId;
    }
}
