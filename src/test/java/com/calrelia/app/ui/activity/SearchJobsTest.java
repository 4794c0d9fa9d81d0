/*
 * Runs the search screen under Robolectric against the shared test backend. addZeta enlarges the
 * server data, and restore puts it back after each test. Before each test the stored search
 * history is deleted. submit types a keyword and waits for suggestions before pressing search;
 * submitUnsuggested waits a fixed time instead. rowTypes reads the result adapter's row types, so
 * tests can check a result's layout: cars (5), a more row (6), then articles (7).
 */
package com.calrelia.app.ui.activity;

import static com.calrelia.app.AppDriver.find;
import static com.calrelia.app.ui.activity.MemberSteps.find;
import static com.calrelia.app.ui.activity.MemberSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.db.SearchHistoryStore;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.ui.adapter.SearchCarListAdapter;
import com.calrelia.app.ui.adapter.SearchHotAdapter;
import com.calrelia.app.ui.adapter.SearchListAdapter;
import com.calrelia.app.view.search.SearchCarInfoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search (J33) and the full car list for a keyword (J34). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * A snapshot of models, articles and hotKeys taken by save. JUnit makes a new instance for
     * each test, so it is null, and restore does nothing, unless the test saved.
     */
    private JsonObject saved;

    @Before
    public void start() {
        TestServers.backend();
        AppDriver.grantPermissions();
        // the database session outlives the test, so history from earlier tests is still there
        SearchHistoryStore.deleteAll4(RuntimeEnvironment.getApplication());
    }

    /** Gives the server cars and articles named "Zeta n" for this test; {@link #restore} puts its data back. */
    private void addZeta(int cars, int articles) {
        // The first model and the fourth article (index 3) are copied as templates, with ids from
        // 9001 up and Zeta names; addZeta(5, 23) adds models 9001–9005 and articles 9001–9023.
        JsonObject data = TestServers.backend().store().data();
        synchronized (TestServers.backend().store()) {
            // save runs first, under the same lock, so restore can undo these additions.
            save();
            JsonObject model = data.getAsJsonArray("models").get(0).getAsJsonObject();
            for (int i = 1; i <= cars; i++) {
                JsonObject m = model.deepCopy();
                m.addProperty("modelId", 9000 + i);
                m.addProperty("name", "Zeta " + i);
                data.getAsJsonArray("models").add(m);
            }
            JsonObject article = data.getAsJsonArray("articles").get(3).getAsJsonObject();
            for (int i = 1; i <= articles; i++) {
                JsonObject a = article.deepCopy();
                a.addProperty("articleId", 9000 + i);
                a.addProperty("title", "Zeta 文章 " + i);
                a.add("columnIds", new JsonArray());
                data.getAsJsonArray("articles").add(a);
            }
        }
    }

    private void save() {
        saved = new JsonObject();
        // Deep copies keep the snapshot apart from the live arrays that later steps change.
        for (String k : new String[] {"models", "articles", "hotKeys"}) saved.add(k, TestServers.backend().store().data().get(k).deepCopy());
    }

    @After
    public void restore() {
        // restore is also called in the middle of a test; the @After call then just puts the same
        // snapshot back again.
        if (saved == null) return;
        synchronized (TestServers.backend().store()) {
            // add replaces each key's array with a fresh copy of the snapshot, so the snapshot can
            // be restored more than once.
            for (String k : saved.keySet()) TestServers.backend().store().data().add(k, saved.get(k).deepCopy());
        }
    }

    private static SearchActivity openSearch() {
        return Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    }

    /** The list that shows hot keys and history, or the results. */
    private static RecyclerView results(SearchActivity search) {
        // The same RecyclerView later holds either the hot-key adapter or the result adapter.
        return find(find(search, SmartRefreshLayout.class), RecyclerView.class, r -> true);
    }

    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (SearchListEntity e : ((SearchListAdapter) list.getAdapter()).getData()) types.add(e.getType());
        return types;
    }

    private static EditText box(SearchActivity search) {
        return find(search, EditText.class);
    }

    /** Types the keyword, lets its suggestions arrive (as they do while one types), then presses search. */
    private static void submit(SearchActivity search, String keyword) {
        EditText box = box(search);
        box.setText(keyword);
        SearchCarInfoView suggestions = find(search, SearchCarInfoView.class);
        // An empty keyword brings no suggestions, so the wait is skipped; the wait's outcome is
        // not checked either way.
        AppDriver.waitUntil(() -> keyword.isEmpty() || suggestions.getVisibility() == View.VISIBLE);
        // IME_ACTION_SEARCH through onEditorAction acts as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types a keyword that has no suggestions and presses search. */
    private static void submitUnsuggested(SearchActivity search, String keyword) {
        box(search).setText(keyword);
        // A fixed 300 ms replaces the wait for suggestions, which never appear for this keyword.
        AppDriver.settle(300);
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFromHomeShowsHotKeysSuggestionsTwoCarsMoreAndPagedArticlesThenHistory() {
        addZeta(5, 23);
        String topKey = null;
        int top = -1;
        // Finds the hot key with the highest count, which the screen must show on opening; on a
        // tie the first one wins, since the comparison is strict.
        for (JsonElement e : TestServers.backend().store().data().getAsJsonArray("hotKeys")) {
            if (e.getAsJsonObject().get("count").getAsInt() > top) {
                top = e.getAsJsonObject().get("count").getAsInt();
                topKey = e.getAsJsonObject().get("key").getAsString();
            }
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.home_recommend_search).performClick();
        SearchActivity search = AppDriver.follow(home);
        String hot = topKey;
        assertTrue("hot keys", AppDriver.waitUntil(() -> texts(search).contains(hot)));

        // a one-page result first: the paged one after it still loads more
        submit(search, "星河");
        RecyclerView list = results(search);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchListAdapter));

        // Setting the text alone brings suggestions, and Zeta 3 appears among them.
        EditText box = box(search);
        box.setText("Zeta");
        assertTrue("suggestions", AppDriver.waitUntil(() -> texts(search).contains("Zeta 3")));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With 5 Zeta cars and 23 articles, the first page has 23 rows: two cars, the more row and
        // 20 articles, so the types begin 5, 5, 6, 7.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchListAdapter && list.getAdapter().getItemCount() == 23));
        assertEquals(List.of(5, 5, 6, 7), rowTypes(list).subList(0, 4));
        assertTrue(texts(search).containsAll(List.of("Zeta 1", "Zeta 2")));
        // Only two cars appear in the result, so once the suggestions are gone Zeta 3 is no longer
        // on screen.
        assertFalse(texts(search).contains("Zeta 3"));

        // The remaining 3 articles are appended, bringing the count to 3 + 23 = 26.
        list.scrollBy(0, 100_000); // to the end: the next page of articles is appended
        assertTrue("load more", AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 3 + 23));
        assertEquals(3 + 23, rowTypes(list).size());

        // Clearing the box switches back to the hot-key adapter, which now lists Zeta under the
        // history title.
        box.setText("");
        assertTrue("history", AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchHotAdapter
                && texts(search).containsAll(List.of(search.getString(R.string.history_message_search_title), "Zeta"))));
    }

    @Test
    public void emptyKeywordIsNotSearchedNothingFoundShowsTheEmptyPageAndHistoryClearsOnDemand() {
        SearchActivity search = openSearch();
        RecyclerView list = results(search);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchHotAdapter));
        // An empty keyword keeps the hot-key list and adds nothing to history.
        submit(search, "");
        AppDriver.settle(300);
        assertTrue(list.getAdapter() instanceof SearchHotAdapter);
        assertTrue(SearchHistoryStore.queryAll(search).isEmpty());

        String keyword = "不存在的车"; // finds nothing, so it never becomes a hot key
        submitUnsuggested(search, keyword);
        assertTrue(AppDriver.waitUntil(() -> texts(search).contains(search.getString(R.string.load_sir_empty_title))));
        box(search).setText("");
        // The keyword is recorded in history even though the search found nothing.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchHotAdapter && texts(search).contains(keyword)));

        // The clear button removes the history rows and title from the screen and empties the
        // store.
        search.findViewById(R.id.search_clear_tag).performClick();
        AppDriver.settle(300);
        assertFalse(texts(search).contains(keyword));
        assertFalse(texts(search).contains(search.getString(R.string.history_message_search_title)));
        assertTrue(SearchHistoryStore.queryAll(search).isEmpty());
    }

    @Test
    public void twoCarsComeWithoutMoreRow() {
        SearchActivity search = openSearch();
        RecyclerView list = results(search);
        submit(search, "星河"); // two series of the brand 星河汽车
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchListAdapter));
        List<Integer> types = rowTypes(list);
        assertEquals(List.of(5, 5), types.subList(0, 2));
        assertFalse(types.contains(6));
        // Exactly two cars give no more row, so an article row comes directly after them.
        assertTrue(types.size() > 2 && types.get(2) == 7);
    }

    @Test
    public void failedSearchShowsTheErrorPageWhichSearchesAgainWhenTapped() {
        SearchActivity search = openSearch();
        RecyclerView list = results(search);
        synchronized (TestServers.backend().store()) {
            // save comes first so that restore can bring the models array back.
            save();
            TestServers.backend().store().data().add("models", new JsonObject()); // the server fails on every search
        }
        submitUnsuggested(search, "GT");
        String error = search.getString(R.string.load_sir_error_title);
        assertTrue(AppDriver.waitUntil(() -> texts(search).contains(error)));
        assertFalse(list.getAdapter() instanceof SearchListAdapter);

        // The data is put back before the tap so that the retry can succeed.
        restore();
        View page = MemberSteps.withText(search, error);
        while (!page.hasOnClickListeners()) page = (View) page.getParent();
        page.performClick();
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchListAdapter && !texts(search).contains(error)));
        // The retried search shows a car row first.
        assertEquals(List.of(5), rowTypes(list).subList(0, 1));
    }

    @Test
    public void moreCarsAreListedPagedAndOpenTheirSeries() {
        // 23 cars and no articles: the result holds only two cars and the more row.
        addZeta(23, 0);
        SearchActivity search = openSearch();
        submit(search, "Zeta");
        RecyclerView list = results(search);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() instanceof SearchListAdapter && list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // "more"
        SearchCarListMoreActivity more = AppDriver.follow(search);
        assertNotNull("more opened nothing", more);
        RecyclerView cars = find(more, RecyclerView.class);
        // The more screen lists 20 cars at first; scrolling to the end loads the last 3.
        assertTrue(AppDriver.waitUntil(() -> cars.getAdapter() instanceof SearchCarListAdapter && cars.getAdapter().getItemCount() == 20));
        assertTrue(texts(more).contains("Zeta 1"));

        cars.scrollBy(0, 100_000);
        assertTrue("next page", AppDriver.waitUntil(() -> cars.getAdapter().getItemCount() == 23));

        // Scrolling back makes sure the holder at position 0 exists before it is clicked.
        cars.scrollToPosition(0);
        AppDriver.settle(100);
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent series = shadowOf(more).getNextStartedActivity();
        assertEquals(CarSeriesActivity.class.getName(), series.getComponent().getClassName());
        // The first car is Zeta 1, modelId 9001, and the series screen is started with SOURCE 4.
        assertEquals(9001, series.getIntExtra("MODELID", -1));
        assertEquals(4, series.getIntExtra("SOURCE", -1));
    }
}
