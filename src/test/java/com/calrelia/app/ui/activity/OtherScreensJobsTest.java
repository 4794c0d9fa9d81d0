/*
 * Tests for screens outside the usual flows. These are the service-agreement page reached from the
 * login screen, the test and demo activities built straight from explicit intents, HomeTabActivity
 * opened through ActivityNavigator, and AuthorActivity given only an author id. Each test builds
 * or follows an activity in Robolectric and checks what it shows, logs or toasts. AppDriver.follow
 * returns the activity the given one started.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.imageload.PhotoLoadView;
import com.calrelia.app.view.player.AliPlayerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The service agreement page from login (J49) and the screens only an intent opens: test and demo screens, HomeTabActivity, AuthorActivity. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensJobsTest {

    /**
     * An explicit intent for cls against the Robolectric application.
     */
    private static Intent intentFor(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void theLoginPromptOpensTheServiceAgreementWhoseBackCloses() {
        HomeActivity home = MyTab.openMyTab();
        home.findViewById(R.id.user_info_layout).performClick(); // logged out: the login screen
        // The tap on the user info area while logged out started the login screen.
        UserLoginActivity login = AppDriver.follow(home);
        assertNotNull(login);
        login.findViewById(R.id.user_login_prompt).performClick(); // the code keeps this prompt hidden
        // performClick calls the listener even though the prompt is hidden, so the agreement page
        // is still reached this way.
        UserServiceAgreeActivity agreement = AppDriver.follow(login);
        assertNotNull(agreement);
        // The page's title comes from the title_view_service_agree string.
        assertTrue(AppDriver.texts(agreement.getWindow().getDecorView()).contains(agreement.getString(R.string.title_view_service_agree)));
        TitleView title = AppDriver.find(agreement.getWindow().getDecorView(), TitleView.class, v -> v.isShown());
        // The TitleView's first child is the back control.
        title.getChildAt(0).performClick(); // back
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void theTestScreensOpenFromTheirIntents() {
        // Called only for its effect, as openMyTab does before any screen is built.
        TestServers.backend();
        // TestDemoActivity: its button sends the launch report
        TestDemoActivity demo = Robolectric.buildActivity(TestDemoActivity.class, intentFor(TestDemoActivity.class)).setup().visible().get();
        // Takes the first shown Button on the demo screen.
        Button send = AppDriver.find(demo.getWindow().getDecorView(), Button.class, v -> v.isShown());
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // The report counts as sent when a log line under tag "c" starts with sendLog and contains
        // the expected field.
        assertTrue(ShadowLog.getLogsForTag("c").stream().anyMatch(l -> l.msg.startsWith("sendLog") && l.msg.contains("\"b_2\":\"E1\"")));

        // TestPlayerActivity: a full-screen player with a small one over it
        TestPlayerActivity players = Robolectric.buildActivity(TestPlayerActivity.class, intentFor(TestPlayerActivity.class)).setup().visible().get();
        View root = players.getWindow().getDecorView();
        // The first shown player is taken as the full-screen one.
        AliPlayerView main = AppDriver.find(root, AliPlayerView.class, v -> v.isShown());
        assertNotNull(main);
        // Its parent holds two children: the full-screen player and the small one over it.
        assertEquals(2, ((android.view.ViewGroup) main.getParent()).getChildCount());

        // LocationTestActivity: a full-screen photo, and the count of the local text store as a toast
        LocationTestActivity location = Robolectric.buildActivity(LocationTestActivity.class, intentFor(LocationTestActivity.class)).setup().visible().get();
        assertNotNull(AppDriver.find(location.getWindow().getDecorView(), PhotoLoadView.class, v -> v.isShown()));
        // Runs the queued main-thread work so the toast has been posted before it is read.
        ShadowLooper.idleMainLooper();
        // The failure message is the toast's own text, so a mismatch shows what appeared.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("db size : "));
    }

    @Test
    public void homeTabActivityShowsItsFourPagesAndBackCloses() {
        HomeActivity home = MyTab.openMyTab();
        // openHomeTab starts HomeTabActivity from home, and follow picks it up.
        ActivityNavigator.openHomeTab(home);
        HomeTabActivity tabs = AppDriver.follow(home);
        assertNotNull(tabs);
        // The toolbar title and the four page titles must all be shown.
        assertTrue(AppDriver.texts(tabs.getWindow().getDecorView()).containsAll(List.of("哈哈", "界面1", "界面2", "界面3", "界面4")));
        // The toolbar icon closes the screen.
        tabs.findViewById(R.id.tool_bar_icon).performClick();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void authorActivityShowsTheServersAuthorAndWorks() {
        TestServers.backend();
        // Only the author id is set. The name, intro and article title checked below must
        // therefore come from the backend.
        AuthorInfoEntity author = new AuthorInfoEntity();
        author.setAuthorId(2);
        Intent intent = intentFor(AuthorActivity.class).putExtra("AUTHOR_INFO", author);
        AuthorActivity page = Robolectric.buildActivity(AuthorActivity.class, intent).setup().visible().get();
        // Polls until the fetched author data has reached the page.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView())
                .containsAll(List.of("影像工作室", "用镜头讲汽车故事", "雪原试驾：远山X5 四驱实拍"))));
    }
}
