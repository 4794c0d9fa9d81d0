/*
 * Exercises the app update flow against the backend seed's "upgrade" entry. It covers an optional
 * update dialog at home start, a forced update whose screen back cannot leave, and the manual
 * check on the settings' version screen. Tests edit upgradesCode, upgradesType and versionName to
 * steer the server's answer, and restoreServer puts back 21, 0 and "2.1.0" after each test.
 * Downloads run as ApkDownLoadService through AppDriver.runService. A finished download is judged
 * by the installer intent (installerOpened) and by comparing the stored APK's MD5 with the
 * server's md5sum (serverMd5). freshFileProviderRoots empties FileProvider's static cache before
 * each test.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.ApkDownLoadService;
import com.calrelia.app.util.FileUtil;
import com.calrelia.app.util.Md5Util;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Updates: an optional update offered at home start (J4), a forced one (J5), and the version check
 * in the settings (J6). The installed version is 20; the server's seed offers 21 ("2.1.0").
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    /**
     * Returns the live seed object, so addProperty on it changes what the server answers from then
     * on.
     */
    private static JsonObject upgrade() {
        return TestServers.backend().store().data().getAsJsonObject("upgrade");
    }

    /**
     * FileProvider keeps the folders it resolved per authority for the life of the process; each test
     * has folders of its own, as a fresh start of the app would.
     */
    @Before
    public void freshFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static field of the support FileProvider, so it is reached by
        // reflection and cleared in place.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void restoreServer() {
        // A test that changed the seed would otherwise leave its values for the next test.
        upgrade().addProperty("upgradesCode", 21);
        upgrade().addProperty("upgradesType", 0);
        upgrade().addProperty("versionName", "2.1.0");
    }

    /** The update dialog once it shows, with the offered version. */
    private static Dialog updateDialog(String versionName) {
        // Polled because the dialog appears only after the version check has answered.
        assertTrue("no update dialog", AppDriver.waitUntil(
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected title is update_info_title formatted with the version name, so a dialog
        // offering another version fails the check.
        String title = RuntimeEnvironment.getApplication().getString(R.string.update_info_title, versionName);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(title));
        return dialog;
    }

    private static boolean installerOpened() {
        // peek leaves the intent queued, so repeated polls keep seeing the same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // An installer launch is recognised as an ACTION_VIEW intent whose type is the APK MIME
        // type.
        return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                && "application/vnd.android.package-archive".equals(next.getType());
    }

    private static String serverMd5() {
        // Asks the version endpoint as installed version 20 and reads the md5sum it gives for the
        // offered file.
        return AppDriver.call("api/init/versionUpgrades", "versionCode", "20").getAsJsonObject().get("md5sum").getAsString();
    }

    @Test
    public void anOptionalUpdateDownloadsAndOpensTheInstallerThenInstallsTheVerifiedFileAtOnce() {
        AppDriver.serveDownloads();
        AppDriver.startApp();
        // clear_cache_confirm is the id of the update dialog's confirm button.
        updateDialog("2.1.0").findViewById(R.id.clear_cache_confirm).performClick();
        assertTrue("no download started", AppDriver.waitUntil(() -> AppDriver.runService(ApkDownLoadService.class)));
        assertTrue("the installer did not open", AppDriver.waitWithFrames(UpdateJobsTest::installerOpened));
        // The stored file's MD5 equal to the server's md5sum shows the whole file arrived.
        assertEquals(serverMd5(), Md5Util.getFileMd5ByPath(FileUtil.getApkPath()));

        // Clearing the recorded activities and services lets the second start's checks see only
        // what that start does.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        AppDriver.startApp();
        updateDialog("2.1.0").findViewById(R.id.clear_cache_confirm).performClick();
        // No wait here: with a matching file already stored, the installer must open right on the
        // tap.
        assertTrue(installerOpened());
        // false from runService means no ApkDownLoadService was started for the second start.
        assertFalse("downloaded again", AppDriver.runService(ApkDownLoadService.class));
    }

    @Test
    public void aStoredFileWhoseMd5DiffersIsDownloadedAgainNotInstalled() throws IOException {
        // A stored file with other content has a different MD5 from the server's md5sum.
        Files.write(new File(FileUtil.getApkPath()).toPath(), "not the update".getBytes(StandardCharsets.UTF_8));
        AppDriver.startApp();
        updateDialog("2.1.0").findViewById(R.id.clear_cache_confirm).performClick();
        // The mismatching file is not installed; a new download is started instead.
        assertFalse(installerOpened());
        assertTrue("no new download", AppDriver.runService(ApkDownLoadService.class));
    }

    @Test
    public void aForcedUpdateComesBackOnEveryReturnAndItsScreenBlocksBackThenInstalls() {
        // upgradesType 1 makes the server offer the update as forced.
        upgrade().addProperty("upgradesType", 1);
        AppDriver.serveDownloads();
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(10));
        // The splash's intent to home is used to build home with a controller, so its lifecycle
        // can be driven later.
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        Dialog forced = updateDialog("2.1.0");
        // The forced dialog must not be cancellable, so back or a touch outside cannot dismiss it.
        assertFalse("the forced dialog can be cancelled", shadowOf(forced).isCancelable());
        forced.findViewById(R.id.clear_cache_confirm).performClick();
        // Confirming opens ForceUpdateActivity, which must show the downloading text.
        ForceUpdateActivity force = AppDriver.follow(home.get());
        assertTrue(AppDriver.texts(force.getWindow().getDecorView()).contains(force.getString(R.string.down_loading_title)));
        // Both halves of a back press are sent; the forced screen must not start finishing.
        force.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        force.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back left the forced update", force.isFinishing());

        // Taking home through stop, restart and resume stands for leaving and coming back; a new
        // dialog instance must then be showing.
        home.pause().stop().restart().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(forced, again);
        assertTrue("the forced dialog did not come back", again.isShowing());

        // The download begun by the forced screen then completes and opens the installer.
        assertTrue("the installer did not open", AppDriver.waitWithFrames(UpdateJobsTest::installerOpened));
        assertEquals(serverMd5(), Md5Util.getFileMd5ByPath(FileUtil.getApkPath()));
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsItsMd5IsNotInstalled() {
        upgrade().addProperty("upgradesType", 1);
        AppDriver.serveDownloads();
        HomeActivity home = AppDriver.startApp();
        Dialog forced = updateDialog("2.1.0");
        // Changing versionName after the dialog shows means the downloaded file's MD5 no longer
        // matches, so the forced screen must show force_update_error_title.
        upgrade().addProperty("versionName", "2.1.0-broken"); // the file served from now on is another one
        forced.findViewById(R.id.clear_cache_confirm).performClick();
        ForceUpdateActivity force = AppDriver.follow(home);
        String error = force.getString(R.string.force_update_error_title);
        assertTrue("no error shown", AppDriver.waitWithFrames(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        // The installer must not open for the file that failed the check.
        assertFalse("installed a file that failed its check", installerOpened());
    }

    @Test
    public void theVersionCheckInSettingsSaysNoUpdateOrOffersOne() {
        HomeActivity home = AppDriver.startApp();
        View root = home.getWindow().getDecorView();
        ((View) AppDriver.findText(root, "我的").getParent()).performClick();
        AppDriver.settle(100);
        // Climbs from the settings label to its first ancestor with a click listener, the row
        // itself.
        View settingsRow = AppDriver.findText(root, home.getString(R.string.my_focus_setting_title));
        while (!settingsRow.hasOnClickListeners()) settingsRow = (View) settingsRow.getParent();
        settingsRow.performClick();
        MySettingActivity settings = AppDriver.follow(home);
        settings.findViewById(R.id.version_layout).performClick();
        VersionActivity version = AppDriver.follow(settings);

        // Setting upgradesCode to 20, the installed version, makes the server offer nothing.
        upgrade().addProperty("upgradesCode", 20);
        version.findViewById(R.id.check_version).performClick();
        String none = version.getString(R.string.no_update_title);
        assertTrue("no 'no update' toast", AppDriver.waitUntil(() -> none.equals(ShadowToast.getTextOfLatestToast())));

        upgrade().addProperty("upgradesCode", 21);
        // Remembering the last dialog lets the wait spot a new one; updateDialog alone could
        // accept a dialog left over from home start.
        Dialog before = ShadowDialog.getLatestDialog();
        version.findViewById(R.id.check_version).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != before));
        updateDialog("2.1.0");
    }
}
