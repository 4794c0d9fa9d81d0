package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.view.live.PlayBackPlayerCompletionView;
import com.calrelia.app.view.live.player.PlayBackPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;
import com.google.gson.JsonObject;

import java.time.Duration;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J23: a replay plays its recorded video through the player and shows the recorded barrage at its time. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackJobsTest {

    static final String ROOM = "远山X5 雪地挑战回放";

    @After
    public void closeScreens() {
        LiveScreens.closeAll();
    }

    /** Opens room 2's replay and accepts the mobile-data prompt. */
    static PlayBackPlayerActivity openReplay() {
        PlayBackPlayerActivity replay = LiveScreens.openRoom(ROOM, PlayBackPlayerActivity.class).get();
        // The user taps "continue" once the screen has loaded: after the host angle's debounced
        // selection (1 s) has fetched its token and detail, which would otherwise reset a replay
        // that already plays.
        AppDriver.advance(Duration.ofSeconds(2));
        AppDriver.settle(500);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(replay.getWindow().getDecorView()).contains(replay.getString(R.string.Live_play_continue))));
        LiveScreens.click(replay.getWindow().getDecorView(), replay.getString(R.string.Live_play_continue));
        return replay;
    }

    /** The replay's main player (the one inside the PlayBackPlayerView). */
    static AliMediaPlayer player(PlayBackPlayerActivity replay) {
        PlayBackPlayerView view = AppDriver.find(replay.getWindow().getDecorView(), PlayBackPlayerView.class, v -> true);
        return AppDriver.find(view, AliMediaPlayer.class, v -> true);
    }

    /** Hands the video textures their surfaces, as the system does, and tells whether the main player plays. */
    static boolean playing(PlayBackPlayerActivity replay) {
        LiveScreens.surfacesReady(replay);
        return player(replay).isPlaying();
    }

    @Test
    public void aReplayPlaysWithTheRecordedBarrageAtItsTimeUntilTheEnd() throws Exception {
        // The connection drops while the replay's detail is on its way: it shows the network error
        // and plays nothing until the user retries.
        PlayBackPlayerActivity replay = openReplay();
        LiveScreens.runUntilAsked("live/info", LiveScreens.asked("live/info"));
        android.net.NetworkInfo mobile = ContentScreens.network(null);
        View screen = replay.getWindow().getDecorView();
        String netError = replay.getString(R.string.live_status_net_wrong);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(screen).contains(netError)));
        LiveScreens.surfacesReady(replay);
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(screen).contains(netError));
        assertFalse(playing(replay));
        ContentScreens.network(mobile);
        LiveScreens.click(screen, replay.getString(R.string.live_retry));
        assertTrue(AppDriver.waitUntil(() -> playing(replay)));
        assertTrue(AppDriver.waitUntil(() -> LiveScreens.danmaku(replay).contains("这是四驱版吗")));
        for (BaseDanmaku d : LiveScreens.danmakuItems(replay)) {
            if ("冰面漂移好帅".contentEquals(d.text)) assertEquals(3000, d.getTime());
            if ("这是四驱版吗".contentEquals(d.text)) assertEquals(9000, d.getTime());
        }

        AppDriver.advance(Duration.ofSeconds(4));
        DanmakuView danmaku = AppDriver.find(replay.getWindow().getDecorView(), DanmakuView.class, v -> true);
        long now = danmaku.getCurrentTime();
        assertTrue("danmaku clock " + now, now >= 3000 && now < 9000); // the first is due, the second not yet
        assertEquals(now, player(replay).getCurrentPosition(), 200);

        PlayBackPlayerCompletionView done = AppDriver.find(replay.getWindow().getDecorView(), PlayBackPlayerCompletionView.class, v -> true);
        assertFalse(done.getVisibility() == View.VISIBLE);
        AppDriver.advance(Duration.ofSeconds(60));
        AppDriver.settle(100);
        assertEquals(View.VISIBLE, done.getVisibility());
    }

    @Test
    public void aReplayOpenedInLandscapeTurnsBackToPortrait() {
        HomeActivity home = LiveScreens.openHome();
        LiveScreens.tapRoom(home, LiveScreens.openLiveTab(home, ROOM), ROOM);
        RuntimeEnvironment.setQualifiers("+land");
        PlayBackPlayerActivity replay = LiveScreens.follow(home, PlayBackPlayerActivity.class).get();
        AppDriver.settle(500);
        RuntimeEnvironment.setQualifiers("+port");
        Configuration portrait = replay.getResources().getConfiguration();
        replay.onConfigurationChanged(portrait);
        replay.onConfigurationChanged(portrait); // the keyboard comes and goes in portrait
        AppDriver.settle(100);
        assertFalse(replay.isFinishing());
    }

    @Test
    public void aReplayWithoutARecordingPlaysNothing() {
        JsonObject live = null;
        for (com.google.gson.JsonElement e : TestServers.backend().store().data().getAsJsonArray("lives")) {
            if (e.getAsJsonObject().get("liveId").getAsInt() == 21) live = e.getAsJsonObject();
        }
        synchronized (TestServers.backend().store()) {
            live.addProperty("vid", "");
        }
        try {
            PlayBackPlayerActivity replay = openReplay();
            AppDriver.settle(500);
            LiveScreens.surfacesReady(replay);
            AppDriver.settle(1000);
            assertFalse(playing(replay));
            // Opened without its replay, the screen closes at once and goes away cleanly.
            ActivityController<PlayBackPlayerActivity> bare = Robolectric.buildActivity(PlayBackPlayerActivity.class).setup();
            assertTrue(bare.get().isFinishing());
            bare.pause().stop().destroy();
        } finally {
            synchronized (TestServers.backend().store()) {
                live.addProperty("vid", "vid-replay-room2");
            }
        }
    }
}
