package com.calrelia.app.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.IntentUtils;
import com.liulishuo.filedownloader.e.c;
import com.liulishuo.filedownloader.v;
import com.calrelia.app.R;
import com.calrelia.app.base.App;

public class ApkDownLoadService extends IntentService {

    public ApkDownLoadService(String name) {
        super(name);
    }

    public ApkDownLoadService() {
        super(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        String downloadUrl = intent.getStringExtra("DOWNLOAD_INTENT_APK_URL");
        String downUrl = intent.getStringExtra("DOWNLOAD_INTENT_APK_PATH");
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(downUrl)) return;
        v.a().a(downloadUrl)
                .a(true)
                .a(downUrl, false)
                .a(new ApkDownloadListener(new com.liulishuo.filedownloader.e.b<ApkDownloadNotification>()))
                .h();
    }

    private class ApkDownloadListener extends c {

        public ApkDownloadListener(com.liulishuo.filedownloader.e.b helper) {
            super(helper);
        }

        @Override
        protected com.liulishuo.filedownloader.e.a_2 h(com.liulishuo.filedownloader.a_2 task) {
            return new ApkDownloadNotification(task.k(), getString(R.string.down_loading_title), "");
        }

        @Override
        public void f(com.liulishuo.filedownloader.a_2 task) {
            super.f(task);
            String downUrl = task.p();
            if (TextUtils.isEmpty(downUrl)) return;
            Intent intent = IntentUtils.getInstallAppIntent(downUrl, "com.calrelia.app");
            startActivity(intent);
        }

    }

    public static class ApkDownloadNotification extends com.liulishuo.filedownloader.e.a_2 {
        private PendingIntent pendingIntent;
        NotificationCompat.Builder builder2;


        private ApkDownloadNotification(int id, String title, String desc) {
            super(id, title, desc);
            if (b() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(App.getInstance().getChannel()),
                        ApkDownLoadService.class.getName(), NotificationManager.IMPORTANCE_LOW);
                b().createNotificationChannel(mChannel);
            }
            builder2 = new NotificationCompat.Builder(com.liulishuo.filedownloader.g.c.a());
            builder2.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOngoing(true).setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle(f()).setContentText(desc).setChannelId(App.getInstance().getChannel())
                    .setSmallIcon(R.mipmap.ic_launcher);

        }

        @Override
        public void a(boolean isComplete, int completePercent, boolean isDirty) {
            builder2.setProgress(e(), d(), !isDirty);
            b().notify(c(), builder2.build());// 显示消息
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
