/*
 * Comments and replies on an article are written through the comment dialog and then checked both
 * on screen and in the test backend's JSON store. Each test opens the article screen through
 * InteractionJobsTest.openArticle, and ContentScreens.closeAll destroys the opened screens after
 * every test so none stays subscribed to the app-wide event bus. send() fills in the latest dialog
 * and taps send; the store is changed and read under its own monitor. Paging is checked by adding
 * 21 comments to one article: they must load as a page of twenty and then one, with no request for
 * a third page.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.view.article.CommentView;
import com.calrelia.app.view.dialog.comments.CommentDialog;
import com.calrelia.app.view.dialog.message.HistoryMessageDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J16: commenting on an article, replying to a comment, reading the comments and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Runs after every test so screens opened here do not carry into the next one.
     */
    @After
    public void closeScreens() {
        ContentScreens.closeAll();
    }

    @Test
    public void aCommentAndItsRepliesShowInTheListAndInTheReplyHistory() {
        // Commenting needs a logged-in member; each test logs in a new one.
        AppDriver.loginNewMember();
        ArticleDetailActivity page = InteractionJobsTest.openArticle(4);
        // The bottom bar opens the comment dialog that send() expects to find as the latest
        // dialog.
        page.findViewById(R.id.bottom_title).performClick();
        send("冬天我都是预约充电");
        // The only sign of success on screen is the toast, so the test waits for the submit
        // message.
        assertTrue(AppDriver.waitUntil(() -> page.getString(R.string.comment_sent_message_submit_title).equals(ShadowToast.getTextOfLatestToast())));

        // Opening the article again reads the comment list back from the backend.
        ArticleDetailActivity again = InteractionJobsTest.openArticle(4);
        CommentView comment = firstComment(again);
        assertTrue(AppDriver.texts(comment).contains("冬天我都是预约充电"));
        // Each reply goes through the comment row's own send button, which opens a comment dialog;
        // the pause lets each reply reach the backend before the next dialog opens.
        for (String reply : new String[]{"同款做法", "电池预热也有用"}) {
            comment.findViewById(R.id.send_message).performClick();
            send(reply);
            AppDriver.settle(300);
        }
        // Both replies must be stored with the comment's id as their pid.
        assertTrue(AppDriver.waitUntil(() -> repliesTo("冬天我都是预约充电") == 2));

        ArticleDetailActivity third = InteractionJobsTest.openArticle(4);
        CommentView withReplies = firstComment(third);
        assertTrue(AppDriver.texts(withReplies).contains("电池预热也有用"));
        // The history button opens a HistoryMessageDialog whose window must list both replies.
        withReplies.findViewById(R.id.comment_see_history).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(history instanceof HistoryMessageDialog);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(history.getWindow().getDecorView()).containsAll(List.of("同款做法", "电池预热也有用"))));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        AppDriver.loginNewMember();
        ArticleDetailActivity page = InteractionJobsTest.openArticle(4);
        // Counted before sending, so the last assertion proves the blank text never reached the
        // backend.
        int comments = TestServers.backend().store().data().getAsJsonArray("comments").size();
        page.findViewById(R.id.bottom_title).performClick();
        // Whitespace alone counts as empty: a toast refuses it and the dialog stays open.
        send("   ");
        assertEquals(page.getString(R.string.plase_input_comment_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.settle(300);
        assertEquals(comments, TestServers.backend().store().data().getAsJsonArray("comments").size());
    }

    @Test
    public void commentsComeTwentyAPageUntilThereAreNoMore() {
        // Adds 21 top-level comments (pid 0) to article 6 under the store's lock, ids 90000 to
        // 90020, each stamped one millisecond later than the one before, so the 21st is the
        // newest.
        JsonArray all = TestServers.backend().store().data().getAsJsonArray("comments");
        synchronized (TestServers.backend().store()) {
            for (int i = 0; i < 21; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("commentsId", 90_000 + i);
                c.addProperty("articleId", 6);
                c.addProperty("memberId", 2);
                c.addProperty("comments", "第" + (i + 1) + "条");
                c.addProperty("commentsType", 1);
                c.addProperty("pid", 0);
                c.addProperty("up", 0);
                c.addProperty("cTime", 1717800000000L + i);
                all.add(c);
            }
        }
        ArticleDetailActivity page = InteractionJobsTest.openArticle(6);
        RecyclerView list = page.findViewById(R.id.recycler);
        // The first page's twenty comments fill the last twenty rows, newest first, so with before
        // rows the 21st comment sits at before - 20; its text is the row's third text.
        int before = list.getAdapter().getItemCount();
        assertEquals("第21条", AppDriver.texts(ContentScreens.row(list, before - 20)).get(2));
        // Scrolling far past the end asks for the next page, which adds only the one remaining,
        // oldest comment at row before.
        list.scrollBy(0, 100_000);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == before + 1));
        assertEquals("第1条", AppDriver.texts(ContentScreens.row(list, before)).get(2));
        // A second scroll must load nothing more: the count stays at before + 1 and the log shows
        // no request for page 3.
        list.scrollBy(0, 100_000);
        AppDriver.settle(500);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("comments/list?articleId=6&pageNo=3")));
    }

    /** Types the text into the comment dialog that is showing and taps send. */
    private static void send(String text) {
        // The latest dialog must be a showing CommentDialog; the first EditText in its window
        // takes the text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog && dialog.isShowing());
        AppDriver.views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.findViewById(R.id.commend_send_message).performClick();
    }

    /**
     * Walks the adapter's positions and returns the first row of view type 7, brought on screen
     * and cast to CommentView; with none, the test fails.
     */
    private static CommentView firstComment(ArticleDetailActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 7) return (CommentView) ContentScreens.row(list, i);
        }
        throw new AssertionError("no comments listed");
    }

    /**
     * Finds the id of the comment with this text (the last match if repeated, -1 if none) and then
     * counts the comments whose pid equals that id.
     */
    private static int repliesTo(String text) {
        synchronized (TestServers.backend().store()) {
            int id = -1, replies = 0;
            for (JsonElement e : TestServers.backend().store().data().getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("comments").getAsString().equals(text)) id = e.getAsJsonObject().get("commentsId").getAsInt();
            }
            for (JsonElement e : TestServers.backend().store().data().getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("pid").getAsInt() == id) replies++;
            }
            return replies;
        }
    }
}
