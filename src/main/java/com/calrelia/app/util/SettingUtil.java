/*
 * Saves and reads player and splash-screen preferences in one shared-preferences file, through a
 * single instance created on first use. Each getter reopens the file from the application context
 * and returns a fixed default when the key was never written. Each setter opens an editor, writes
 * its key or keys, and commits synchronously. The preferences and editor fields are overwritten on
 * every call, so they only hold whatever the latest call used and carry nothing from one call to
 * the next.
 */
package com.calrelia.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrelia.app.service.entity.SplashImgEntity;

/**
 *   偏好设置
 */
public class SettingUtil {

    private static final String CONFIG_SETTING = "CONFIG_SETTING";//偏好设置文件名
    private static final String WIFI_CONFIG = "WIFI_CONFIG";
    private static final String WRAP_CONFIG = "WRAP_CONFIG";
    private static final String DEFINITION_CONFIG = "DEFINITION_CONFIG";//默认清晰度设置
    private static final String SPLASH_TIME = "SPLASH_TIME";//闪屏页时间
    private static final String SPLASH_URL = "SPLASH_URL";//闪屏页背景
    private static final String SPLASH_IMG_TYPE = "SPLASH_IMG_TYPE";//闪屏页背景类型
    /**
     * Created on the first getInstance call; every later call gets this same object back.
     */
    private static SettingUtil mSettingUtil;

    /**
     * Reassigned at the start of every method, so no method relies on a value another method left
     * here.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private SettingUtil() {

    }


    /**
     * Creates the instance on first use without any locking, then keeps returning it.
     */
    public static SettingUtil getInstance() {

        if (mSettingUtil == null) {
            mSettingUtil = new SettingUtil();
        }
        return mSettingUtil;
    }

    public void putContinuePlayWifi(Context mContext, boolean state) {

        // Goes through the application context so the stored handle does not hold on to the
        // caller's activity.
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(WIFI_CONFIG, state);
        // commit writes to disk before returning; the success flag it returns is not checked.
        mEditor.commit();
    }

    public boolean getContinuePlayWifiState(Context mContext) {

        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        // Defaults to true when nothing has been stored.
        return mSharedPreferences.getBoolean(WIFI_CONFIG, true);
    }

    public void putWrapPlay(Context mContext, boolean state) {

        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(WRAP_CONFIG, state);
        mEditor.commit();
    }

    public boolean getWrapState(Context mContext) {

        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        // Also defaults to true when unset.
        return mSharedPreferences.getBoolean(WRAP_CONFIG, true);
    }

    public void putDefinition(Context mContext, int definition) {
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(DEFINITION_CONFIG, definition);
        mEditor.commit();
    }

    public int getDefinitionState(Context mContext) {
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        // Falls back to definition 1 when none has been stored.
        return mSharedPreferences.getInt(DEFINITION_CONFIG, 1);
    }


    public void putSplashShowTime(Context mContext, int time) {
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(SPLASH_TIME, time);
        mEditor.commit();
    }

    public int getSplashShowTimer(Context mContext) {
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        // Falls back to 5 when no time has been stored.
        return mSharedPreferences.getInt(SPLASH_TIME, 5);
    }


    /**
     * info must not be null. URL and type go into the same commit, so the two keys are written
     * together.
     */
    public void putSplashInfo(Context mContext, SplashImgEntity info) {
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
        mEditor.putString(SPLASH_URL, info.getPic());
        mEditor.putInt(SPLASH_IMG_TYPE, info.getPicType());
        mEditor.commit();
    }

    public SplashImgEntity getSplashInfo(Context mContext) {
        mSharedPreferences = mContext.
                getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS);
        // A new entity is returned every time, never null. Missing values become type 2 and an
        // empty URL.
        int splashImageType = mSharedPreferences.getInt(SPLASH_IMG_TYPE, 2);
        String splashServerUrl = mSharedPreferences.getString(SPLASH_URL, "");
        SplashImgEntity entity = new SplashImgEntity();
        entity.setPic(splashServerUrl);
        entity.setPicType(splashImageType);
        return entity;
    }


}
