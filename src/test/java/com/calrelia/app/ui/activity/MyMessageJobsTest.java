/*
 * Tests for the messages screen on row 0 of the My tab. replyTo creates a reply message: the
 * member comments on article 1, a second new member replies to that comment, and the app's user is
 * set back to the first member. The test then checks the view types of the rows, the fields of the
 * reply row, the article the reply opens, deleting one row and clearing all. messages reads
 * totalCount from the backend, and rows reads the adapter, returning -1 until the list is shown.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.MessageAdapter;
import com.calrelia.app.view.message.MessageView;
import com.google.gson.JsonElement;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My messages (J42): system notices and replies listed by type, open the article, delete one, clear all (the unread badge: PushJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobsTest {

    /**
     * Uses the backend's totalCount, not the length of the page, so the count does not depend on
     * the page size.
     */
    private static int messages(UserInfoEntity user) {
        return MyTab.callAs(user, "historyMsg/list", Map.of("pageNo", "1", "pageSize", "100"))
                .getAsJsonObject().get("totalCount").getAsInt();
    }

    private static RecyclerView list(MyMessageActivity screen) {
        // Only a shown list backed by a MessageAdapter matches.
        return AppDriver.find(screen.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown() && v.getAdapter() instanceof MessageAdapter);
    }

    private static int rows(MyMessageActivity screen) {
        RecyclerView list = list(screen);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Another member, whom this returns, replies to a comment of {@code user} on article 1. */
    private static UserInfoEntity replyTo(UserInfoEntity user, String text) {
        // The response carries this comment's commentsId, which the reply below names as its
        // target along with commentsType 2.
        JsonElement mine = MyTab.callAs(user, "comments/submit", Map.of("articleId", "1", "comments", "前脸好看", "commentsType", "1"));
        UserInfoEntity other = AppDriver.loginNewMember();
        MyTab.callAs(other, "comments/submit", Map.of("articleId", "1", "comments", text, "commentsType", "2",
                "commentsId", mine.getAsJsonObject().get("commentsId").getAsString()));
        // setUser puts the first member back as the app's user, so the screen opened later shows
        // that member's messages, not the replier's.
        App.getInstance().setUser(user);
        return other;
    }

    @Test
    public void messagesAreListedOpenedDeletedAndCleared() {
        UserInfoEntity user = AppDriver.loginNewMember();
        UserInfoEntity other = replyTo(user, "同感，灯带很漂亮");
        HomeActivity home = MyTab.openMyTab();
        MyMessageActivity screen = MyTab.openRow(home, 0);
        assertNotNull(screen);
        // Three rows are expected, with the reply at row 0 and a system notice at row 1.
        assertTrue(AppDriver.waitUntil(() -> rows(screen) == 3));
        RecyclerView list = list(screen);
        assertEquals(1, list.getAdapter().getItemViewType(0)); // the reply
        assertEquals(3, list.getAdapter().getItemViewType(1)); // the system notices
        // the replier with the reply, then the member's own comment under the member's name
        MessageView reply = (MessageView) list.findViewHolderForAdapterPosition(0).itemView;
        // The reply row names the replier and their text, then the first member and their original
        // comment.
        assertEquals(other.getNikeName(), reply.getUserName().getText().toString());
        assertEquals("同感，灯带很漂亮", reply.getMessageTv().getText().toString());
        assertEquals(user.getNikeName(), reply.getContentName().getText().toString());
        assertEquals("前脸好看", reply.getContentMessage().getText().toString());

        // the reply opens the article it was written on
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_content).performClick();
        // The tap on message_content started an intent for the article the reply was written on.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("articleId", 0));

        // delete one
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.my_collection_menu_container_layout).performClick();
        // Deleting row 1 drops the backend's total from 3 to 2.
        assertTrue(AppDriver.waitUntil(() -> messages(user) == 2));
        assertEquals(2, rows(screen));

        // clear all
        MyTab.tapText(screen, screen.getString(R.string.title_view_clear));
        // The backend total drops to 0 first, then the screen switches to its empty text.
        assertTrue(AppDriver.waitUntil(() -> messages(user) == 0));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(screen.getWindow().getDecorView()).contains("暂无内容")));
    }
}
