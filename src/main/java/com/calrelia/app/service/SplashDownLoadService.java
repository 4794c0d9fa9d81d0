/*
 * Downloads a picture in the background from a URL in the intent to a file path also given in the
 * intent. FileDownloader runs the task with no listener, so nothing reports when it ends or fails.
 */
package com.calrelia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;

public class SplashDownLoadService extends IntentService {

    public SplashDownLoadService(String name) {
        super(name);
    }
    public SplashDownLoadService() {
        super(null);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        String picUl = intent.getStringExtra("DOWNLOAD_INTENT_PIC");
        String fileName = intent.getStringExtra("DOWNLOAD_INTENT_FILE_NAME");
        // Both extras are required, otherwise the intent is ignored. Unlike the APK service no
        // forced re-download is set, so the library's default applies to a file already at the
        // path.
        if (TextUtils.isEmpty(picUl) || TextUtils.isEmpty(fileName)) return;
        FileDownloader.getImpl().create(picUl)
                .setPath(fileName, false)
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
