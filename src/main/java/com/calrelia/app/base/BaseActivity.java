package com.calrelia.app.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.util.ActivityStackManager;
import com.calrelia.app.util.ScreenAdapter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the screens. onCreate builds the page in three steps the subclass supplies:
 * {@link #createContentView()} (may return null when the subclass sets its layout itself),
 * then {@link #initListeners()}, then {@link #initData()}. It also keeps the screen on the
 * activity stack, routes permission results to EasyPermissions, shares through Umeng and
 * handles API errors the same way for every screen.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Scales design sizes (720 x 1280) to this screen; set before createContentView runs.
     */
    protected ScreenAdapter screenAdapter;

    /**
     * The same helper as {@link #screenAdapter}, under the name some screens use.
     */
    protected ScreenAdapter densityUtil;

    /**
     * Shows a toast on success or error; cancel and start show nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(getString(R.string.shared_success_title));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(getString(R.string.shared_fail_title));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        screenAdapter = new ScreenAdapter(this);
        densityUtil = screenAdapter;
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * Builds the page's view; null leaves the content to the subclass.
     */
    protected abstract View createContentView();

    /**
     * Wires listeners and helpers; runs after the content view is set.
     */
    protected abstract void initListeners();

    /**
     * Loads the page's data; runs last.
     */
    protected abstract void initData();

    /**
     * Gives the page a black status bar.
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * Name of this page in the usage logs.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Identifies this page visit in the usage logs: every event of one visit carries the same id.
     */
    public int getPageId() {
        return System.identityHashCode(this);
    }

    /**
     * Codes "105" (token missing) and "401" (token invalid) log the member out and show nothing.
     * Any other code shows the message with its code appended, for example "Busy(503)".
     */
    protected void handleApiException(ApiException e) {
        String code = e.getCode();
        if ("105".equals(code) || "401".equals(code)) {
            App.getInstance().setUser(null);
            return;
        }
        ToastUtils.showShort(e.getMsg() + "(" + code + ")");
    }

    /**
     * Shares a web link to the given platform: title and brief as text, posters as the thumbnail.
     */
    protected void share2(String title, String brief, String shareLink, String posters, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(title);
        web.setDescription(brief);
        web.setThumb(new UMImage(this, posters));
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through the activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls back onPermissionsGranted/Denied and the @AfterPermissionGranted
        // method of this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Any denial opens the app settings dialog, whatever the request code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(this).build().show();
    }
}
