package com.driver.nz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.driver.nz.Constants;

public class SharepreferenceUtil {
    /**
     * write language type to shared preferences
     * 
     * @param context
     * @param info
     */
    public static void writeLanguageInfo(Context context, int info) {
        SharedPreferences sPref = context.getSharedPreferences(
                Constants.LANGUAGE_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt(Constants.LANGUAGE_TYPE, info);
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
                Constants.LANGUAGE_PREFS_NAME, Context.MODE_PRIVATE);
        // Returns LANGUAGE_LOCAL when nothing has been written yet.
        return sPref.getInt(Constants.LANGUAGE_TYPE, Constants.LANGUAGE_LOCAL);
    }
}
