/*
 * Tests the author page as opened from an article's author row, and how it pages through the
 * author's works. The first test reads the expected fans count from the backend data before
 * opening, then checks the header, the pinned work and that a work opens. The second adds an
 * author with 21 works to the shared backend store, checks the pages of 20 and then 1, and checks
 * that no third page is requested. It removes the added data in a finally block so other tests see
 * the seed unchanged.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.util.ActivityNavigator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J18: an author's page, reached from an article: the author, the works page by page, a work opens. */
@RunWith(RobolectricTestRunner.class)
public class AuthorJobsTest {

    @After
    public void closeScreens() {
        ContentScreens.closeAll();
    }

    @Test
    public void theAuthorOfAnArticleShowsWithWorksThatOpen() {
        // The fans count is read from the server's current data rather than fixed, so the header
        // check holds whatever other tests have done to it.
        int fans = InteractionJobsTest.count("authors", "authorId", 1, "fansNum");
        ArticleDetailActivity article = InteractionJobsTest.openArticle(1);
        ContentScreens.row(article.findViewById(R.id.recycler), 0).performClick();
        NewAuthorActivity page = ContentScreens.follow(article);
        RecyclerView works = page.findViewById(R.id.recycler);
        // The adapter is null until the works load, hence the null check before counting the three
        // works.
        assertTrue(AppDriver.waitUntil(() -> works.getAdapter() != null && works.getAdapter().getItemCount() == 3));
        List<String> shown = AppDriver.texts(page.getWindow().getDecorView());
        // The header string is formatted from the resource with 3 works and the fans count read
        // earlier.
        assertTrue(shown.toString(), shown.containsAll(List.of("车评人小马", "十年试驾经验，只说实话",
                page.getString(R.string.author_works_and_fans, "3", String.valueOf(fans)))));
        assertTrue(AppDriver.texts(ContentScreens.row(works, 0)).contains("星河S7 城市通勤一周体验")); // pinned first

        // Row 2 is expected to be article 3, whose body text is awaited on the page that opens.
        ContentScreens.row(works, 2).performClick(); // 新车上市：银杉 GT 静态解析
        ArticleDetailActivity work = ContentScreens.follow(page);
        assertEquals(3, work.getIntent().getIntExtra("articleId", -1));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(work.getWindow().getDecorView()).contains("银杉 GT 采用长车头短车尾的经典比例。")));
    }

    @Test
    public void worksComeTwentyAPageUntilThereAreNoMore() {
        // data is the store's live JSON, so edits to it are what the server answers from.
        JsonObject data = TestServers.backend().store().data();
        JsonObject author = new JsonObject();
        author.addProperty("authorId", 90);
        author.addProperty("authorName", "多产作者");
        author.addProperty("brief", "");
        author.addProperty("fansNum", 0);
        JsonArray works = new JsonArray();
        // 21 works make one full page of 20 plus a page of 1. pushTime grows with i, so 作品21 is
        // the newest and is expected first, and 作品1 is expected last at row 20.
        for (int i = 1; i <= 21; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("articleId", 9000 + i);
            a.addProperty("authorId", 90);
            a.addProperty("bizType", 1);
            a.addProperty("title", "作品" + i);
            a.addProperty("isTop", 0);
            a.addProperty("pushTime", 1700000000000L + i);
            a.add("columnIds", new JsonArray());
            a.add("modelIds", new JsonArray());
            works.add(a);
        }
        // The store's lock is held while editing, as the other store accesses in these tests do.
        synchronized (TestServers.backend().store()) {
            data.getAsJsonArray("authors").add(author);
            data.getAsJsonArray("articles").addAll(works);
        }
        try {
            NewAuthorActivity page = ContentScreens.open(from -> ActivityNavigator.openAuthor(from, InteractionJobsTest.authorInfo(90)));
            RecyclerView list = page.findViewById(R.id.recycler);
            assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));
            assertTrue(AppDriver.texts(ContentScreens.row(list, 0)).contains("作品21"));
            // A large scroll reaches the end of the list, which should load page 2.
            list.scrollBy(0, 100_000);
            assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 21));
            assertTrue(AppDriver.texts(ContentScreens.row(list, 20)).contains("作品1"));
            // A second scroll at the end should not fetch again. After waiting, the list still has
            // 21 rows and the log shows no request for page 3.
            list.scrollBy(0, 100_000);
            AppDriver.settle(500);
            assertEquals(21, list.getAdapter().getItemCount());
            assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("author/articleList?authorId=90&pageNo=3")));
        } finally {
            synchronized (TestServers.backend().store()) {
                data.getAsJsonArray("authors").remove(author);
                // The same JsonObject instances that were added are removed, so only the test's
                // author and works leave the store.
                for (int i = 0; i < works.size(); i++) data.getAsJsonArray("articles").remove(works.get(i));
            }
        }
    }
}
