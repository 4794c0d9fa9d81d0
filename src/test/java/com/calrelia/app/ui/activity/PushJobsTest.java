package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.entity.ArticleSourceEntity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push: a tapped notification opens its article through the splash; incoming pushes raise the My tab's badge (J3). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** The splash a tapped notification with this body leads to. */
    private static SplashActivity tapNotification(String body) {
        TestServers.backend();
        AppDriver.grantPermissions();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushNotifyClickActivity.class).putExtra("body", body);
        PushNotifyClickActivity click = Robolectric.buildActivity(PushNotifyClickActivity.class, tap).setup().get();
        assertTrue("the notification screen stays open", click.isFinishing());
        return AppDriver.follow(click);
    }

    @Test
    public void aPushNamingAnArticleOpensThatArticleThroughTheSplash() {
        SplashActivity splash = tapNotification("{\"body\":{\"custom\":\"{\\\"articleId\\\":3,\\\"bizType\\\":1}\"}}");
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("articleId", 0));
    }

    @Test
    public void aPushWhoseBodyCannotBeReadOpensTheSplashAlone() {
        SplashActivity splash = tapNotification("not json");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(splash.getIntent().<ArticleSourceEntity>getParcelableExtra("ARTICLEINFO"));
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        assertNotNull(home);
        assertNull("home opened content of its own", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void incomingPushesRaiseTheMyTabBadgeAndCount() {
        AppDriver.loginNewMember();
        HomeActivity home = AppDriver.startApp();
        View root = home.getWindow().getDecorView();
        ViewGroup myTab = (ViewGroup) AppDriver.findText(root, "我的").getParent();
        View dot = myTab.getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());

        // what the push SDK's message handler sends for each message that arrives
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(HomeActivity.MESSAGE_ACTION));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(HomeActivity.MESSAGE_ACTION));
        AppDriver.settle(100);
        assertEquals(View.VISIBLE, dot.getVisibility());

        myTab.performClick();
        AppDriver.settle(100);
        AppDriver.advance(Duration.ofMillis(300));
        assertTrue("the message row shows no count of 2", AppDriver.waitUntil(() -> AppDriver.findText(root, "2") != null));
    }
}
