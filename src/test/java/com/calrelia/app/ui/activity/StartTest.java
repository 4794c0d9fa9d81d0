/*
 * Covers app start from SplashActivity: the countdown into HomeActivity, and home's tabs matching
 * the server's columns. It also covers the ad image downloaded on one start and shown with its
 * countdown on the next, a tap that skips the countdown, and a logged-in member refreshed from the
 * server. Expected values come from the test backend's seed through
 * TestServers.backend().store().data(), so the tests follow the seed instead of fixed text. Time
 * moves only through AppDriver.advance, and the screen a splash started is picked up with
 * AppDriver.follow.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.service.SplashDownLoadService;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.util.FileUtil;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the splash counts down into home, whose first tab lists the server's columns (J1, J7);
 * the ad the server names is fetched for the next start (J1); a logged-in member is refreshed (J2).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCountsDownIntoHomeWithTheServersColumns() {
        List<String> columns = new ArrayList<>();
        // The column names from the seed are the labels home must show; containsAll below ignores
        // their order.
        for (JsonElement c : TestServers.backend().store().data().getAsJsonArray("columns")) {
            columns.add(c.getAsJsonObject().get("name").getAsString());
        }
        // Granting permissions first means no permission request is started, so follow finds home
        // directly after the countdown.
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.settle(300);
        // Ten seconds of fake time let the countdown run out so that the splash starts home.
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        assertNotNull("the splash opened no screen", home);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).containsAll(columns)));
    }

    @Test
    public void withStoragePermissionDeniedTheSplashStillCountsDownIntoHome() {
        // Calling backend() only brings up the test server; no permissions are granted in this
        // test.
        TestServers.backend();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().resume(); // the system's permission dialog closes, denied
        AppDriver.advance(Duration.ofSeconds(10));
        Intent next; // the permission request itself comes first
        // Started intents are drained in order, skipping the permission request and any intent
        // without a component until one names HomeActivity; null means the queue ran out without
        // home.
        do next = shadowOf(splash.get()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())));
        assertNotNull("the splash opened no home", next);
    }

    @Test
    public void theServersAdIsDownloadedThenShownWithItsPlayTimeAtTheNextStart() {
        // The ad's picType and pic decide where the downloaded file is stored, and its playTime
        // decides the expected countdown.
        JsonObject ad = TestServers.backend().store().data().getAsJsonObject("splash").getAsJsonObject("openAppAd");
        AppDriver.grantPermissions();
        // serveDownloads is called so that the ad download started by the splash can complete.
        AppDriver.serveDownloads();
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // With no stored ad yet, the splash image must hold the default background drawable.
        assertTrue("no ad yet, yet no default background",
                showsDefaultBackground(AppDriver.findView(first.get().getWindow().getDecorView(), ImageLoadView.class)));
        // runService is polled until a SplashDownLoadService start has been recorded and run;
        // staying false means the splash never asked for the ad.
        assertTrue("no ad download started", AppDriver.waitUntil(() -> AppDriver.runService(SplashDownLoadService.class)));
        File file = new File(FileUtil.getSplashPhotoPath(ad.get("picType").getAsInt(), ad.get("pic").getAsString()));
        // Only a non-empty file at the path derived from picType and pic counts as downloaded.
        assertTrue("the ad was not downloaded", AppDriver.waitUntil(() -> file.length() > 0));
        // The first splash is torn down so that the next one is a fresh start that finds the
        // stored file.
        first.pause().stop().destroy();

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageLoadView image = AppDriver.findView(next.getWindow().getDecorView(), ImageLoadView.class);
        // the stored ad file goes to the image loader in place of the default background
        assertFalse("the downloaded ad is not shown", showsDefaultBackground(image));
        TextView timer = next.findViewById(R.id.splash_timer);
        List<String> shown = new ArrayList<>();
        HomeActivity home = null;
        // The first step is two seconds and later ones one second; the timer text is recorded
        // after each step, and the loop ends once the splash has started home, after ten steps at
        // most.
        for (int s = 0; s < 10 && home == null; s++) {
            AppDriver.advance(Duration.ofSeconds(s == 0 ? 2 : 1));
            shown.add(timer.getText().toString());
            home = AppDriver.follow(next);
        }
        List<String> expected = new ArrayList<>();
        // Expected labels run from playTime down to 0, each formatted with splash_timer_title; a
        // playTime of 3, for example, gives four labels for 3, 2, 1 and 0.
        for (int n = ad.get("playTime").getAsInt(); n >= 0; n--) expected.add(next.getString(R.string.splash_timer_title, n));
        assertEquals(expected, shown);
        assertNotNull(home);
    }

    private static boolean showsDefaultBackground(ImageLoadView view) {
        // Robolectric records the resource a drawable was created from, so comparing it with
        // icon_splash_default_bg tells the default from a loaded image; a null drawable counts as
        // not the default.
        return view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.icon_splash_default_bg;
    }

    @Test
    public void aTapOnTheCountdownSkipsToHomeOnce() {
        TestServers.backend();
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView timer = splash.findViewById(R.id.splash_timer);
        // Before the first tick the timer is not visible, so it cannot be tapped yet.
        assertTrue("the countdown shows before its first tick", timer.getVisibility() != View.VISIBLE);
        AppDriver.advance(Duration.ofSeconds(2));
        assertEquals("the countdown shows after its first tick", View.VISIBLE, timer.getVisibility());
        timer.performClick();
        // The tap starts home at once, without waiting for the countdown to end.
        assertNotNull(AppDriver.follow(splash));
        AppDriver.advance(Duration.ofSeconds(10));
        // After the countdown would have run out, a second start of home would show up here; null
        // proves the countdown did not also open it.
        assertNull("home was opened twice", AppDriver.follow(splash));
    }

    @Test
    public void aLoggedInMemberIsRefreshedAtStartAndMyTabShowsTheNewName() {
        // The member is logged in locally and then renamed on the server directly, so only a
        // refresh at start can bring the new name into the app.
        UserInfoEntity member = AppDriver.loginNewMember();
        String name = "新昵称" + member.getMemberId();
        AppDriver.call("api/member/edit", "nikeName", name); // changed elsewhere, e.g. on another phone
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The refreshed name must reach App's stored user info, checked before the countdown is
        // advanced.
        assertTrue(AppDriver.waitUntil(() -> name.equals(App.getInstance().getUserInfo().getNikeName())));
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        View root = home.getWindow().getDecorView();
        ((View) AppDriver.findText(root, "我的").getParent()).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.findText(root, name) != null));
    }
}
