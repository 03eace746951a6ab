package com.driver.nz.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtil {
    /**
     * write language type to shared preferences
     * 
     * @param context
     * @param info
     */
    public static void writeLanguageInfo(Context context, int info) {
        SharedPreferences sPref = context.getSharedPreferences(
                "language_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("language_type", info);
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    /**
     * read language type from shared preferences
     * 
     * @param context
     */
    public static int readLanguageInfo(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(
                "language_pre", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been written yet. The file name and key must match
        // writeLanguageInfo.
        return sPref.getInt("language_type", 0);
    }
}
