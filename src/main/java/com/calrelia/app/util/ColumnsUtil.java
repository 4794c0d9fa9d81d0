/*
 * Keeps a one-way, persisted flag recording that the home screen's top columns have been changed.
 * setColumnChanged stores 1 under COLUMN_TYPE in a multi-process SharedPreferences file, and
 * isColumnChange reads it back with a default of 0. No shown method clears the flag. Both methods
 * reload the preferences from the application context on every call.
 */
package com.calrelia.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ColumnsUtil {

    private static final int SETTING_OK = 1;
    private static final String CONFIG_COLUMN_SETTING = "CONFIG_COLUMN_SETTING";
    private static final String COLUMN_TYPE = "COLUMN_TYPE";
    private static ColumnsUtil mColumnsUtil;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private ColumnsUtil() {

    }

    public static ColumnsUtil getInstance() {
        if (mColumnsUtil == null) {
            mColumnsUtil = new ColumnsUtil();
        }
        return mColumnsUtil;
    }

    /**
     * 设置首页顶部栏目修改判断
     */
    public void setColumnChanged(Context context) {
        // Returning when the flag is already set avoids a redundant write and commit.
        if (isColumnChange(context)) {
            return;
        }
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(CONFIG_COLUMN_SETTING, Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(COLUMN_TYPE, SETTING_OK);
        mEditor.commit();
    }

    /**
     * 首页顶部栏目修改判断
     */
    public boolean isColumnChange(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(CONFIG_COLUMN_SETTING, Context.MODE_MULTI_PROCESS);
        int columnChange = mSharedPreferences.getInt(COLUMN_TYPE, 0);
        if (columnChange == SETTING_OK) {
            return true;
        }
        return false;
    }
}
