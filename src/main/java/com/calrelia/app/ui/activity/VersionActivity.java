/*
 * Shows the installed app version and offers updates, reacting to update info pushed in by the
 * presenter. createContentView builds the whole screen in code: a title bar, logo, version labels,
 * a bottom button, and a full-screen contentLayout on top that LoadSir uses for its loading and
 * success states. It relies on createContentView having run before initData, which reads titleView
 * and contentLayout. Update info arrives through showUpdateInfo or showUpdateResult and is kept in
 * upgradeInfo; the shared dialog listener and onResume's checkUpgrade both read it. Both
 * startDownload and installOrDownload first install a cached APK whose MD5 matches; otherwise they
 * start the download service or open the forced-update page.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.ApkDownLoadService;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.VersionPresenter;
import com.calrelia.app.ui.view.UpdateInfoView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.FileUtil;
import com.calrelia.app.util.Md5Util;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;

/**版本信息*/
public class VersionActivity extends BaseActivity implements View.OnClickListener, UpdateInfoView {
    private TitleView titleView;
    private TextView versionText;
    private RelativeLayout contentLayout;

    private VersionPresenter versionPresenter;
    private LoadService loadService;

    private UpdateInfoEntity upgradeInfo;

    /**
     * The left title button closes the screen through finish(), so it also sends the report there;
     * the middle and right buttons do nothing.
     */
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onLeftClick() {
            VersionActivity.this.finish();
        }

        @Override
        public void onMiddleClick() {
        }

        @Override
        public void onRightClick() {
        }
    };

    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
        }
    };

    /**
     * One listener serves every update dialog this screen shows. Action 208 dismisses the dialog
     * and acts on the stored upgradeInfo, 207 only dismisses, and any other action value is
     * ignored.
     */
    private DialogActionListener upgradeDialogListener = new DialogActionListener() {

        @Override
        public void onAction(int action) {
            switch (action) {
                case 208:
                    DialogManager.getInstance().dismissDialog();
                    // The dialog is dismissed before this check, so it still closes when no update
                    // info is held.
                    if (upgradeInfo == null) return;

                    // type 0 downloads in the background, type 1 goes through the forced-update page
                    switch (upgradeInfo.getUpgradesType()) {
                        // Upgrade types other than 0 and 1 fall through, so the dialog closes and
                        // nothing else happens.
                        case 0:
                            startDownload();
                            break;

                        case 1:
                            installOrDownload();
                            break;
                    }
                    break;

                case 207:
                    DialogManager.getInstance().dismissDialog();
                    break;
            }
        }
    };

    @Override
    protected View createContentView() {
        // The outer RelativeLayout stacks three children: the vertical column, the bottom button
        // and contentLayout. Because contentLayout is added last, it is drawn over the others.
        RelativeLayout layout = new  RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(mainParams);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(paramsRoot);
        layout.addView(rootLayout);

        titleView = new TitleView(this);
        titleView.setTitleType(16);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        rootLayout.addView(titleView);


        ImageView logoView = new ImageView(this);
        logoView.setBackgroundColor(Color.GRAY);
        logoView.setBackgroundResource(R.drawable.icon_version_logo_bg);
        // DensityUtil converts design units to pixels; both sides use the width scale, so the logo
        // stays square at 140 units.
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(140),
                DensityUtil.scaleWidth(140));
        logoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoLayoutParams.topMargin = DensityUtil.scaleHeight(152);
        logoView.setLayoutParams(logoLayoutParams);
        rootLayout.addView(logoView);

        versionText = new TextView(this);
        versionText.setTextColor(Color.rgb(33, 33, 33));
        versionText.setTextSize(DensityUtil.scaleTextSize(32));
        LinearLayout.LayoutParams versionTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionTextParams.topMargin = DensityUtil.scaleHeight(28);
        versionTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        versionText.setLayoutParams(versionTextParams);
        rootLayout.addView(versionText);

        TextView versionInfo = new TextView(this);
        versionInfo.setTextColor(Color.rgb(158, 158, 158));
        versionInfo.setTextSize(DensityUtil.scaleTextSize(20));
        versionInfo.setText(R.string.version_info_title);
        LinearLayout.LayoutParams versionInfoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionInfoParams.topMargin = DensityUtil.scaleHeight(8);
        versionInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
        versionInfo.setLayoutParams(versionInfoParams);
        rootLayout.addView(versionInfo);

        TextView checkVersion = new TextView(this);
        // The id lets onClick recognise this view.
        checkVersion.setId(R.id.check_version);
        checkVersion.setTextColor(Color.WHITE);
        checkVersion.setTextSize(DensityUtil.scaleTextSize(31));
        checkVersion.setText(R.string.check_version_title);
        checkVersion.setBackgroundResource(R.drawable.user_out_login_button_bg);
        checkVersion.setGravity(Gravity.CENTER);
        // The button spans the width less 30 units on each side, is 88 units tall and sits 60
        // units above the bottom edge.
        RelativeLayout.LayoutParams checkVersionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, DensityUtil.scaleHeight(88));
        checkVersionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkVersionParams.leftMargin = DensityUtil.scaleWidth(30);
        checkVersionParams.rightMargin = DensityUtil.scaleWidth(30);
        checkVersionParams.bottomMargin = DensityUtil.scaleHeight(60);
        checkVersion.setLayoutParams(checkVersionParams);
        layout.addView(checkVersion);

        // LoadSir is registered on this full-screen layer, so its loading view covers the page
        // above the button.
        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.topMargin = titleView.getHeight();
        contentLayout.setLayoutParams(contentLayoutParams);
        layout.addView(contentLayout);

        versionText.getPaint().setFakeBoldText(true);
        checkVersion.setOnClickListener(this);
        return layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is rebuilt on every resume: with version name 2.4.0 it reads the
        // my_version_title string followed by " V2.4.0".
        versionText.setText(getString(R.string.my_version_title) + " V" + AppUtils.getVersionName(this));
        // Re-checking on each resume shows the forced dialog again if the user came back without
        // updating.
        checkUpgrade();
    }

    @Override
    protected void initData() {
        initStatusBar();
        titleView.setListener(titleListener);
        initLoadSir();
        // The presenter is created only after initLoadSir, so loadService already exists for any
        // view callback that touches it.
        versionPresenter  = new VersionPresenter(this, this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void finish() {
        super.finish();
        // The report runs on every call to finish(), including the one from the title's left
        // button.
        LogReporter.reportShare(null, "X23", getPageName(), null);
    }

    @Override
    public void onClick(View v) {
        // Only the check_version button is handled here; a tap clears the presenter's view and
        // sends a report.
        if (v.getId() == R.id.check_version) {
            versionPresenter.clearView();
            LogReporter.reportCrash("X23");
        }
    }

    @Override
    public void onComplete2() {
        // Shows the loading overlay over contentLayout; onStart2 swaps it back to the normal
        // content.
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onFailure(ApiException ex) {
        handleApiException(ex);
        // Hiding the overlay after the error is handled keeps the page from staying on the loading
        // view.
        onStart2();
    }

    private void initLoadSir() {
        // LoadSir wraps contentLayout, and the screen starts in the success state with no overlay.
        loadService = LoadSir.getDefault().register(contentLayout, reloadListener);
        onStart2();
    }

    @Override
    public void showUpdateInfo(UpdateInfoEntity upgradeInfo) {
        // The info is kept so that a later dialog action, or checkUpgrade on the next resume, can
        // use it.
        this.upgradeInfo = upgradeInfo;
        DialogManager.getInstance().showUpdateDialog(VersionActivity.this, upgradeInfo, upgradeDialogListener);
    }

    @Override
    public void showUpdateResult(UpdateInfoEntity upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        DialogManager.getInstance().showForcedUpdateDialog(this, upgradeInfo, upgradeDialogListener);
    }

    /**
     * Path of the forced update. It returns silently if there is no info, no APK path or no
     * download link. If a cached APK's MD5 matches, it installs that file; otherwise it opens the
     * forced-update page.
     */
    private void installOrDownload() {
        if (upgradeInfo == null) return;

        String path = FileUtil.getApkPath();
        if (TextUtils.isEmpty(path)) return;

        String link = upgradeInfo.getUpgradesLink();
        if (TextUtils.isEmpty(link)) return;

        // install the cached APK directly when its MD5 matches the announced one
        if (FileUtil.fileExists(path)) {
            String md5sum = Md5Util.getFileMd5ByPath(path);
            // Both sums must be non-empty and equal. If the server gives no MD5, the cached file
            // is never installed directly and the flow falls through.
            if (!TextUtils.isEmpty(upgradeInfo.getMd5sum()) && !TextUtils.isEmpty(md5sum) && md5sum.equals(upgradeInfo.getMd5sum())) {
                  Intent intent = IntentUtils.getInstallAppIntent(path, "com.calrelia.app");
                  startActivity(intent);
                  return;
            }
        }
        ActivityNavigator.openForceUpdate(this, upgradeInfo);
    }

    /**
     * A dialog is shown only for a strictly newer, non-zero-type update. For example, upgradesCode
     * 15 against installed 14 continues, but 14 against 14 returns. It also returns when any
     * dialog is already open, so dialogs do not stack.
     */
    private void checkUpgrade() {
        if (upgradeInfo == null) return;
        if (upgradeInfo.getUpgradesCode() <= AppUtils.getVersionCode(this)) return;
        if (upgradeInfo.getUpgradesType() == 0) return;
        if (DialogManager.getInstance().isDialogShowing()) return;
        DialogManager.getInstance().showForcedUpdateDialog(this, upgradeInfo, upgradeDialogListener);
    }

    /**
     * Path of the background update. It uses the same guards and cache check as installOrDownload,
     * but when there is no valid cached APK it hands the download to a service instead of a page.
     */
    private void startDownload() {
        if (upgradeInfo == null) return;

        String path = FileUtil.getApkPath();
        if (TextUtils.isEmpty(path)) return;

        String link = upgradeInfo.getUpgradesLink();
        if (TextUtils.isEmpty(link)) return;

        // install the cached APK directly when its MD5 matches the announced one
        if (FileUtil.fileExists(path)) {
            String md5sum = Md5Util.getFileMd5ByPath(path);
            if (!TextUtils.isEmpty(upgradeInfo.getMd5sum()) && !TextUtils.isEmpty(md5sum) && md5sum.equals(upgradeInfo.getMd5sum())) {
                  Intent intent = IntentUtils.getInstallAppIntent(path, "com.calrelia.app");
                  startActivity(intent);
                  return;
            }
        }

        // The service gets the link and the same path the cache check reads, under these extra
        // keys.
        Intent intent = new Intent(this, ApkDownLoadService.class);
        intent.putExtra("DOWNLOAD_INTENT_APK_URL", link);
        intent.putExtra("DOWNLOAD_INTENT_APK_PATH", path);
        startService(intent);
    }
}
