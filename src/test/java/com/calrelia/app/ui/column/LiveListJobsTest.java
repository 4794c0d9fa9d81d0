/*
 * Checks the live tab through the LiveScreens helpers against the backend's liveRooms data. Each
 * test opens home and then the live tab, waiting for the named room to appear. It then taps rows
 * and checks which player activity was started, with which room id in its extra, or that none was.
 * The After hook closes every screen, so each test starts from a fresh home.
 */
package com.calrelia.app.ui.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.ui.activity.CarViews;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.activity.LivePlayerActivity;
import com.calrelia.app.ui.activity.LiveScreens;
import com.calrelia.app.ui.activity.PlayBackPlayerActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: the live tab lists the server's rooms; a live room opens the live player, a replay the replay player. */
@RunWith(RobolectricTestRunner.class)
public class LiveListJobsTest {

    @After
    public void closeScreens() {
        LiveScreens.closeAll();
    }


    @Test
    public void liveTabListsTheRoomsAndOpensTheirPlayers() {
        HomeActivity home = LiveScreens.openHome();
        RecyclerView list = LiveScreens.openLiveTab(home, "星河S9 上市直播");
        // The store holds three rooms, and all of them must be rows.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = AppDriver.texts(home.getWindow().getDecorView());
        // At least one row must show the live status label.
        assertTrue(shown.toString(), shown.contains(RuntimeEnvironment.getApplication().getString(R.string.live_status_live_name)));

        LiveScreens.tapRoom(home, list, "星河S9 上市直播");
        LivePlayerActivity live = LiveScreens.follow(home, LivePlayerActivity.class).get();
        // The live player receives the tapped room as a parcelable extra; this room's id is 1,
        // while the replay below carries id 2.
        assertEquals(1, ((LiveDetailEntity) live.getIntent().getParcelableExtra("LIVE_PLAYER_INFO")).getLiveRoomId());

        LiveScreens.tapRoom(home, list, "远山X5 雪地挑战回放");
        PlayBackPlayerActivity replay = LiveScreens.follow(home, PlayBackPlayerActivity.class).get();
        assertEquals(2, ((LiveDetailEntity) replay.getIntent().getParcelableExtra("PLAYBACK_PLAYER_INFO")).getLiveRoomId());
    }

    @Test
    public void aReloadOnTheLiveTabsErrorPageAsksForTheRoomsAgain() {
        HomeActivity home = LiveScreens.openHome();
        LiveScreens.openLiveTab(home, "星河S9 上市直播");
        // The room is renamed in the store. The reload can then only be proven by the new name
        // appearing, which the old list could not show.
        JsonObject room = TestServers.backend().store().data().getAsJsonArray("liveRooms").get(0).getAsJsonObject();
        // Synchronizes on the store object, so the edit does not interleave with other code that
        // locks the same store.
        synchronized (TestServers.backend().store()) {
            room.addProperty("liveRoomName", "星河S9 上市直播 返场");
        }
        try {
            // Shows the error page directly instead of failing a real load.
            home.showNetError(); // as a failed load leaves it
            // Clicking the error page's title text should ask the server for the rooms again.
            CarViews.click(home.getWindow().getDecorView(), home.getString(R.string.load_sir_error_title));
            assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).contains("星河S9 上市直播 返场")));
        } finally {
            synchronized (TestServers.backend().store()) {
                room.addProperty("liveRoomName", "星河S9 上市直播");
            }
        }
    }

    @Test
    public void aRoomThatIsNeitherLiveNorRecordedOnlySaysSo() {
        HomeActivity home = LiveScreens.openHome();
        RecyclerView list = LiveScreens.openLiveTab(home, "星河S9 上市直播");
        LiveScreens.tapRoom(home, list, "银杉GT 赛道日预告");
        // After 100 ms no player may have started, and the only result is the over-message toast.
        AppDriver.settle(100);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.live_status_over_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoomTappedJustBeforeTheAppClosesOpensNothing() {
        HomeActivity home = LiveScreens.openHome();
        RecyclerView list = LiveScreens.openLiveTab(home, "星河S9 上市直播");
        // Climbs from the matching TextView to the list's direct child, the row view itself, then
        // clicks it without the helper.
        View row = AppDriver.find(list, TextView.class, t -> "星河S9 上市直播".contentEquals(t.getText()));
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        LiveScreens.closeAll(); // within the list's 400 ms debounce
        // 500 ms is past the 400 ms window, so any delayed start would have run by now; none may
        // have.
        AppDriver.advance(Duration.ofMillis(500));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
