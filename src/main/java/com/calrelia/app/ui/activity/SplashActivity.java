/*
 * Shows a full-screen launch image with a tappable countdown label, then opens the home screen.
 * initData picks the cached ad image or a bundled default and reads the stored countdown length.
 * showSplash receives fresh ad info from the presenter, saves it and starts a download service, so
 * a new image appears only on a later launch. onResume starts the countdown once storage
 * permission is granted or has been asked for once. SplashHandler then ticks once per second on
 * the countdown field until it reaches zero or the label is tapped, and goToMain hands any article
 * extra to the home screen.
 */
package com.calrelia.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiConstants;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.SplashDownLoadService;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.SplashImgEntity;
import com.calrelia.app.service.entity.SplashInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.presenter.SplashPresenter;
import com.calrelia.app.ui.view.SplashView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.FileUtil;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity implements View.OnClickListener, SplashView {

    /**
     * Serves both as the handler message code for a countdown tick and as the storage-permission
     * request code that the annotation on afterGetPermission matches.
     */
    private static final int WHAT_COUNTDOWN = 300;
    /**
     * 开屏广告图片
     */
    private ImageLoadView splashImage;
    /**
     * 当前的倒计时
     */
    private int countdown;

    /**
     * 启动倒计时间隔
     */
    public static final int TIMER_INTERVAL = 1000;

    /**
     * 倒计时
     */
    private TextView timerView;
    /**
     * 启动倒计时
     */
    private SplashHandler handler = new SplashHandler(SplashActivity.this);

    /**
     * presenter
     */
    private SplashPresenter presenter;

    /**
     * Whether storage permission has already been requested by this screen
     */
    private boolean permissionRequested;

    /**
     * Builds the view tree in code: the image fills the parent, and the timer label, added after
     * it, is drawn over its top-right corner.
     */
    @Override
    protected View createContentView() {
        RelativeLayout contentLayout = new RelativeLayout(this);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        splashImage = new ImageLoadView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams splashImageParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        splashImage.setLayoutParams(splashImageParam);
        contentLayout.addView(splashImage);
        /*倒计时*/
        timerView = new TextView(this);
        timerView.setTextColor(Color.WHITE);
        timerView.setTextSize(screenAdapter.scaleTextSize(28));
        timerView.setId(R.id.splash_timer);
        timerView.setSingleLine();
        timerView.setBackgroundResource(R.drawable.definition_list_bg);
        timerView.setPadding(screenAdapter.scaleWidth(15), screenAdapter.scaleHeight(10), screenAdapter.scaleWidth(15), screenAdapter.scaleHeight(10));
        LayoutParams timerParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Offsets the label by the status bar height plus 10 scaled units, keeping it below the
        // status bar, which initData makes fully transparent.
        timerParam.topMargin = BarUtils.getStatusBarHeight() + screenAdapter.scaleHeight(10);
        timerParam.rightMargin = screenAdapter.scaleWidth(20f);
        timerView.setLayoutParams(timerParam);
        contentLayout.addView(timerView);
        // Stays hidden until the first countdown tick sets its text, so no number shows during the
        // initial two-second delay.
        timerView.setVisibility(View.INVISIBLE);
        timerView.setOnClickListener(SplashActivity.this);
        return contentLayout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarAlpha(this, 0);
        presenter = new SplashPresenter(SplashActivity.this, this);
        presenter.clearHost();
        // countdown holds the seconds left, and each tick decrements it. Only pending messages are
        // cleared in onStop, so the value carries over when onResume restarts the ticks.
        countdown = ConfigStore.getInstance().getSplashTime(SplashActivity.this);
        SplashImgEntity splashImgEntity = ConfigStore.getInstance().getSplashImg(SplashActivity.this);
        // With no saved ad or an empty pic, the default image is shown, and any saved entry is
        // rewritten with an empty pic before returning.
        if (null == splashImgEntity || TextUtils.isEmpty(splashImgEntity.getPic())) {
            splashImage.setImageResource(R.drawable.icon_splash_default_bg);
            if (null != splashImgEntity) {
                splashImgEntity.setPic("");
                ConfigStore.getInstance().setSplashImg(SplashActivity.this, splashImgEntity);
            }
            presenter.clearView();
            return;
        }
        // A saved pic whose file is not on disk also falls back to the default and clears pic, so
        // showSplash will see the next server image as new and download it again.
        String path = FileUtil.getSplashPhotoPath(splashImgEntity.getPicType(), splashImgEntity.getPic());
        if (!TextUtils.isEmpty(path) && FileUtil.fileExists(path)) {
            presenter.clearView();
            // If the cached file fails to load, the default image is shown and the saved entry is
            // left as it is.
            try {
                splashImage.loadFile(SplashActivity.this, path);
            } catch (ServerException e) {
                splashImage.setImageResource(R.drawable.icon_splash_default_bg);
                return;
            }
        } else {
            splashImage.setImageResource(R.drawable.icon_splash_default_bg);
            splashImgEntity.setPic("");
            ConfigStore.getInstance().setSplashImg(SplashActivity.this, splashImgEntity);
            presenter.clearView();
        }
    }

    /**
     * Ignores responses missing share or ad data. Returns early when the ad pic equals the saved
     * one, so an unchanged ad is neither stored again nor downloaded again. Otherwise the share
     * data, ad and play time are stored before the download starts, and the image on screen stays
     * as it is for this launch.
     */
    @Override
    public void showSplash(SplashInfoEntity splashInfoEntity) {
        if (null == splashInfoEntity || null == splashInfoEntity.getShare() || null == splashInfoEntity.getOpenAppAd())
            return;
        SplashImgEntity savedImg = ConfigStore.getInstance().getSplashImg(SplashActivity.this);
        if (null != savedImg && TextUtils.equals(savedImg.getPic(), splashInfoEntity.getOpenAppAd().getPic()))
            return;
        App.getInstance().setSplashForShare(splashInfoEntity.getShare());
        ConfigStore.getInstance().setSplashImg(SplashActivity.this, splashInfoEntity.getOpenAppAd());
        ConfigStore.getInstance().setSplashTime(SplashActivity.this, splashInfoEntity.getOpenAppAd().getPlayTime());
        String path = FileUtil.getSplashPhotoPath(splashInfoEntity.getOpenAppAd().getPicType(), splashInfoEntity.getOpenAppAd().getPic());
        if (TextUtils.isEmpty(path))
            return;
        // Deletes whatever is at the target path, which is then handed to the download service
        // together with the pic value.
        FileUtil.deleteFileOrDirectory(path);
        Intent intent = new Intent(this, SplashDownLoadService.class);
        intent.putExtra("DOWNLOAD_INTENT_PIC",splashInfoEntity.getOpenAppAd().getPic());
        intent.putExtra("DOWNLOAD_INTENT_FILE_NAME",path);
        startService(intent);
    }

    @Override
    public void onFailure(ApiException apiException) {
        handleApiException(apiException);
    }

    @Override
    public void onSuccess(String optJson) {
    }



    /**
     * Cancels pending ticks so the countdown pauses while the screen is not visible; onResume
     * schedules it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissionAndStart();
    }

    /**
     * 检测启动权限
     */
    private void checkPermissionAndStart() {
        // Without storage permission, the first call only makes a request. The countdown starts
        // from afterGetPermission or a later onResume, granted or not.
        if (permissionRequested || pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, ApiConstants.PermissionGroups.STORAGE_PERMISSIONS)) {
            // Clearing first keeps a single tick chain when onResume and afterGetPermission both
            // run. The first tick comes after 2 × 1000 = 2000 ms. With countdown 3, the label
            // shows 3, 2, 1 and 0 at 2, 3, 4 and 5 seconds, and the home screen opens on the 0
            // tick.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 2 * TIMER_INTERVAL);
        } else {
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, ApiConstants.PermissionGroups.STORAGE_PERMISSIONS, WHAT_COUNTDOWN);
        }
    }

    /**
     * Schedules the same first tick as checkPermissionAndStart for when the permission result
     * reaches this annotated method.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(WHAT_COUNTDOWN)
    public void afterGetPermission() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 2 * TIMER_INTERVAL);
    }


    @Override
    public void onComplete2() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the label cancels the remaining ticks before navigating, so the handler cannot
        // call goToMain again afterwards.
        if (v.getId() == R.id.splash_timer) {
            handler.removeCallbacksAndMessages(null);
            goToMain();
        }
    }

    private void goToMain() {
        Intent intent = getIntent();
        // getParcelableExtra returns null when the launching intent has no ARTICLEINFO extra, so
        // openHomeWithArticle receives null in that case.
        ArticleSourceEntity articleInfo = (ArticleSourceEntity) intent.getParcelableExtra("ARTICLEINFO");
        ActivityNavigator.openHomeWithArticle(this, articleInfo);
        LogReporter.reportLaunch();
    }

    /**
     * 更新计时器
     */
    public static class SplashHandler extends Handler {
        /**
         * The weak reference lets the activity be garbage-collected while messages are still
         * queued; ticks that arrive after that return without doing anything.
         */
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case WHAT_COUNTDOWN:
                    // Drops any other queued tick, so at most one is pending after this one is
                    // handled.
                    removeCallbacksAndMessages(null);
                    activity.timerView.setText(String.format(activity.getString(R.string.splash_timer_title), activity.countdown));
                    activity.timerView.setVisibility(View.VISIBLE);
                    // At countdown 0 the home screen opens and no further tick is scheduled;
                    // otherwise the next tick is queued one second later.
                    if (activity.countdown <= 0) {
                        activity.goToMain();
                    } else {
                        sendEmptyMessageDelayed(WHAT_COUNTDOWN, TIMER_INTERVAL);
                    }
                    // Decrements after the label is drawn, so the label shows the value from
                    // before this tick. After the final tick the value goes below zero.
                    activity.countdown--;
                    break;
            }
        }
    }
}
