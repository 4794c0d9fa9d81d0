/*
 * Checks push handling under Robolectric. tapNotification starts the notification-click screen
 * with a raw body extra and follows it to the splash; the tests then advance the clock to reach
 * home. A body that names an article makes home start that article's detail screen. An unreadable
 * body gives a toast and a splash with no article extra. The last two tests deliver messages
 * through the push agent and watch the My tab's message count and badge dot until the message row
 * is opened.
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
import android.view.ViewGroup;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.ui.adapter.MyMenuAdapter;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push: a tapped notification opens its article through the splash; incoming pushes raise the My tab's badge until the messages are opened (J3, J42). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** The splash a tapped notification with this body leads to. */
    private static SplashActivity tapNotification(String body) {
        // The backend and permissions are set up here, because every notification test starts with
        // this call.
        TestServers.backend();
        AppDriver.grantPermissions();
        // The body extra carries the push payload as a string; the click screen must finish itself
        // after starting the splash, which follow returns.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushNotifyClickActivity.class).putExtra("body", body);
        PushNotifyClickActivity click = Robolectric.buildActivity(PushNotifyClickActivity.class, tap).setup().get();
        assertTrue("the notification screen stays open", click.isFinishing());
        return AppDriver.follow(click);
    }

    @Test
    public void aPushNamingAnArticleOpensThatArticleThroughTheSplash() {
        // The payload nests JSON inside a string: custom holds an escaped object with articleId 3
        // and bizType 1.
        SplashActivity splash = tapNotification("{\"body\":{\"custom\":\"{\\\"articleId\\\":3,\\\"bizType\\\":1}\"}}");
        // Ten seconds of clock time carries the splash on to home.
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        // Home passes the article on, so the next activity it starts must be the detail screen
        // with articleId 3.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("articleId", 0));
    }

    @Test
    public void aPushWhoseBodyCannotBeReadOpensTheSplashAlone() {
        SplashActivity splash = tapNotification("not json");
        // A body that cannot be read still opens the splash, with a toast, and gives no
        // ARTICLEINFO extra.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(splash.getIntent().<ArticleSourceEntity>getParcelableExtra("ARTICLEINFO"));
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        assertNotNull(home);
        assertNull("home opened content of its own", shadowOf(home).getNextStartedActivity());

        // a body whose article part cannot be read opens the splash alone too
        SplashActivity plain = tapNotification("{\"body\":{\"custom\":\"not json\"}}");
        assertNull(plain.getIntent().<ArticleSourceEntity>getParcelableExtra("ARTICLEINFO"));
    }

    @Test
    public void aFirstPushWhileTheMyTabIsOpenShowsOnItsMessageRow() {
        AppDriver.loginNewMember();
        HomeActivity home = AppDriver.startApp();
        MyTab.showMyTab(home);
        AppDriver.advance(Duration.ofMillis(300)); // the tab has shown its count
        // The row's holder is taken before the push, so the wait below watches that same view.
        MyMenuAdapter.MyMenuViewHolder row0 = (MyMenuAdapter.MyMenuViewHolder) MyTab.menu(home).findViewHolderForAdapterPosition(0);
        // An empty UMessage is enough to count as one incoming message.
        PushAgent.getInstance(home).receive(new UMessage());
        // waitWithFrames keeps frames running until the row's text reads 1.
        assertTrue("the message row shows no count of 1", AppDriver.waitWithFrames(() -> "1".contentEquals(row0.messageTitle.getText())));
    }

    @Test
    public void incomingPushesRaiseTheMyTabBadgeUntilTheMessagesAreOpened() {
        AppDriver.loginNewMember();
        HomeActivity home = AppDriver.startApp();
        // The badge dot is the second child of the parent of the "我的" tab label, and it starts
        // hidden.
        View dot = ((ViewGroup) AppDriver.findText(home.getWindow().getDecorView(), "我的").getParent()).getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());

        // two messages arrive from the push service
        PushAgent.getInstance(home).receive(new UMessage());
        PushAgent.getInstance(home).receive(new UMessage());
        // The settle gives both receipts time to reach the UI before the dot is checked.
        AppDriver.settle(100);
        assertEquals(View.VISIBLE, dot.getVisibility());

        MyTab.showMyTab(home);
        MyMenuAdapter.MyMenuViewHolder row0 = (MyMenuAdapter.MyMenuViewHolder) MyTab.menu(home).findViewHolderForAdapterPosition(0);
        assertTrue("the message row shows no count of 2", AppDriver.waitWithFrames(() -> "2".contentEquals(row0.messageTitle.getText())));
        assertEquals(View.VISIBLE, row0.messageTitle.getVisibility());

        // Opening row 0 marks the messages as seen: the app's push flag drops, the row count
        // becomes INVISIBLE and the dot GONE.
        MyTab.openRow(home, 0);
        assertFalse(App.getInstance().getPushMsg().isShow());
        assertEquals(View.INVISIBLE, row0.messageTitle.getVisibility());
        assertEquals(View.GONE, dot.getVisibility());
    }
}
