/*
 * Tests the live room screen reached from the home screen's live tab: starting the stream, losing
 * and retrying the network, switching angle and definition, danmaku and status from the MQTT
 * broker, and the room closing. watch, startStream, player and assertSignedStream are also used by
 * other live tests. Stream addresses are read back from the log through LiveScreens.playedUrls and
 * checked for their signature. After each test, screens and broker state are cleared and the share
 * stub's answer is reset.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.view.CornerView;
import com.calrelia.app.view.live.LiveOverView;
import com.calrelia.app.view.live.LivePlayerListPositionItemView;
import com.calrelia.app.view.player.AliMediaPlayer;
import com.umeng.socialize.UMShareAPI;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: watching a live room — its stream, camera angles, definition, danmaku from the broker, the room closing. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerJobsTest {

    @After
    public void closeScreens() {
        LiveScreens.closeAll();
        // setAnswer is static, so the COMPLETE answer one test sets is put back to CANCEL for the
        // next.
        UMShareAPI.setAnswer(UMShareAPI.Answer.CANCEL, null);
    }


    /**
     * openRoom finds the room's row in the live list by this name.
     */
    private static final String ROOM = "星河S9 上市直播";

    /** Opens room 1, accepts the mobile-data prompt, and lets the stream start. */
    static LivePlayerActivity watch() {
        LivePlayerActivity live = LiveScreens.openRoom(ROOM, LivePlayerActivity.class).get();
        return startStream(live);
    }

    static LivePlayerActivity startStream(LivePlayerActivity live) {
        // The prompt must appear before it can be clicked, and it only appears after the room's
        // detail loads.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(live.getWindow().getDecorView()).contains(live.getString(R.string.Live_play_continue))));
        LiveScreens.click(live.getWindow().getDecorView(), live.getString(R.string.Live_play_continue));
        // Surfaces are handed over inside the poll because the texture views can appear after the
        // click.
        assertTrue(AppDriver.waitUntil(() -> {
            LiveScreens.surfacesReady(live);
            return player(live).isPlaying();
        }));
        return live;
    }

    static AliMediaPlayer player(LivePlayerActivity live) {
        // Picks an AliMediaPlayer that has been laid out or is attached to a parent.
        return AppDriver.find(live.findViewById(R.id.live_player_view), AliMediaPlayer.class, p -> p.getWidth() > 0 || p.getParent() != null);
    }

    /** The address must be the decrypted stream with the definition suffix, signed as CryptoUtils signs it. */
    static void assertSignedStream(String url, String stream) throws Exception {
        // Group 1 is the path, group 2 the auth_key number and group 3 the 32-digit hex signature;
        // the host must be local.
        Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:\\d+(/files/live/" + stream + "\\.m3u8)\\?auth_key=(\\d+)-0-0-([0-9a-f]{32})").matcher(url);
        assertTrue(url, m.matches());
        // The signed string is path, number, "-0-0-" and the key constant, joined with dashes, as
        // the regex split them.
        String signed = m.group(1) + "-" + m.group(2) + "-0-0-YOUR_AUTH_KEY";
        // %032x keeps leading zeros, because BigInteger's value alone would drop them.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, m.group(3));
    }

    @Test
    public void watchALiveRoomSwitchAnglesSeeDanmakuUntilItCloses() throws Exception {
        // The connection drops while the stream's detail is on its way: the room shows the network
        // error and plays nothing until the user retries.
        ActivityController<LivePlayerActivity> screen = LiveScreens.openRoom(ROOM, LivePlayerActivity.class);
        LivePlayerActivity live = screen.get();
        View room = live.getWindow().getDecorView();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains(live.getString(R.string.Live_play_continue))));
        // Requests already sent are counted, so that runUntilAsked waits for the one this click
        // sends.
        int asked = LiveScreens.asked("live/info");
        LiveScreens.click(room, live.getString(R.string.Live_play_continue));
        // Main-thread tasks run only until the request goes out, so its answer is still pending
        // when the network is cut on the next line.
        LiveScreens.runUntilAsked("live/info", asked);
        // The network state returned here is kept and restored before the retry.
        android.net.NetworkInfo mobile = ContentScreens.network(null);
        String netError = live.getString(R.string.live_status_net_wrong);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains(netError)));
        LiveScreens.surfacesReady(live);
        // After the pause, the error must still show and no stream address may have been handed to
        // a player.
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(room).contains(netError));
        assertTrue(LiveScreens.playedUrls().isEmpty());
        ContentScreens.network(mobile);
        LiveScreens.click(room, live.getString(R.string.live_retry));
        assertTrue(AppDriver.waitUntil(() -> {
            LiveScreens.surfacesReady(live);
            return player(live).isPlaying();
        }));
        List<String> urls = LiveScreens.playedUrls();
        // The first stream is the main angle with the _sd suffix.
        assertSignedStream(urls.get(urls.size() - 1), "room1-main_sd");
        assertTrue(AppDriver.texts(live.getWindow().getDecorView()).contains("20")); // the stream's likes

        // A type-1 message on room 1's topic must show up in the danmaku view.
        LiveScreens.publish("live/1", "{\"type\":1,\"text\":\"开场了\",\"timelost\":-1,\"userName\":\"老周\"}");
        assertTrue(AppDriver.waitUntil(() -> LiveScreens.danmaku(live).contains("开场了")));

        // The address count is taken before the switch, so the wait below sees a new address.
        int before = LiveScreens.playedUrls().size();
        LiveScreens.click(live.getWindow().getDecorView(), "车内机位");
        AppDriver.advance(java.time.Duration.ofMillis(1100)); // the selection's debounce
        assertTrue(AppDriver.waitUntil(() -> {
            LiveScreens.surfacesReady(live);
            return LiveScreens.playedUrls().size() > before;
        }));
        urls = LiveScreens.playedUrls();
        // The sub angle keeps the same definition suffix.
        assertSignedStream(urls.get(urls.size() - 1), "room1-sub_sd");

        // Covered for a moment and back: the stream plays again, and the player it played on is released.
        AliyunVodPlayer covered = player(live).getAliPlayer();
        screen.pause().resume();
        assertTrue(AppDriver.waitUntil(() -> {
            LiveScreens.surfacesReady(live);
            return player(live).isPlaying();
        }));
        // The old player must be back in Idle after the screen resumes on a new one.
        assertEquals(IAliyunVodPlayer.PlayerState.Idle, covered.getPlayerState());

        // A message on the room's close topic must make the screen finish.
        LiveScreens.publish("live/1/close", "{}");
        assertTrue(AppDriver.waitUntil(live::isFinishing));
        // Gone from the screen, an angle's preview is no longer reloaded every 10 seconds.
        CornerView preview = AppDriver.find(room, LivePlayerListPositionItemView.class, v -> true).getImageLoadView();
        screen.pause().stop().destroy();
        // The drawable is cleared so that any reload would set a new one.
        preview.setImageDrawable(null);
        AppDriver.advance(java.time.Duration.ofSeconds(11));
        // Eleven seconds is longer than the 10-second reload period, so a null drawable means no
        // reload ran.
        assertNull(preview.getDrawable());
    }

    @Test
    public void inFullScreenAnotherDefinitionReloadsTheStreamAndACancelledShareSharesNothing() throws Exception {
        ActivityController<LivePlayerActivity> screen = LiveScreens.openRoom(ROOM, LivePlayerActivity.class);
        LivePlayerActivity live = startStream(screen.get());
        live.findViewById(R.id.screen_button).performClick(); // full screen: the system turns the device
        // Robolectric doesn't rotate, so the landscape qualifier and a configuration change stand
        // in for the system turning the device.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        AppDriver.settle(200);
        live.findViewById(R.id.live_menu_definition_button).performClick();
        // The most recent dialog is the definition picker opened by the click above.
        Dialog qualities = ShadowDialog.getLatestDialog();
        int before = LiveScreens.playedUrls().size();
        LiveScreens.click(qualities.getWindow().getDecorView(), live.getString(R.string.definition_stand_title));
        assertTrue(AppDriver.waitUntil(() -> {
            LiveScreens.surfacesReady(live);
            return LiveScreens.playedUrls().size() > before;
        }));
        List<String> urls = LiveScreens.playedUrls();
        // The option titled definition_stand_title must reload the main angle with the _hd suffix.
        assertSignedStream(urls.get(urls.size() - 1), "room1-main_hd");
        // Choosing an option must also close the picker.
        assertTrue(!qualities.isShowing());

        // The stub would report a completed share, so only the close button keeps this share from
        // happening.
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, null);
        live.findViewById(R.id.live_menu_shared_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_close_layout).performClick();
        AppDriver.settle(300);
        // No toast may appear, since the panel was closed without sharing.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoomThatEndedBeforeItOpensShowsItsEndAndPlaysNothing() {
        // The store's first room record is the room this test opens.
        com.google.gson.JsonObject room = TestServers.backend().store().data().getAsJsonArray("liveRooms").get(0).getAsJsonObject();
        HomeActivity home = LiveScreens.openHome();
        android.support.v7.widget.RecyclerView list = LiveScreens.openLiveTab(home, ROOM);
        // The room is marked ended after the list has loaded and before the tap, so the screen
        // sees it as ended when it opens.
        synchronized (TestServers.backend().store()) {
            room.addProperty("state", 2);
        }
        try {
            LiveScreens.tapRoom(home, list, ROOM);
            LivePlayerActivity live = LiveScreens.follow(home, LivePlayerActivity.class).get();
            LiveOverView over = AppDriver.find(live.getWindow().getDecorView(), LiveOverView.class, v -> true);
            assertTrue(AppDriver.waitUntil(() -> over.getVisibility() == View.VISIBLE));
            AppDriver.settle(300);
            // No TextureView may exist, so no video surface was made for the ended room.
            assertTrue(AppDriver.find(live.getWindow().getDecorView(), android.view.TextureView.class, v -> true) == null);
        } finally {
            synchronized (TestServers.backend().store()) {
                room.addProperty("state", 1);
            }
        }
    }

    @Test
    public void theRoomsEndAnnouncedOnTheBrokerStopsThePlayer() {
        LivePlayerActivity live = watch();
        // A status message with state 2 on the room's status topic marks the room as ended.
        LiveScreens.publish("live/1/status", "{\"state\":2,\"stateMsg\":\"已结束\",\"liveRoomId\":1}");
        LiveOverView over = AppDriver.find(live.getWindow().getDecorView(), LiveOverView.class, v -> true);
        assertTrue(AppDriver.waitUntil(() -> over.getVisibility() == View.VISIBLE));
        assertTrue(!player(live).isPlaying());
        // Unlike the close topic, an ended status keeps the screen open with its end view showing.
        assertTrue(!live.isFinishing());
    }
}
