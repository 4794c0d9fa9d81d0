/*
 * Drives the home screen against the test backend to check the tab titled "栏目" and its feed cards.
 * Most tests log in a fresh member and may follow author 1 through the API before starting the
 * app. They then wait for the first card of the expected view class. Results are checked on the
 * server, either in the backend store or through its list endpoints, so each check polls until the
 * server state changes. The hooks write upgradesCode and the share answer around every test
 * because both outlast a single test.
 */
package com.calrelia.app.ui.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.activity.SplashActivity;
import com.calrelia.app.ui.activity.UserLoginActivity;
import com.calrelia.app.view.home.HomeBottomView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.calrelia.app.view.home.hometab.tablist.HomeAboutTabListHotItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListHotItemView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The followed feed on the second tab (J10) and its cards (J9): a followed author's card is liked,
 * collected and shared; while the member follows nobody, the feed offers every author's content
 * with a follow button.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Both hooks write upgradesCode into this object to set the backend's upgrade data around each
     * test.
     */
    private static JsonObject upgrade() {
        return TestServers.backend().store().data().getAsJsonObject("upgrade");
    }

    @Before
    public void noUpdatePending() {
        upgrade().addProperty("upgradesCode", 20); // no update dialog over home
    }

    @After
    public void restoreServer() {
        // Puts upgradesCode back to 21 and the share answer back to CANCEL, so later tests start
        // from those values whatever this test changed.
        upgrade().addProperty("upgradesCode", 21);
        UMShareAPI.setAnswer(UMShareAPI.Answer.CANCEL, null);
    }

    /**
     * Starts the app with no member logged in. The splash is built and the clock moved on 10
     * seconds so the splash starts its next screen. That intent then builds HomeActivity, which
     * comes back as a controller so the caller can drive its lifecycle.
     */
    private static ActivityController<HomeActivity> openHome() {
        TestServers.backend();
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(10));
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, toHome).setup().visible();
    }

    /**
     * Finds the tab by its label text inside the bottom bar and clicks the label's parent rather
     * than the label itself.
     */
    private static void selectTab(HomeActivity home, String title) {
        View bar = home.findViewById(R.id.home_bottom_tab_view);
        ((View) AppDriver.findText(bar, title).getParent()).performClick();
    }

    /**
     * Searches the store's articles by articleId; an unknown id throws at once instead of giving
     * null, so a bad id fails the test where it happens.
     */
    private static JsonObject serverArticle(int id) {
        for (JsonElement a : TestServers.backend().store().data().getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("articleId").getAsInt() == id) return a.getAsJsonObject();
        }
        throw new IllegalArgumentException("no article " + id);
    }

    /**
     * Returns the list inside the first ColumnFragment that has a view, or null while no such
     * fragment exists yet; firstCard polls until this stops being null.
     */
    private static AutoPlayVideoRecyclerView feed(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColumnFragment && f.getView() != null) {
                return AppDriver.findView(f.getView(), AutoPlayVideoRecyclerView.class);
            }
        }
        return null;
    }

    /** The feed's first card, once the tab has shown it. */
    private static <T extends View> T firstCard(HomeActivity home, Class<T> kind) {
        selectTab(home, "栏目");
        // Waits until the list exists and child 0 is exactly the requested kind. With no followed
        // author the first card is a HomeAboutTabListHotItemView, so asking for
        // HomeTabListHotItemView would fail here.
        assertTrue("the feed shows no " + kind.getSimpleName(), AppDriver.waitWithFrames(() -> {
            AutoPlayVideoRecyclerView list = feed(home);
            return list != null && kind.isInstance(list.getChildAt(0));
        }));
        // The list is looked up again because the wait's lambda keeps nothing.
        return kind.cast(feed(home).getChildAt(0));
    }

    /**
     * Only the first page of 20 is read, so an article collected beyond that page would not be
     * found.
     */
    private static Set<Integer> collectedIds() {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement a : AppDriver.call("api/memberCollection/list", "pageNo", "1", "pageSize", "20")
                .getAsJsonObject().getAsJsonArray("list")) {
            ids.add(a.getAsJsonObject().get("articleId").getAsInt());
        }
        return ids;
    }

    @Test
    public void aFeedCardIsLikedCollectedAndShared() {
        AppDriver.loginNewMember();
        // Author 1 is followed before the app starts, so the feed opens with followed content and
        // its first card is a HomeTabListHotItemView.
        AppDriver.call("api/memberFollow/follow", "authorId", "1", "flag", "1");
        HomeActivity home = AppDriver.startApp();
        HomeTabListHotItemView card = firstCard(home, HomeTabListHotItemView.class);
        HomeColumnInfoEntity info = (HomeColumnInfoEntity) card.getTag();
        int id = info.getArticleId();
        // The server's count is read before the click so the wait can look for exactly one more.
        // If up is 7, the like must make it 8.
        int likes = serverArticle(id).get("up").getAsInt();

        card.findViewById(R.id.home_item_like_button).performClick();
        assertTrue("the like did not reach the server",
                AppDriver.waitUntil(() -> serverArticle(id).get("up").getAsInt() == likes + 1));

        card.findViewById(R.id.home_item_collection_button).performClick();
        assertTrue("the article is not in the member's collection", AppDriver.waitUntil(() -> collectedIds().contains(id)));

        // With the share stub answering COMPLETE, picking a platform should end in the success
        // toast.
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, null);
        card.findViewById(R.id.home_item_shared_button).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog must show the card's own article title.
        assertTrue(AppDriver.texts(share.getWindow().getDecorView()).contains(info.getTitle()));
        share.findViewById(R.id.shared_wechat_layout).performClick();
        String done = home.getString(R.string.shared_success_title);
        assertTrue("no share result", AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void loggedOutTheCardsLikeAndCollectOpenTheLoginScreen() {
        AppDriver.loginNewMember();
        AppDriver.call("api/memberFollow/follow", "authorId", "1", "flag", "1");
        HomeActivity home = AppDriver.startApp();
        HomeTabListHotItemView card = firstCard(home, HomeTabListHotItemView.class);
        int id = ((HomeColumnInfoEntity) card.getTag()).getArticleId();
        int likes = serverArticle(id).get("up").getAsInt();
        // Drains the activities started so far, so the next call returns only what the like and
        // collect clicks start.
        shadowOf(home).getNextStartedActivity();
        App.getInstance().setUser(null); // logged out, as the settings screen does
        for (int button : new int[]{R.id.home_item_like_button, R.id.home_item_collection_button}) {
            card.findViewById(button).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        }
        // After 300 ms the server's like count must still equal the count read before. A
        // logged-out click must open login and send no like.
        AppDriver.settle(300);
        assertEquals(likes, serverArticle(id).get("up").getAsInt());
    }

    @Test
    public void loggedOutTheFollowedTabOpensLoginAndTheBarGoesBack() {
        // Uses openHome instead of AppDriver.startApp because no member is logged in here.
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity home = controller.get();
        selectTab(home, "栏目");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After the lifecycle round trip, the bar must be back on position 0, the first tab, and
        // not left on the followed tab.
        controller.pause().stop().restart().resume(); // back from the login screen without logging in
        assertEquals(0, ((HomeBottomView) home.findViewById(R.id.home_bottom_tab_view)).getCurrentPosition());
    }

    @Test
    public void loggedInTheFollowedTabListsTheFollowedAuthorsContent() {
        AppDriver.loginNewMember();
        AppDriver.call("api/memberFollow/follow", "authorId", "1", "flag", "1");
        Set<Integer> expected = new HashSet<>();
        // The expected ids are every article in the store whose authorId is 1.
        for (JsonElement a : TestServers.backend().store().data().getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("authorId").getAsInt() == 1) expected.add(a.getAsJsonObject().get("articleId").getAsInt());
        }
        HomeActivity home = AppDriver.startApp();
        firstCard(home, HomeTabListHotItemView.class);
        Set<Integer> shown = new HashSet<>();
        // Compares against the adapter's data rather than on-screen children, so rows not yet laid
        // out still count. Sets ignore order and duplicates.
        for (ColumnsRecommendEntity row : feed(home).getmHomeTabListAdapter().getData()) {
            shown.add(row.getListInfo().getArticleId());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void anAuthorIsFollowedFromTheFeed() {
        AppDriver.loginNewMember();
        // No author is followed, so the first card is the kind that carries a follow button.
        HomeActivity home = AppDriver.startApp();
        HomeAboutTabListHotItemView card = firstCard(home, HomeAboutTabListHotItemView.class);
        int authorId = ((HomeColumnInfoEntity) card.getTag()).getAuthor().getAuthorId();

        card.findViewById(R.id.menu_add_about).performClick();
        // Polls the server's first page of 20 followed authors until the card's author shows up.
        assertTrue("the follow did not reach the server", AppDriver.waitUntil(() -> {
            for (JsonElement a : AppDriver.call("api/memberFollow/list", "pageNo", "1", "pageSize", "20")
                    .getAsJsonObject().getAsJsonArray("list")) {
                if (a.getAsJsonObject().get("authorId").getAsInt() == authorId) return true;
            }
            return false;
        }));
    }
}
