/*
 * Opens PlayerActivity for video articles and checks playback, the series and more-videos rows,
 * the mobile-data prompt, and retry after a failed load. The network type and drawn surfaces are
 * set through ContentScreens. The player state is read by reflection from AbsPlayerView's private
 * player field. The address handed to the player is read from the app's "definition" log lines
 * through ShadowLog, and closeScreens closes the opened pages after every test.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.ui.adapter.ArticleDetailAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J12: watching a video article. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @After
    public void closeScreens() {
        ContentScreens.closeAll();
    }

    @Test
    public void aVideoArticlePlaysTheSetDefinitionAndOpensItsSeriesAndVideos() {
        // Definition 3 is stored before the page opens, and the expected address below ends in
        // _hd.mp4.
        ConfigStore.getInstance().setDefinition(RuntimeEnvironment.getApplication(), 3); // HD in the settings
        // On Wi-Fi playback starts without a prompt; the mobile-data test leaves this call out.
        ContentScreens.onWifi();
        PlayerActivity page = ContentScreens.open(from -> ActivityNavigator.openPlayer(from, 2, null));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("雪原试驾：远山X5 四驱实拍")));
        // Playback is only expected to start once drawSurfaces has run on the page's views.
        ContentScreens.drawSurfaces(page.getWindow().getDecorView());
        assertTrue("the video did not play", AppDriver.waitUntil(() -> playerState(page) == IAliyunVodPlayer.PlayerState.Started));
        // The logged message is "definition url : " followed by the address, built on the test
        // server's base URL.
        assertEquals("definition url : " + TestServers.backend().baseUrl() + "files/video/snow-x5_hd.mp4", lastPlayedUrl());

        RecyclerView list = list(page);
        // Row 2 of the article list is the series row; its first child opens CarSeriesActivity
        // with MODELID 21.
        ViewGroup series = (ViewGroup) ContentScreens.row(list, 2);
        assertTrue(AppDriver.texts(series).contains("远山X5"));
        series.getChildAt(0).performClick();
        Intent seriesPage = shadowOf(page).getNextStartedActivity();
        assertEquals(CarSeriesActivity.class.getName(), seriesPage.getComponent().getClassName());
        assertEquals(21, seriesPage.getIntExtra("MODELID", -1));

        // Row 4 holds more videos; the second text of its third child is that video's title.
        ViewGroup more = (ViewGroup) ContentScreens.row(list, 4);
        assertEquals("星河S9 夜间灯光秀", AppDriver.texts(more.getChildAt(2)).get(1));
        more.getChildAt(2).performClick();
        PlayerActivity next = ContentScreens.follow(page);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(next.getWindow().getDecorView()).contains("三分钟看完全部灯语")));
    }

    @Test
    public void onMobileDataTheVideoWaitsForTheUserToGoOn() {
        // Without onWifi the page shows a prompt starting with 当前为非WiFi网络 instead of playing.
        PlayerActivity page = ContentScreens.open(from -> ActivityNavigator.openPlayer(from, 2, null));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("雪原试驾：远山X5 四驱实拍")));
        ContentScreens.drawSurfaces(page.getWindow().getDecorView());
        AppDriver.settle(300);
        List<String> shown = AppDriver.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("当前为非WiFi网络")));
        assertNotEquals(IAliyunVodPlayer.PlayerState.Started, playerState(page));

        // go_player_button is the prompt's button to go on; playback must start only after it.
        page.findViewById(R.id.go_player_button).performClick();
        assertTrue(AppDriver.waitUntil(() -> playerState(page) == IAliyunVodPlayer.PlayerState.Started));
    }

    @Test
    public void aRetryAfterAFailedLoadAsksTheServerAgain() {
        // Article id 999 gives a failed load, so the page shows load_sir_error_title.
        PlayerActivity page = ContentScreens.open(from -> ActivityNavigator.openPlayer(from, 999, null));
        String error = page.getString(R.string.load_sir_error_title);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains(error)));
        View retry = MemberSteps.withText(page, error);
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        // Right after the tap the error is gone, so the same error coming back proves a second
        // server answer arrived.
        assertFalse(AppDriver.texts(page.getWindow().getDecorView()).contains(error));
        assertTrue("no second answer came", AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains(error)));
    }

    private static RecyclerView list(PlayerActivity page) {
        // The article list is the RecyclerView whose adapter is an ArticleDetailAdapter; get()
        // throws if there is none.
        return AppDriver.views(page.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> r.getAdapter() instanceof ArticleDetailAdapter).findFirst().get();
    }

    /** What the page's player (the SDK stand-in) is doing. */
    private static IAliyunVodPlayer.PlayerState playerState(PlayerActivity page) {
        try {
            java.lang.reflect.Field field = AbsPlayerView.class.getDeclaredField("player");
            field.setAccessible(true);
            AliMediaPlayer player = (AliMediaPlayer) field.get(page.findViewById(R.id.player_layout));
            // null is returned while the player holds no inner player object yet.
            return player.getAliPlayer() == null ? null : player.getAliPlayer().getPlayerState();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's own trace of the address it handed the player last. */
    private static String lastPlayedUrl() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("definition");
        // Only the newest "definition" message counts; null if none was logged.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
