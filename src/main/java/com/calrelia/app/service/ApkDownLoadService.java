/*
 * Downloads an APK in a background IntentService and opens the system installer once the download
 * has finished. onHandleIntent reads a source URL and a target file path from the intent extras,
 * then starts a FileDownloader task whose listener shows progress through an
 * ApkDownloadNotification. The listener's create hook builds a notification keyed by the task id.
 * Its destroyNotification clears that notification and starts the install intent only when the
 * task ended in the completed status. Each notification item registers a low-importance channel on
 * Android O and later before building its ongoing progress notification.
 */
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
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.calrelia.app.R;
import com.calrelia.app.base.App;

public class ApkDownLoadService extends IntentService {

    public ApkDownLoadService(String name) {
        super(name);
    }

    /**
     * Android creates services through the no-argument constructor, which passes a null
     * worker-thread name to IntentService.
     */
    public ApkDownLoadService() {
        super(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        String downloadUrl = intent.getStringExtra("DOWNLOAD_INTENT_APK_URL");
        String downUrl = intent.getStringExtra("DOWNLOAD_INTENT_APK_PATH");
        // Both extras are required, and the intent is dropped without starting a download if
        // either is null or empty.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(downUrl)) return;
        // setForceReDownload(true) fetches the file again even if a finished copy exists at the
        // path, and setPath with false treats downUrl as a file path rather than a directory.
        // start() only queues the task, so onHandleIntent returns before the download ends.
        FileDownloader.getImpl().create(downloadUrl)
                .setForceReDownload(true)
                .setPath(downUrl, false)
                .setListener(new ApkDownloadListener(new com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper<ApkDownloadNotification>()))
                .start();
    }

    private class ApkDownloadListener extends FileDownloadNotificationListener {

        public ApkDownloadListener(com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper helper) {
            super(helper);
        }

        @Override
        protected com.liulishuo.filedownloader.notification.BaseNotificationItem create(com.liulishuo.filedownloader.BaseDownloadTask task) {
            return new ApkDownloadNotification(task.getId(), getString(R.string.down_loading_title), "");
        }

        @Override
        public void destroyNotification(com.liulishuo.filedownloader.BaseDownloadTask task) {
            // super runs first so the progress notification is removed whatever the outcome. After
            // that, paused or failed tasks and tasks without a path stop at the check below.
            super.destroyNotification(task);
            String downUrl = task.getPath();
            if (TextUtils.isEmpty(downUrl) || task.getStatus() != com.liulishuo.filedownloader.model.FileDownloadStatus.completed) return;
            // Builds an install intent for the APK at the task's own path and launches it from the
            // service context.
            Intent intent = IntentUtils.getInstallAppIntent(downUrl, "com.calrelia.app");
            startActivity(intent);
        }

    }

    public static class ApkDownloadNotification extends com.liulishuo.filedownloader.notification.BaseNotificationItem {
        private PendingIntent pendingIntent;
        NotificationCompat.Builder builder2;


        /**
         * On O and later the channel id is the App channel value, and the same id is set on the
         * builder below so the notification is posted in that channel. Creating a channel whose id
         * already exists does not add a second one.
         */
        private ApkDownloadNotification(int id, String title, String desc) {
            super(id, title, desc);
            if (getManager() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(App.getInstance().getChannel()),
                        ApkDownLoadService.class.getName(), NotificationManager.IMPORTANCE_LOW);
                getManager().createNotificationChannel(mChannel);
            }
            builder2 = new NotificationCompat.Builder(com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext());
            builder2.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOngoing(true).setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle(getTitle()).setContentText(desc).setChannelId(App.getInstance().getChannel())
                    .setSmallIcon(R.mipmap.ic_launcher);

        }

        @Override
        public void show(boolean isComplete, int completePercent, boolean isDirty) {
            // Each call rebuilds and re-posts under the task id, replacing the previous
            // notification. For example, total 200 and sofar 50 draw the bar a quarter full, and
            // the bar is indeterminate whenever isDirty is false.
            builder2.setProgress(getTotal(), getSofar(), !isDirty);
            getManager().notify(getId(), builder2.build());// 显示消息
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
