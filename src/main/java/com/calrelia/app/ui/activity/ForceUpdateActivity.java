/*
 * Carries out a mandatory app update. It reads the update info passed in the launching intent and
 * downloads the APK to the path from FileUtil, while a seek bar that cannot be dragged shows
 * progress. The system installer opens only when the file's MD5 equals the expected checksum; a
 * mismatch, a missing checksum or a download error shows a toast and exits the whole app. The back
 * press is swallowed. If a verified file already exists, the download is skipped, and onResume
 * repeats that check each time the screen returns.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.util.FileUtil;
import com.calrelia.app.util.Md5Util;
import com.calrelia.app.view.TitleView;

public class ForceUpdateActivity extends BaseActivity {
    private SeekBar progressBar;
    private UpdateInfoEntity updateInfo;

    private FileDownloadSampleListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            super.progress(task, soFar, total);

            // The max is reset only when the total changes, and both values are byte counts: 512
            // of 2048 fills a quarter of the bar.
            if (progressBar.getMax() != total) {
                progressBar.setMax(total);
            }

            progressBar.setProgress(soFar);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);

            String apkPath = task.getPath();
            if (TextUtils.isEmpty(apkPath)) {
                return;
            }

            // 下载完成后进行md5校验，校验通过才安装
            String fileMd5 = Md5Util.getFileMd5ByPath(apkPath);
            if (updateInfo == null || TextUtils.isEmpty(updateInfo.getMd5sum()) || TextUtils.isEmpty(fileMd5) || !fileMd5.equals(updateInfo.getMd5sum())) {
                ToastUtils.showShort(getString(R.string.force_update_error_title));

                AppUtils.exitApp();
                return;
            }

            Intent intent = IntentUtils.getInstallAppIntent(apkPath, "com.calrelia.app");
            startActivity(intent);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);

            ToastUtils.showShort(getString(R.string.force_update_error_title));

            // A download error also exits the app, so this screen never retries.
            AppUtils.exitApp();
        }
    };

    private View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the user cannot drag the progress thumb.
            return true;
        }
    };

    @Override
    protected View createContentView() {
        LinearLayout updateLayout = new LinearLayout(this);
        updateLayout.setBackgroundColor(Color.WHITE);
        updateLayout.setOrientation(LinearLayout.VERTICAL);
        updateLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 标题
        TitleView titleView = new TitleView(this);
        titleView.setTitleType(21);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        updateLayout.addView(titleView);

        // 文字提示
        TextView textTip = new TextView(this);
        textTip.setTextColor(Color.rgb(33, 33, 33));
        textTip.setTextSize(densityUtil.scaleTextSize(34));
        textTip.setText(R.string.down_loading_title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = densityUtil.scaleHeight(250);
        textTip.setLayoutParams(layoutParams);
        updateLayout.addView(textTip);

        // 进度条
        progressBar = (SeekBar)View.inflate(this, R.layout.update_seek_bar, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, densityUtil.scaleHeight(60));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = densityUtil.scaleWidth(50);
        params.rightMargin = densityUtil.scaleWidth(50);
        params.topMargin = densityUtil.scaleHeight(30);
        progressBar.setLayoutParams(params);
        updateLayout.addView(progressBar);
        progressBar.setFocusable(false);
        progressBar.setClickable(false);

        progressBar.setOnTouchListener(touchBlocker);

        // 文字粗体
        TextPaint tp = textTip.getPaint();
        tp.setFakeBoldText(true);

        return updateLayout;
    }

    // 拦截返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent e){
        // Only the press of the back key is consumed; every other key and action goes to the
        // default handling.
        if(e.getAction() == KeyEvent.ACTION_DOWN){
            switch(e.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }

        return super.dispatchKeyEvent(e);
    }

    @Override
    protected void initListeners() {
        // 强制更新信息
        Intent intent = getIntent();
        // The activity closes at once if the extra, the APK path or the download link is missing.
        updateInfo = (UpdateInfoEntity)intent.getParcelableExtra("FORCE_UPDATE_INFO");
        if (updateInfo == null) {
            finish();
            return;
        }

        String apkPath = FileUtil.getApkPath();
        if (TextUtils.isEmpty(apkPath)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(updateInfo.getUpgradesLink())) {
            finish();
            return;
        }

        // apk存储文件是否已经存在
        boolean isExit = FileUtil.fileExists(apkPath);
        // An existing file with a matching MD5 is installed without downloading; a missing or
        // mismatched file falls through to a fresh download.
        if (isExit) {
            // apk存储文件已经存在，进行md5校验，看是否下载完整
            String fileMd5 = Md5Util.getFileMd5ByPath(apkPath);

            if (!TextUtils.isEmpty(updateInfo.getMd5sum()) && !TextUtils.isEmpty(fileMd5) && fileMd5.equals(updateInfo.getMd5sum())) {
                // 安装
                Intent installIntent = IntentUtils.getInstallAppIntent(apkPath, "com.calrelia.app");
                startActivity(installIntent);
                return;
            }
        }

        // 开启新下载
        startDownload(updateInfo, apkPath);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks on every resume, so returning from an unfinished install reopens the installer
        // once a verified file is present; unlike initListeners, it never starts a download.
        if (updateInfo == null) {
            finish();
            return;
        }

        String apkPath = FileUtil.getApkPath();
        if (TextUtils.isEmpty(apkPath)) {
            finish();
            return;
        }

        // apk存储文件是否已经存在
        boolean isExit = FileUtil.fileExists(apkPath);
        if (isExit) {
            // apk存储文件已经存在，进行md5校验，看是否下载完整
            String fileMd5 = Md5Util.getFileMd5ByPath(apkPath);

            if (!TextUtils.isEmpty(updateInfo.getMd5sum()) && !TextUtils.isEmpty(fileMd5) && fileMd5.equals(updateInfo.getMd5sum())) {
                // 安装
                Intent installIntent = IntentUtils.getInstallAppIntent(apkPath, "com.calrelia.app");
                startActivity(installIntent);
                return;
            }
        }
    }

    // 下载新版本
    private void startDownload(UpdateInfoEntity info, String apkPath) {
        // Passing false to setPath makes apkPath the target file rather than a directory, and
        // forced re-download fetches the file again even if a previous one exists.
        if (TextUtils.isEmpty(info.getUpgradesLink()) || TextUtils.isEmpty(apkPath)) {
            finish();
            return;
        }

        // 开始下载
        FileDownloader.getImpl().create(info.getUpgradesLink())
                .setForceReDownload(true)
                .setPath(apkPath, false)
                .setListener(downloadListener)
                .start();
    }

    @Override
    protected void onDestroy() {
        // Pauses the tasks bound to this listener before destruction, so progress and completion
        // callbacks stop reaching this activity.
        FileDownloader.getImpl().pause(downloadListener);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }
}
