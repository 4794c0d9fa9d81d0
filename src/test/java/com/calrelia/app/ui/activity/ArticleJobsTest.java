/*
 * Drives the article detail screen against the test backend. It opens article 1, waits for its
 * title, reads rows by adapter position and plays the video part. It then follows the recommended
 * articles and the related series. The row positions are fixed by the seeded article: 0 is the
 * author, 2 to 5 are text and captions, 6 is the video, 8 is the series and 10 holds more
 * articles. Another test repeats the video check with the offered qualities narrowed by a system
 * property. A third opens an unknown id and expects the error view.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.article.RecommendMessageView;
import com.calrelia.app.view.article.RecommendSeriesView;
import com.calrelia.app.view.article.VideoView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: reading an article, its parts, its related series and more articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    @After
    public void closeScreens() {
        // Screens opened through ContentScreens during a test are closed here so they do not
        // linger into the next test.
        ContentScreens.closeAll();
    }

    @Test
    public void anArticleShowsItsPartsPlaysItsVideoAndOpensItsSeriesAndMoreArticles() {
        ArticleDetailActivity page = ContentScreens.open(from -> ActivityNavigator.openArticleDetail(from, 1));
        // The content loads from the backend, so the test polls until the title appears before
        // reading rows.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("星河S7 城市通勤一周体验")));
        RecyclerView list = page.findViewById(R.id.recycler);
        assertTrue(AppDriver.texts(ContentScreens.row(list, 0)).contains("车评人小马"));
        // texts(...).get(0) takes the first text of a row. Rows 2 to 5 are expected to hold the
        // body text and then three captions in order.
        assertEquals("星河S7 的前脸线条很克制，日间行车灯是一整条灯带。", AppDriver.texts(ContentScreens.row(list, 2)).get(0));
        assertEquals("前脸", AppDriver.texts(ContentScreens.row(list, 3)).get(0));
        assertEquals("侧面", AppDriver.texts(ContentScreens.row(list, 4)).get(0));
        assertEquals("关门声", AppDriver.texts(ContentScreens.row(list, 5)).get(0));

        playsItsVideo(page);

        // Row 10 holds two articles. Child 1 is a video article, which opens PlayerActivity with
        // id 5. Child 0 is a plain article, which opens another detail page with id 6.
        RecommendMessageView more = (RecommendMessageView) ContentScreens.row(list, 10);
        List<String> moreTexts = AppDriver.texts(more);
        assertTrue(moreTexts.containsAll(List.of("远山X5 与星河S7 怎么选", "星河S9 夜间灯光秀")));
        more.getChildAt(1).performClick();
        // getNextStartedActivity takes the started intent without launching it, so page stays the
        // screen the next click acts on.
        Intent video5 = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), video5.getComponent().getClassName());
        assertEquals(5, video5.getIntExtra("articleId", -1));
        more.getChildAt(0).performClick();
        Intent article6 = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article6.getComponent().getClassName());
        assertEquals(6, article6.getIntExtra("articleId", -1));


        RecommendSeriesView series = (RecommendSeriesView) ContentScreens.row(list, 8);
        assertTrue(AppDriver.texts(series).contains("星河S7"));
        series.getChildAt(0).performClick();
        // follow launches the activity the click started and returns it. Here that is the series
        // page for model 11.
        CarSeriesActivity seriesPage = ContentScreens.follow(page);
        assertEquals(11, seriesPage.getIntent().getIntExtra("MODELID", -1));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(seriesPage.getWindow().getDecorView()).contains("星河S7")));
    }

    @Test
    public void aVideoOfferedOnlyInItsOriginalQualityStillPlays() {
        // The property is set before the page opens so the player sees it. The finally block
        // clears it so later tests get the default qualities.
        System.setProperty("vod.qualities", "OD"); // none of the four qualities the player offers
        try {
            ArticleDetailActivity page = ContentScreens.open(from -> ActivityNavigator.openArticleDetail(from, 1));
            assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("星河S7 城市通勤一周体验")));
            playsItsVideo(page);
        } finally {
            System.clearProperty("vod.qualities");
        }
    }

    /** On Wi-Fi, with the header scrolled away as the user's scroll down to it does, the video part (row 6) plays. */
    private static void playsItsVideo(ArticleDetailActivity page) {
        ContentScreens.onWifi();
        ((AppBarLayout) page.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        VideoView video = (VideoView) ContentScreens.row(page.findViewById(R.id.recycler), 6);
        video.findViewById(R.id.article_video_start).performClick();
        // The wait polls the view's own state, so the test passes only once VideoView reports
        // STATE_PLAYING after the start click.
        ContentScreens.drawSurfaces(video);
        assertTrue("the video part did not play",
                AppDriver.waitUntil(() -> video.getVideoInfo().getVideoState() == VideoView.STATE_PLAYING));
    }

    @Test
    public void anArticleTheServerDoesNotHaveShowsTheErrorView() {
        // Article id 999 is not in the server's data, so the page is expected to show the error
        // title from the string resources.
        ArticleDetailActivity page = ContentScreens.open(from -> ActivityNavigator.openArticleDetail(from, 999));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView())
                .contains(page.getString(R.string.load_sir_error_title))));
    }
}
