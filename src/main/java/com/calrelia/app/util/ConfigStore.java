package com.calrelia.app.util;

import android.content.Context;

import com.calrelia.app.service.entity.SplashImgEntity;

/**
 * The user's settings and the stored splash ad. They are kept in SettingUtil's preferences file
 * under its keys; the live guide flag is kept there too.
 */
public class ConfigStore {

    private static final String CONFIG_SETTING = "CONFIG_SETTING";
    private static final String LIVE_FIRST = "LIVE_FIRST";

    private static ConfigStore instance;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    private SettingUtil settings() {
        return SettingUtil.getInstance();
    }

    /**
     * Whether videos keep playing on mobile data; true until set.
     */
    public boolean isWifiConfig(Context context) {
        return settings().getContinuePlayWifiState(context);
    }

    public void setWifiConfig(Context context, boolean state) {
        settings().putContinuePlayWifi(context, state);
    }

    /**
     * Whether the next video plays on after one ends; true until set.
     */
    public boolean isWrapConfig(Context context) {
        return settings().getWrapState(context);
    }

    public void setWrapConfig(Context context, boolean state) {
        settings().putWrapPlay(context, state);
    }

    /**
     * Default playback definition; 1 until set.
     */
    public int getDefinition(Context context) {
        return settings().getDefinitionState(context);
    }

    public void setDefinition(Context context, int definition) {
        settings().putDefinition(context, definition);
    }

    /**
     * Seconds the splash screen counts down; 5 until set.
     */
    public int getSplashTime(Context context) {
        return settings().getSplashShowTimer(context);
    }

    public void setSplashTime(Context context, int seconds) {
        settings().putSplashShowTime(context, seconds);
    }

    /**
     * The stored splash ad (picture URL and type); never null.
     */
    public SplashImgEntity getSplashImg(Context context) {
        return settings().getSplashInfo(context);
    }

    public void setSplashImg(Context context, SplashImgEntity img) {
        settings().putSplashInfo(context, img);
    }

    /**
     * Whether the live guide has not been dismissed yet.
     */
    public boolean isLiveFirst(Context context) {
        return context.getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS)
                .getBoolean(LIVE_FIRST, true);
    }

    public void setLiveFirst(Context context, boolean first) {
        context.getApplicationContext().getSharedPreferences(CONFIG_SETTING, Context.MODE_MULTI_PROCESS)
                .edit().putBoolean(LIVE_FIRST, first).commit();
    }
}
