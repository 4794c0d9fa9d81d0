/*
 * Lazily created singleton that keeps a column-layout flag in a multi-process SharedPreferences
 * file. isSingleColumn reads the stored int with default 0, so only a stored 1 means single
 * column. setDefaultColumn writes 1 unless it is already set.
 */
package com.calrelia.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置页面是单栏还是双栏
 */
public class ColumnSettings {
    private static final String PREF_NAME = "CONFIG_COLUMN_SETTING";

    private static final String KEY_COLUMN_TYPE = "COLUMN_TYPE";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static final int VALUE_SINGLE_COLUMN = 1;

    private ColumnSettings() {
    }

    private static ColumnSettings instance;

    public static ColumnSettings getInstance() {
        if (instance == null) {
            instance = new ColumnSettings();
        }
        return instance;
    }

    public void setDefaultColumn(Context context) {
        // Skips the write when the flag is already 1.
        if(isSingleColumn(context)) return;
        preferences = context.getApplicationContext().getSharedPreferences(
                PREF_NAME, Activity.MODE_MULTI_PROCESS);
        editor = preferences.edit();
        editor.putInt(KEY_COLUMN_TYPE, VALUE_SINGLE_COLUMN);
        // commit writes synchronously, so a following isSingleColumn call sees the value.
        editor.commit();
    }
    public boolean isSingleColumn(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                PREF_NAME, Activity.MODE_MULTI_PROCESS);
        int value = preferences.getInt(KEY_COLUMN_TYPE, 0);
        return value == VALUE_SINGLE_COLUMN;
    }
}
