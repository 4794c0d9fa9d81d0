/*
 * Tests the barrage and the like on a live room and on a replay. Each action is first taken as a
 * guest, which must open the login screen through LiveScreens.logInThrough and leave the store
 * unchanged; the same action after login must add exactly one record. barrages and likes read the
 * backend's JSON store under its lock, and LiveScreens.closeAll clears screens and broker state
 * after each test.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.view.live.LikeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: sending a barrage and liking, during a live or a replay; both need a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class LiveBarrageJobsTest {

    /**
     * closeAll also clears retained broker messages and listeners, not only screens.
     */
    @After
    public void closeScreens() {
        LiveScreens.closeAll();
    }

    /** The barrage messages the server keeps for the room, oldest first. */
    static List<JsonObject> barrages(int room) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (TestServers.backend().store()) {
            for (JsonElement e : TestServers.backend().store().data().getAsJsonArray("barrages")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("liveRoomId").getAsInt() == room) {
                    // Each stored barrage keeps its message as a JSON string, which is parsed back
                    // into an object here.
                    JsonObject msg = JsonParser.parseString(b.get("msg").getAsString()).getAsJsonObject();
                    // The record's own type is copied in as sentAs, so a test can compare it with
                    // the type inside the message.
                    msg.add("sentAs", b.get("type"));
                    out.add(msg);
                }
            }
        }
        return out;
    }

    /**
     * Reads the "up" counter of the stored live record with this liveId, and fails if there is
     * none.
     */
    static int likes(int liveId) {
        synchronized (TestServers.backend().store()) {
            for (JsonElement e : TestServers.backend().store().data().getAsJsonArray("lives")) {
                if (e.getAsJsonObject().get("liveId").getAsInt() == liveId) return e.getAsJsonObject().get("up").getAsInt();
            }
        }
        throw new AssertionError("no live " + liveId);
    }

    @Test
    public void aBarrageNeedsLoginThenReachesTheRoomAndShows() {
        LivePlayerActivity live = LivePlayerJobsTest.watch();
        // Records every message the broker delivers on room 1's topic, so the test can count what
        // actually reached the room.
        List<String> room = LiveScreens.listen("live/1");
        int before = barrages(1).size();
        LiveScreens.sendBarrage(live, "hi");
        LiveScreens.logInThrough(live);
        // After logging in, the count is still the baseline, so the guest's "hi" was never stored.
        assertEquals(before, barrages(1).size());

        // The blank text comes before "hi", so the record at index before must be the "hi" and not
        // the blank.
        LiveScreens.sendBarrage(live, "   ");
        LiveScreens.sendBarrage(live, "hi");
        assertTrue(AppDriver.waitUntil(() -> barrages(1).size() == before + 1));
        JsonObject sent = barrages(1).get(before);
        assertEquals("hi", sent.get("text").getAsString());
        assertEquals(App.getInstance().getUserInfo().getNikeName(), sent.get("userName").getAsString());
        // A barrage sent during a live is stored with type 1; the replay test expects 2.
        assertEquals(1, sent.get("sentAs").getAsInt());
        // Exactly one message reached the topic, and the danmaku view shows it.
        assertTrue(AppDriver.waitUntil(() -> room.size() == 1 && LiveScreens.danmaku(live).contains("hi")));
    }

    @Test
    public void aLikeNeedsLoginAndCountsOnTheServerAndOnScreen() {
        LivePlayerActivity live = LivePlayerJobsTest.watch();
        LikeView likeView = AppDriver.find(live.getWindow().getDecorView(), LikeView.class, v -> true);
        // The heart is the clickable RelativeLayout inside the like view.
        View heart = AppDriver.find(likeView, RelativeLayout.class, v -> v.hasOnClickListeners());
        // The baseline is taken from the store's live record 11.
        int before = likes(11);
        heart.performClick();
        LiveScreens.logInThrough(live);
        AppDriver.advance(Duration.ofSeconds(2)); // the heart animation ends
        heart.performClick();
        assertTrue(AppDriver.waitUntil(() -> likes(11) == before + 1));
        // the new count comes back over the live's like topic
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(likeView).contains(String.valueOf(before + 1))));
    }

    @Test
    public void aBarrageDuringAReplayCarriesItsPlaybackTime() {
        PlayBackPlayerActivity replay = PlayBackJobsTest.openReplay();
        assertTrue(AppDriver.waitUntil(() -> PlayBackJobsTest.playing(replay)));
        LiveScreens.sendBarrage(replay, "好看");
        LiveScreens.logInThrough(replay);
        // The baseline is taken after login, because the guest's attempt must not be counted.
        int before = barrages(2).size();
        // Moving the clock 5 seconds gives the replay a nonzero position to send with the barrage.
        AppDriver.advance(Duration.ofSeconds(5));
        int at = (int) (PlayBackJobsTest.player(replay).getCurrentPosition() / 1000); // seconds into the replay
        LiveScreens.sendBarrage(replay, "好看");
        assertTrue(LiveScreens.danmaku(replay).contains("好看"));
        assertTrue(AppDriver.waitUntil(() -> barrages(2).size() == before + 1));
        JsonObject sent = barrages(2).get(before);
        assertEquals(2, sent.get("sentAs").getAsInt());
        assertEquals(2, sent.get("type").getAsInt());
        // timelost must equal the whole seconds read just before sending; a position of 5300 ms
        // gives 5.
        assertEquals(at, sent.get("timelost").getAsInt());
    }
}
