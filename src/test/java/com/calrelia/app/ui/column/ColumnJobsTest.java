/*
 * Tests home's column tabs against the backend seed: each tab's carousel and card ids, pull to
 * refresh, paging by load more, and reordering columns in CategorySortActivity so the order
 * survives a restart. Expected ids are computed from the live "articles" array by serverArticles.
 * addArticle appends copies of seed article 4 with ids from FIRST_ADDED_ID upward, and
 * restoreServer drops every article at or above that id after each test. Lists are reached through
 * the HomeTabFragment instances in home's fragment manager. Gestures are built from MotionEvents
 * with explicit times while AppDriver.advance moves the clock.
 */
package com.calrelia.app.ui.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.db.HomeColumnsStore;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.ui.activity.CategorySortActivity;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.adapter.ColumnSortAdapter;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListRecommendItemView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Home columns: one tab per server column with its carousel and cards, refresh and paging (J7); column order (J8). */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobsTest {

    /** Articles a test adds to the server; removed afterwards. */
    private static final int FIRST_ADDED_ID = 1000;

    private static JsonArray articles() {
        // Returns the live seed array, so additions change what the server answers.
        return TestServers.backend().store().data().getAsJsonArray("articles");
    }

    @After
    public void restoreServer() {
        JsonArray kept = new JsonArray();
        // Keeping only ids below FIRST_ADDED_ID removes what tests added; the array is replaced,
        // not edited in place.
        for (JsonElement a : articles()) if (a.getAsJsonObject().get("articleId").getAsInt() < FIRST_ADDED_ID) kept.add(a);
        TestServers.backend().store().data().add("articles", kept);
    }

    /** Adds an article (made from seed article 4) to a column on the server. */
    private static void addArticle(int id, int columnsId, String title) {
        // Index 3 is the fourth seed article; deepCopy leaves the seed entry itself unchanged.
        JsonObject a = articles().get(3).getAsJsonObject().deepCopy();
        a.addProperty("articleId", id);
        a.addProperty("title", title);
        JsonArray columns = new JsonArray();
        columns.add(columnsId);
        // The copy is placed in exactly one column, replacing whatever columns article 4 had.
        a.add("columnIds", columns);
        // The push time falls as the id rises: id 1000 gets 1_799_999_999_000 and id 1001 one
        // millisecond less, so every added article has its own time.
        a.addProperty("pushTime", 1_800_000_000_000L - id);
        articles().add(a);
    }

    /** Article ids of a column on the server: its carousel (focus) ones, or its cards. */
    private static Set<Integer> serverArticles(int columnsId, boolean focus) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement e : articles()) {
            JsonObject a = e.getAsJsonObject();
            boolean inColumn = false;
            // An article belongs to the column if any of its columnIds equals it.
            for (JsonElement c : a.getAsJsonArray("columnIds")) inColumn |= c.getAsInt() == columnsId;
            // focus true puts the article in the carousel, false among the cards, matching
            // carouselIds and cardIds.
            if (inColumn && a.get("focus").getAsBoolean() == focus) ids.add(a.get("articleId").getAsInt());
        }
        return ids;
    }

    private static List<String> tabTitles(HomeActivity home) {
        return AppDriver.texts(AppDriver.findView(home.getWindow().getDecorView(), SlidingTabLayout.class));
    }

    /** The card list of a column's tab, once that tab has been shown. */
    private static AutoPlayVideoRecyclerView columnList(HomeActivity home, int columnsId) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment && ((HomeTabFragment) f).getColumnsEntity().getColumnsId() == columnsId
                    && f.getView() != null) {
                AutoPlayVideoRecyclerView list = AppDriver.findView(f.getView(), AutoPlayVideoRecyclerView.class);
                if (list != null && list.getmHomeTabListAdapter() != null) return list;
            }
        }
        return null;
    }

    private static Set<Integer> cardIds(AutoPlayVideoRecyclerView list) {
        Set<Integer> ids = new HashSet<>();
        for (ColumnsRecommendEntity row : list.getmHomeTabListAdapter().getData()) {
            // Rows without listInfo, such as the carousel row, are skipped.
            if (row.getListInfo() != null) ids.add(row.getListInfo().getArticleId());
        }
        return ids;
    }

    private static Set<Integer> carouselIds(AutoPlayVideoRecyclerView list) {
        Set<Integer> ids = new HashSet<>();
        // Carousel items sit in the first row's recommendLists; a first row without them gives an
        // empty set.
        ColumnsRecommendEntity first = list.getmHomeTabListAdapter().getData().get(0);
        if (first.getRecommendLists() != null) for (HomeColumnInfoEntity i : first.getRecommendLists()) ids.add(i.getArticleId());
        return ids;
    }

    private static void gesture(View v, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, then five moves 16 ms apart each covering a fifth of the distance, then up at 100
        // ms; from 50 to 450, for example, the moves reach 130, 210, 290, 370 and 450.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void eachColumnTabShowsItsCarouselAndCardsAndAPullRefreshesIt() {
        HomeActivity home = AppDriver.startApp();
        List<String> names = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (JsonElement c : TestServers.backend().store().data().getAsJsonArray("columns")) {
            names.add(c.getAsJsonObject().get("name").getAsString());
            ids.add(c.getAsJsonObject().get("columnsId").getAsInt());
        }
        // The tab titles must equal the seed's column names in seed order.
        assertTrue(AppDriver.waitUntil(() -> tabTitles(home).equals(names)));

        for (int i = 0; i < names.size(); i++) {
            int column = ids.get(i);
            AppDriver.findText(AppDriver.findView(home.getWindow().getDecorView(), SlidingTabLayout.class), names.get(i)).performClick();
            // A tab's list only becomes available once that tab is shown, so columnList is polled
            // after the click.
            assertTrue("tab " + names.get(i) + " shows no cards", AppDriver.waitWithFrames(() -> columnList(home, column) != null));
            AutoPlayVideoRecyclerView list = columnList(home, column);
            assertEquals(serverArticles(column, true), carouselIds(list));
            assertEquals(serverArticles(column, false), cardIds(list));
            // A HomeTabListRecommendItemView as first child means the carousel row is drawn at the
            // top.
            assertTrue(AppDriver.waitWithFrames(() -> list.getChildAt(0) instanceof HomeTabListRecommendItemView));
        }

        AppDriver.findText(AppDriver.findView(home.getWindow().getDecorView(), SlidingTabLayout.class), names.get(0)).performClick();
        AutoPlayVideoRecyclerView first = columnList(home, ids.get(0));
        // The article is added after the list has loaded, so only a refresh can bring it in.
        addArticle(FIRST_ADDED_ID, ids.get(0), "刚刚发布");
        SmartRefreshLayout refresh = (SmartRefreshLayout) first.getParent();
        // The pull runs from y 50 down by 400 dp, turned into pixels with the display density.
        gesture(refresh, refresh.getWidth() / 2f, 50, 50 + 400 * refresh.getResources().getDisplayMetrics().density);
        assertTrue("the pull did not refresh", AppDriver.waitWithFrames(() -> cardIds(first).contains(FIRST_ADDED_ID)));
        // The refresh must have ended, not stay spinning.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void loadMoreFetchesTheNextPageUntilThereIsNoMore() {
        int column = 2;
        // Twenty-five cards are added on top of the column's seed cards, more than one page of 20.
        for (int i = 0; i < 25; i++) addArticle(FIRST_ADDED_ID + i, column, "新车速递 " + i);
        int cards = serverArticles(column, false).size(); // more than one page of 20
        HomeActivity home = AppDriver.startApp();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.findText(home.getWindow().getDecorView(), "新车") != null));
        AppDriver.findText(AppDriver.findView(home.getWindow().getDecorView(), SlidingTabLayout.class), "新车").performClick();
        assertTrue(AppDriver.waitWithFrames(() -> columnList(home, column) != null));
        AutoPlayVideoRecyclerView list = columnList(home, column);
        // The first page shows exactly 20 cards.
        assertEquals(20, cardIds(list).size());

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // Scrolls in 2000 px steps, at most 40 times, until the footer starts loading.
        for (int i = 0; i < 40 && !refresh.isLoading(); i++) {
            list.scrollBy(0, 2000);
            AppDriver.advance(Duration.ofMillis(50));
        }
        // After the next page every card the server has for the column is shown.
        assertTrue("no next page", AppDriver.waitUntil(() -> cardIds(list).size() == cards));
        assertFalse(refresh.isLoading());

        // Further scrolls past the end must not start another load.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 2000);
            AppDriver.advance(Duration.ofMillis(50));
        }
        assertFalse("asked for a page past the last", refresh.isLoading());
        assertEquals(cards, cardIds(list).size());
    }

    @Test
    public void theSortScreenReordersColumnsAndHomeKeepsTheOrderAfterARestart() {
        // deleteAll3 clears the stored column order so this test starts from the server's order.
        HomeColumnsStore.deleteAll3(RuntimeEnvironment.getApplication()); // the store outlives a test
        HomeActivity home = AppDriver.startApp();
        assertTrue(AppDriver.waitUntil(() -> tabTitles(home).equals(Arrays.asList("推荐", "新车", "视频"))));

        home.findViewById(R.id.home_recommend_menu).performClick();
        // Home opens the sort screen for a result; the screen is built here from that request's
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        CategorySortActivity sort = Robolectric.buildActivity(CategorySortActivity.class, request.intent).setup().visible().get();
        RecyclerView grid = AppDriver.findView(sort.getWindow().getDecorView(), RecyclerView.class);
        ColumnSortAdapter adapter = (ColumnSortAdapter) grid.getAdapter();
        // All three tiles must be laid out before the drag.
        assertTrue(AppDriver.waitWithFrames(() -> grid.getChildCount() == 3));
        assertEquals("视频", adapter.getData().get(2).getName());

        // long-press the third tile and drag it onto the second
        View from = grid.getChildAt(2), to = grid.getChildAt(1);
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        // The drop point is the second tile's position plus 30 px in x, a little past its left
        // edge.
        float dx = to.getLeft() - from.getLeft() + 30, dy = to.getTop() - from.getTop(); // a little past it, inside the grid
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing past the long-press timeout lets the grid start dragging before any move
        // arrives.
        AppDriver.advance(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves, each covering a tenth of the way, with 16 ms of fake time between them.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            AppDriver.advance(Duration.ofMillis(16));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // One second of fake time lets the drop finish.
        AppDriver.advance(Duration.ofSeconds(1));
        List<String> sorted = new ArrayList<>();
        for (HomeColumnsEntity c : adapter.getData()) sorted.add(c.getName());
        assertEquals(Arrays.asList("推荐", "视频", "新车"), sorted);

        sort.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(sort.isFinishing());
        // The sort screen's result is handed to home with receiveResult, and home's tabs must
        // follow the new order at once.
        shadowOf(home).receiveResult(request.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals(Arrays.asList("推荐", "视频", "新车"), tabTitles(home));

        // A fresh start must read the stored order rather than the server's.
        HomeActivity restarted = AppDriver.startApp();
        assertTrue("the order was lost at the restart",
                AppDriver.waitUntil(() -> tabTitles(restarted).equals(Arrays.asList("推荐", "视频", "新车"))));
    }
}
