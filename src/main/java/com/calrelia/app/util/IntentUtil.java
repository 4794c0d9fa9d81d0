/*
 * Static wrappers that give the home fragments one place to open other screens. Each method
 * forwards its arguments unchanged to the matching ActivityNavigator call and adds no logic of its
 * own.
 */
package com.calrelia.app.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.calrelia.app.service.entity.SelectedCarEntity;

/**
 * The screen jumps of the home fragments, opened through {@link ActivityNavigator}.
 */
public class IntentUtil {

    /**
     * The constructor is private so the class is used only through its static methods.
     */
    private IntentUtil() {
    }

    public static void jumpSearchActivity(Context context) {
        ActivityNavigator.openSearch(context);
    }

    /**
     * The request code is passed through untouched, and the caller uses it to recognise the result
     * of the screen it opened.
     */
    public static void jumpCategorySortActivity(FragmentActivity activity, int requestCode) {
        ActivityNavigator.openCategorySortForResult(activity, requestCode);
    }

    public static void jumpUserInfoActivity(Context context) {
        ActivityNavigator.openUserInfo(context);
    }

    public static void jumpUserLoginActivity(FragmentActivity activity) {
        ActivityNavigator.openUserLogin(activity);
    }

    public static void jumpMySettingMoreActivity(Context context) {
        ActivityNavigator.openMySettingMore(context);
    }

    public static void jumpMyMessageActivity(Context context) {
        ActivityNavigator.openMyMessage(context);
    }

    public static void jumpMyFocusActivity(FragmentActivity activity, int requestCode) {
        ActivityNavigator.openMyFocusForResult(activity, requestCode);
    }

    public static void jumpMyCollectionActivity(FragmentActivity activity, int requestCode) {
        ActivityNavigator.openMyCollectionForResult(activity, requestCode);
    }

    public static void jumpCarCollectionActivity(FragmentActivity activity) {
        ActivityNavigator.openCarCollection(activity);
    }

    public static void jumpMySettingActivity(Context context) {
        ActivityNavigator.openMySetting(context);
    }

    /**
     * The selected car is handed on as it is; ActivityNavigator decides how the series screen uses
     * it.
     */
    public static void jumpCarSeriesActivity(Context context, SelectedCarEntity car) {
        ActivityNavigator.openCarSeries(context, car);
    }
}
