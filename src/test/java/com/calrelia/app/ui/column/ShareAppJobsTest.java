/*
 * Checks sharing the app from the My tab through the UMShareAPI stub. The stub is set to COMPLETE
 * before each test and reset to CANCEL after it. The first test starts the app normally, picks a
 * platform, and expects the success toast and a log entry carrying the download link. The second
 * opens the My tab directly, without the splash's share info, and expects no toast at all.
 */
package com.calrelia.app.ui.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.activity.MyTab;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Share the app (J44): My tab → "推荐给好友" → a platform; the link and icon are the splash's share info. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppJobsTest {

    @After
    public void resetShareAnswer() {
        UMShareAPI.setAnswer(UMShareAPI.Answer.CANCEL, null);
    }

    /**
     * Looks for a log line with tag "c" that starts with sendLog and holds both "C6" and the link.
     */
    private static boolean shareReported(String url) {
        return ShadowLog.getLogsForTag("c").stream().anyMatch(l -> l.msg.startsWith("sendLog") && l.msg.contains("C6") && l.msg.contains(url));
    }

    @Test
    public void theAppIsSharedWithTheSplashsDownloadLink() {
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, null);
        HomeActivity home = MyTab.showMyTab(AppDriver.startApp());
        MyTab.openRow(home, 4);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("no share menu", menu);
        menu.findViewById(R.id.shared_wechat_layout).performClick();
        // The menu must close as soon as a platform is picked.
        assertFalse(menu.isShowing());
        AppDriver.settle(100);
        assertEquals(home.getString(R.string.shared_success_title), ShadowToast.getTextOfLatestToast());
        // The expected link is the backend's base URL with this apk path appended.
        String link = TestServers.backend().baseUrl() + "files/apk/calrelia.apk";
        assertTrue(AppDriver.waitUntil(() -> shareReported(link)));
    }

    @Test
    public void withoutTheSplashsShareInfoNothingIsShared() {
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, null);
        // Opens the My tab without going through startApp, so the splash's share info is absent.
        HomeActivity home = MyTab.openMyTab();
        MyTab.openRow(home, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_qq_layout).performClick();
        AppDriver.settle(100);
        // No toast at all, neither success nor failure.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
