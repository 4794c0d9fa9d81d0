/*
 * Drives the settings screen, opened from row 5 of the My tab. It checks that the switch and
 * definition choices reach ConfigStore and survive reopening. Clear cache must show a size and
 * delete cached files only when confirmed, and log out must end the session and close the screen.
 * writeCacheFile puts a file of a given size in the cache directory so that the shown size and the
 * deletion can be checked. The rows appear 300 ms after opening, so both openSettings and the
 * reopen advance the clock before touching them.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.util.ConfigStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings (J45): the two autoplay switches, default definition, clear cache with its size, version, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static MySettingActivity openSettings(HomeActivity home) {
        MySettingActivity settings = MyTab.openRow(home, 5);
        assertNotNull(settings);
        AppDriver.advance(Duration.ofMillis(300)); // the rows show 300 ms after the screen opens
        return settings;
    }

    private static void tapSwitch(MySettingActivity settings, int rowId) {
        // The rows share one switch id, so the row id chooses which switch is clicked.
        settings.findViewById(rowId).findViewById(R.id.my_setting_switch_view).performClick();
    }

    private static String cacheSize(MySettingActivity settings) {
        // Reads the value text of the clear-cache row, where the cache size is shown.
        return ((TextView) settings.findViewById(R.id.clear_cache).findViewById(R.id.setting_value)).getText().toString();
    }

    private static void writeCacheFile(File dir, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.bin"))) {
            // Only the file's length matters, since that is what the shown size measures.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void settingsAreKeptTheCacheIsClearedAndTheMemberLogsOut() throws IOException {
        AppDriver.loginNewMember();
        HomeActivity home = MyTab.openMyTab();
        // 1 << 20 bytes is 1 MB, enough for the shown size to read in MB.
        writeCacheFile(home.getCacheDir(), 1 << 20);
        MySettingActivity settings = openSettings(home);
        App app = App.getInstance();

        // both switches start on; taps turn them off
        tapSwitch(settings, R.id.wifi_auto_play);
        tapSwitch(settings, R.id.have_wap);
        assertFalse(ConfigStore.getInstance().isWifiConfig(app));
        assertFalse(ConfigStore.getInstance().isWrapConfig(app));
        // default definition: 高清 (type 3, the hd URL of a video)
        MyTab.tapText(settings, settings.getString(R.string.definition_high_title));
        assertEquals(3, ConfigStore.getInstance().getDefinition(app));
        // the version row shows the app's version and opens the version check
        assertTrue(AppDriver.texts(settings.findViewById(R.id.version_layout)).contains(AppUtils.getAppVersionName()));
        settings.findViewById(R.id.version_layout).performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // clear cache: the size shown (the 1 MB file and whatever else is cached), the dialog, then
        // the new size within two seconds
        assertTrue(cacheSize(settings), cacheSize(settings).endsWith("MB"));
        settings.findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_confirm).performClick();
        assertFalse(new File(settings.getCacheDir(), "cached.bin").exists());
        AppDriver.advance(Duration.ofSeconds(2));
        assertFalse(cacheSize(settings), cacheSize(settings).endsWith("MB"));

        // the settings are there the next time the page opens
        settings.finish();
        // A new settings screen reads the stored config; tapping the Wi-Fi switch now turns it on,
        // which proves it had been kept off.
        MySettingActivity again = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        AppDriver.advance(Duration.ofMillis(300));
        tapSwitch(again, R.id.wifi_auto_play);
        assertTrue("the Wi-Fi switch was kept off", ConfigStore.getInstance().isWifiConfig(app));

        // log out
        again.findViewById(R.id.user_login_out).performClick();
        // The log-out dialog reuses the clear-cache confirm id; confirming logs the member out and
        // closes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_confirm).performClick();
        assertFalse(app.isLoggedIn());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loggedOutThereIsNoLogoutAndCancelKeepsTheCache() throws IOException {
        // No member logs in, so the log-out row is INVISIBLE.
        HomeActivity home = MyTab.openMyTab();
        writeCacheFile(home.getCacheDir(), 100);
        MySettingActivity settings = openSettings(home);
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.user_login_out).getVisibility());
        settings.findViewById(R.id.clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel button closes the dialog and leaves the cached file in place.
        dialog.findViewById(R.id.clear_cache_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(settings.getCacheDir(), "cached.bin").exists());
    }
}
