/*
 * Drives the app under Robolectric through a host's broadcast. The host logs in from the home
 * screen's My tab, waits for the start-live row, picks a room and brings the camera surface up.
 * The test then checks the signed push address, receives a viewer message and ends the broadcast
 * behind a confirm dialog. A second test logs in a fresh member and checks that the row never
 * appears. Both tests share myTabLoggedInAs for the login path, and the first reads the camera
 * view's private state through field.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.view.livestart.LiveSurfaceView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** J24: a member the server lists rooms for starts a broadcast from the My tab, sees viewers' messages and ends it. */
@RunWith(RobolectricTestRunner.class)
public class LiveStartJobsTest {

    /**
     * If this number stops matching a member the backend lists rooms for, the start-live row never
     * shows and the first waitUntil in the host test returns false.
     */
    private static final String HOST_MOBILE = "13900000001"; // seed member 1, host of rooms 1 and 2

    @After
    public void closeScreens() {
        // Runs after every test, passed or failed, so activities opened through LiveScreens do not
        // carry over into the next test.
        LiveScreens.closeAll();
    }

    /** Home's My tab, logged in through the login screen a menu row opens. */
    static HomeActivity myTabLoggedInAs(String mobile) {
        HomeActivity home = LiveScreens.openHome();
        // Index 4 selects the My tab, the same index MemberSteps.openMyTab uses.
        LiveScreens.selectTab(home, 4);
        AppDriver.advance(Duration.ofMillis(300));
        // Before login the start-live row must be absent, so a later sighting of it proves the
        // login changed the page.
        assertFalse(AppDriver.texts(home.getWindow().getDecorView()).contains(home.getString(R.string.live_start)));
        // With no member logged in, the row labelled my_message_title leads to the login screen,
        // which logInThrough then fills in.
        LiveScreens.click(home.getWindow().getDecorView(), home.getString(R.string.my_message_title));
        LiveScreens.logInThrough(home, mobile);
        // Brings home back to the foreground so the My tab can show the new member.
        LiveScreens.comeBack(home);
        return home;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the name
     * must be declared there. Any reflective failure is rethrown unchecked so the test fails at
     * the call.
     */
    static Object field(Object of, String name) {
        try {
            Field f = of.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aHostGoesLiveFromMyTabSeesViewersAndEndsTheBroadcast() throws Exception {
        HomeActivity home = myTabLoggedInAs(HOST_MOBILE);
        // The row depends on the server saying this member hosts rooms, so the test polls instead
        // of checking once.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).contains(home.getString(R.string.live_start))));
        LiveScreens.click(home.getWindow().getDecorView(), home.getString(R.string.live_start));

        LiveStartActivity rooms = LiveScreens.follow(home, LiveStartActivity.class).get();
        // Both seeded room titles must be listed before one of them is clicked.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(rooms.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("星河S9 上市直播", "远山X5 雪地挑战回放"))));
        LiveScreens.click(rooms.getWindow().getDecorView(), "星河S9 上市直播");

        LivePushFlowActivity push = LiveScreens.follow(rooms, LivePushFlowActivity.class).get();
        LiveSurfaceView camera = AppDriver.find(push.getWindow().getDecorView(), LiveSurfaceView.class, v -> true);
        // The inner SurfaceView may not exist the moment the screen opens, so the test polls for
        // it.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(camera, SurfaceView.class, v -> true) != null));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(AppDriver.find(camera, SurfaceView.class, v -> true)).getFakeSurfaceHolder();
        // Robolectric's fake holder does not fire surfaceCreated by itself, so the test invokes
        // each registered callback; the pusher's wait on the next lines depends on this.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder); // the camera surface is up
        AlivcLivePusher pusher = (AlivcLivePusher) field(camera, "pusher");
        // Polls until the push library reports the PUSHING status.
        assertTrue(AppDriver.waitUntil(() -> pusher.getCurrentStatus() == AlivcLivePushStats.PUSHING));
        String url = (String) field(camera, "pushUrl");
        // The URL must point at the local server under /live/room1-main with vhost=live and
        // auth_key of the form digits-0-0-hash. Group 1 is the path, group 2 the digits and group
        // 3 a 32-digit lowercase hex digest.
        Matcher m = Pattern.compile("rtmp://127\\.0\\.0\\.1(/live/room1-main)\\?vhost=live&auth_key=(\\d+)-0-0-([0-9a-f]{32})").matcher(url);
        assertTrue(url, m.matches());
        // The signed text is path, digits, "-0-0-" and the key joined in that order; for digits
        // 1700 it begins "/live/room1-main-1700-0-0-".
        String signed = m.group(1) + "-" + m.group(2) + "-0-0-YOUR_AUTH_KEY";
        // BigInteger with signum 1 keeps the MD5 digest non-negative, and %032x left-pads with
        // zeros, so a digest starting with a byte below 0x10 still gives 32 digits to compare with
        // group 3.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)))), m.group(3));

        // A type 1 message on topic live/1 reaches room 1's screen, which must render it as
        // "userName: text".
        LiveScreens.publish("live/1", "{\"type\":1,\"text\":\"主播好\",\"timelost\":-1,\"userName\":\"老周\"}");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(push.getWindow().getDecorView()).contains("老周: 主播好")));

        push.findViewById(R.id.live_push_over).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling must only close the dialog; the broadcast screen stays open, as the next two
        // asserts check.
        LiveScreens.click(ask.getWindow().getDecorView(), push.getString(R.string.live_push_over_cancle));
        assertFalse(ask.isShowing());
        assertFalse(push.isFinishing());
        // A second press with confirm is what actually finishes the push activity.
        push.findViewById(R.id.live_push_over).performClick();
        LiveScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), push.getString(R.string.live_push_over_confirm));
        assertTrue(push.isFinishing());
    }

    @Test
    public void aMemberWithoutRoomsGetsNoStartLiveRow() {
        // A freshly generated mobile belongs to a new member with no rooms.
        HomeActivity home = myTabLoggedInAs(AppDriver.freshMobile());
        // Waiting for the nickname proves login finished and the tab refreshed; without it the
        // absence check could pass only because the page had not loaded yet.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).contains(
                com.calrelia.app.base.App.getInstance().getUserInfo().getNikeName())));
        // The extra second gives any room lookup time to answer before the row is checked to still
        // be absent.
        AppDriver.settle(1000);
        assertFalse(AppDriver.texts(home.getWindow().getDecorView()).contains(home.getString(R.string.live_start)));
    }
}
