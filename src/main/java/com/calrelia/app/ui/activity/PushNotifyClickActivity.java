/*
 * Handles a tap on a push notification: it reads the JSON in the intent's "body" extra, then
 * parses the PushInfoEntity's custom string as an ArticleSourceEntity. Each step that is empty,
 * null or fails to parse falls back to opening the splash screen with no article. The activity
 * finishes itself on every path and opens the splash screen with the article when both parses
 * succeed.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.PushBodyEntity;
import com.calrelia.app.service.entity.PushInfoEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ToastUtils;
import com.umeng.message.UmengNotifyClickActivity;

public class PushNotifyClickActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.iTag("pushClick", "body : " + body);
        if (TextUtils.isEmpty(body)) {
            openDefaultPage();
            return;
        }
        Gson mGson = new Gson();
        PushInfoEntity pushInfo = null;
        try {
            pushInfo = mGson.fromJson(body, PushInfoEntity.class);
        } catch (Exception e) {
            LogUtils.iTag("pushClick", "error : " + e.getMessage());
            // Only the first parse failure also shows a toast; a failure in the second parse is
            // only logged.
            ToastUtils.showShort(e.getMessage());
        }
        LogUtils.iTag("pushClick", "pushInfo == null ? " + (pushInfo == null ? "yes" : "no"));
        if (pushInfo == null) {
            openDefaultPage();
            return;
        }
        PushBodyEntity pushBody = pushInfo.getBody();
        LogUtils.iTag("pushClick", "pushBody == null ? " + (pushBody == null ? "yes" : "no"));
        if (pushBody == null) {
            openDefaultPage();
            return;
        }
        // The custom field holds a JSON string of its own, parsed below with the same Gson
        // instance.
        String pushItem = pushBody.getCustom();
        if (TextUtils.isEmpty(pushItem)) {
            openDefaultPage();
            return;
        }
        ArticleSourceEntity pushItemInfo = null;
        try {
            pushItemInfo = mGson.fromJson(pushItem, ArticleSourceEntity.class);
        } catch (Exception e) {
            LogUtils.iTag("pushClick", "error : " + e.getMessage());
        }
        LogUtils.iTag("pushClick", "pushItemInfo == null ? " + (pushItemInfo == null ? "yes" : "no"));
        if (pushItemInfo == null) {
            openDefaultPage();
            return;
        }
        // The activity finishes before it opens the splash screen, the same order as
        // openDefaultPage.
        finish();
        ActivityNavigator.openSplashWithArticle(this, pushItemInfo);
    }

    private void openDefaultPage() {
        finish();
        ActivityNavigator.openSplashWithArticle(this, null);
    }

}
