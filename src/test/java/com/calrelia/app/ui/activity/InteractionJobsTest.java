/*
 * Drives the article, video and author screens through Robolectric and checks each like,
 * collection and follow in two places: on screen and in the backend's JSON store, which count
 * reads. Each test first reads a counter, then acts, then waits for the store to reach that
 * baseline plus or minus one, so earlier tests' counts don't matter. openArticle returns only once
 * the detail list has rows, and closeScreens shuts everything opened through ContentScreens after
 * each test.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.ui.adapter.ArticleDetailAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.article.AuthorView;
import com.calrelia.app.view.article.CommentView;
import com.calrelia.app.view.player.recycler.PlayerAuthorView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13 likes, J14 collections, J15 follows: a member's marks on articles, comments and authors, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {

    /**
     * Runs after every test so that no screen opened through ContentScreens is left open into the
     * next test.
     */
    @After
    public void closeScreens() {
        ContentScreens.closeAll();
    }

    @Test
    public void aMemberLikesAnArticleAndACommentAndTheServerKeepsBoth() {
        // The member must log in first: the login test below shows that, as a guest, each of these
        // buttons opens the login screen instead.
        AppDriver.loginNewMember();
        // Baselines are read before any click, and the asserts compare against them; with 7 stored
        // likes, the button must show "8" and the store must reach 8.
        int articleLikes = count("articles", "articleId", 1, "up");
        int commentLikes = count("comments", "commentsId", 1, "up");
        ArticleDetailActivity page = openArticle(1);

        // The screen's count is asserted before waiting on the server, so the button must update
        // locally and at once.
        page.findViewById(R.id.bottom_common_button).performClick();
        assertEquals(String.valueOf(articleLikes + 1), likeCount(page));
        // The like request runs asynchronously, so the store is polled until it reaches the
        // expected count.
        assertTrue(AppDriver.waitUntil(() -> count("articles", "articleId", 1, "up") == articleLikes + 1));

        RecyclerView list = page.findViewById(R.id.recycler);
        // Article 1's comment is expected in the list's last row; the next line checks its text to
        // make sure it is the right comment.
        CommentView comment = (CommentView) ContentScreens.row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.texts(comment).contains("电耗很真实，我的也差不多。"));
        comment.findViewById(R.id.comment_like).performClick();
        assertTrue(comment.getLikeState());
        assertEquals(String.valueOf(commentLikes + 1), comment.getLikeCountTitle().getText().toString());
        assertTrue(AppDriver.waitUntil(() -> count("comments", "commentsId", 1, "up") == commentLikes + 1));

        // A fresh screen loads its state again, so the like tag and the comment's like state here
        // show what the server kept for this member.
        ArticleDetailActivity again = openArticle(1);
        assertEquals(ArticleDetailActivity.LIKE_ON_TAG, likeButton(again).getTag());
        RecyclerView againList = again.findViewById(R.id.recycler);
        assertTrue(((CommentView) ContentScreens.row(againList, againList.getAdapter().getItemCount() - 1)).getLikeState());

        // A second click on a liked article unlikes it, and the stored count must fall back to
        // exactly the baseline.
        again.findViewById(R.id.bottom_common_button).performClick();
        assertEquals(ArticleDetailActivity.LIKE_OFF_TAG, likeButton(again).getTag());
        assertTrue(AppDriver.waitUntil(() -> count("articles", "articleId", 1, "up") == articleLikes));
    }

    @Test
    public void likingCollectingFollowingAndCommentingNeedALogin() {
        // No login happens in this test, so every action is taken as a guest.
        ArticleDetailActivity page = openArticle(1);
        int likes = count("articles", "articleId", 1, "up");
        int fans = count("authors", "authorId", 1, "fansNum");
        // Like, collect and the bottom title are each tried in turn, and each must lead to the
        // login screen.
        for (int button : new int[]{R.id.bottom_common_button, R.id.bottom_collection_button, R.id.bottom_title}) {
            page.findViewById(button).performClick();
            assertEquals(UserLoginActivity.class.getName(), ContentScreens.nextScreen(page));
            // Robolectric's getNextStartedActivity takes the oldest queued start off its list, so
            // it is cleared before the next button is tried.
            org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        }
        RecyclerView list = page.findViewById(R.id.recycler);
        // Row 0 is the article's author row, and its follow button must also ask for a login.
        ContentScreens.row(list, 0).findViewById(R.id.add_about_button).performClick();
        assertEquals(UserLoginActivity.class.getName(), ContentScreens.nextScreen(page));
        assertEquals(ArticleDetailActivity.LIKE_OFF_TAG, likeButton(page).getTag());
        // The pause gives any stray request time to reach the store before the counts are checked
        // as unchanged.
        AppDriver.settle(300);
        assertEquals(likes, count("articles", "articleId", 1, "up"));
        assertEquals(fans, count("authors", "authorId", 1, "fansNum"));
    }

    @Test
    public void aCollectedArticleIsInMyCollectionsUntilItIsUncollected() {
        AppDriver.loginNewMember();
        ArticleDetailActivity page = openArticle(3);
        // The baseline is read after the page opens and before the collect click.
        int collected = count("articles", "articleId", 3, "collectionCount");
        page.findViewById(R.id.bottom_collection_button).performClick();
        assertTrue(AppDriver.waitUntil(() -> count("articles", "articleId", 3, "collectionCount") == collected + 1));
        MyCollectionActivity mine = ContentScreens.open(from -> ActivityNavigator.openMyCollectionForResult(from, 1));
        // The collections screen must list article 3's title once the store counts the collection.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(mine.getWindow().getDecorView()).contains("新车上市：银杉 GT 静态解析")));

        ArticleDetailActivity again = openArticle(3);
        again.findViewById(R.id.bottom_collection_button).performClick();
        assertTrue(AppDriver.waitUntil(() -> count("articles", "articleId", 3, "collectionCount") == collected));
        MyCollectionActivity after = ContentScreens.open(from -> ActivityNavigator.openMyCollectionForResult(from, 1));
        // A fixed wait is used here because the check is that the title is absent, and a poll
        // would pass at once.
        AppDriver.settle(1000);
        assertFalse(AppDriver.texts(after.getWindow().getDecorView()).contains("新车上市：银杉 GT 静态解析"));
    }

    @Test
    public void aMemberFollowsAndUnfollowsAnAuthorOnTheArticleVideoAndAuthorPages() {
        AppDriver.loginNewMember();
        // Author 2's stored fan count is the baseline for each follow and unfollow below.
        int fans = count("authors", "authorId", 2, "fansNum");

        // the video page's author row: 影像工作室 (author 2)
        PlayerActivity video = ContentScreens.open(from -> ActivityNavigator.openPlayer(from, 5, null));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(video.getWindow().getDecorView()).contains("星河S9 夜间灯光秀")));
        // Only the list backed by ArticleDetailAdapter is used, and the author row is taken from
        // it.
        RecyclerView videoList = AppDriver.views(video.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> r.getAdapter() instanceof ArticleDetailAdapter).findFirst().get();
        PlayerAuthorView videoAuthor = (PlayerAuthorView) ContentScreens.row(videoList, 1);
        videoAuthor.findViewById(R.id.add_about_button).performClick();
        // The button's tag must switch to selected at once, before the server answers.
        assertEquals(PlayerAuthorView.STATE_SELECTED, videoAuthor.findViewById(R.id.add_about_button).getTag());
        assertTrue(AppDriver.waitUntil(() -> count("authors", "authorId", 2, "fansNum") == fans + 1));

        // the author page shows it followed; unfollowing there
        NewAuthorActivity author = ContentScreens.open(from -> ActivityNavigator.openAuthor(from, authorInfo(2)));
        View followButton = author.findViewById(R.id.add_about_button);
        // The header text is built with the author's works count "2" and the raised fan count;
        // with 4 fans before, it must read with "2" and "5".
        String followed = author.getString(R.string.author_works_and_fans, "2", String.valueOf(fans + 1));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(author.getWindow().getDecorView()).contains(followed)));
        // The author is followed at this point, so this click unfollows and the count returns to
        // the baseline.
        followButton.performClick();
        assertTrue(AppDriver.waitUntil(() -> count("authors", "authorId", 2, "fansNum") == fans));

        // the article page's author row, with the state the server now has
        ArticleDetailActivity article = openArticle(2); // by author 2 too
        AuthorView articleAuthor = (AuthorView) ContentScreens.row(article.findViewById(R.id.recycler), 0);
        // The article's author row must start unfollowed, because the author page just unfollowed
        // this author.
        assertFalse(articleAuthor.getAboutSelected());
        articleAuthor.findViewById(R.id.add_about_button).performClick();
        assertTrue(articleAuthor.getAboutSelected());
        assertTrue(AppDriver.waitUntil(() -> count("authors", "authorId", 2, "fansNum") == fans + 1));
        articleAuthor.findViewById(R.id.add_about_button).performClick();
        assertTrue(AppDriver.waitUntil(() -> count("authors", "authorId", 2, "fansNum") == fans));
    }

    /**
     * Shared helper that opens an article and returns only once its detail list shows content.
     */
    static ArticleDetailActivity openArticle(int articleId) {
        ArticleDetailActivity page = ContentScreens.open(from -> ActivityNavigator.openArticleDetail(from, articleId));
        RecyclerView list = page.findViewById(R.id.recycler);
        // The adapter is checked for null as well as for a positive item count, so the wait covers
        // the adapter not being set yet.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        AppDriver.settle(300); // the comments follow the article
        return page;
    }

    private static View likeButton(ArticleDetailActivity page) {
        // The like state's tag is on the button's first child, not on the button itself.
        return ((ViewGroup) page.findViewById(R.id.bottom_common_button)).getChildAt(0);
    }

    private static String likeCount(ArticleDetailActivity page) {
        // The first text inside the like button is its count.
        return AppDriver.texts(page.findViewById(R.id.bottom_common_button)).get(0);
    }

    static com.calrelia.app.service.entity.AuthorInfoEntity authorInfo(int authorId) {
        // Only the id is set on the entity handed to the author screen.
        com.calrelia.app.service.entity.AuthorInfoEntity author = new com.calrelia.app.service.entity.AuthorInfoEntity();
        author.setAuthorId(authorId);
        return author;
    }

    /** A counter the server keeps on one of its records. */
    static int count(String kind, String idField, int id, String counter) {
        // The store is read while holding its monitor, so the scan doesn't interleave with writers
        // that lock the same object.
        synchronized (TestServers.backend().store()) {
            for (JsonElement e : TestServers.backend().store().data().getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                // The first record whose id field matches wins; count("articles", "articleId", 1,
                // "up") returns article 1's "up" value.
                if (o.get(idField).getAsInt() == id) return o.get(counter).getAsInt();
            }
        }
        // A missing record throws rather than returning 0, so a wrong kind or id fails the test
        // instead of matching a zero baseline.
        throw new IllegalArgumentException(kind + " " + id);
    }
}
