/*
 * Tests for the followed-authors screen, opened from row 1 of the My tab. A fresh member follows
 * authors through the backend, and the tests check the list, opening an author's page and
 * unfollowing. A second test checks that unfollowing the only author brings up the empty page,
 * whose button finishes the screen with RESULT_CODE_CHANGED. follows reads the backend, so each
 * unfollow is checked where it is stored. rows reads the adapter and returns -1 until the list is
 * shown.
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
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.FocusAuthorAdapter;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Authors I follow (J41): list, open an author, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class MyFocusJobsTest {

    /**
     * Returns the authorIds of the backend's first page of up to 100 entries, in the backend's
     * order.
     */
    private static List<Integer> follows(UserInfoEntity user) {
        List<Integer> ids = new ArrayList<>();
        JsonElement page = MyTab.callAs(user, "memberFollow/list", Map.of("pageNo", "1", "pageSize", "100"));
        for (JsonElement e : page.getAsJsonObject().getAsJsonArray("list")) ids.add(e.getAsJsonObject().get("authorId").getAsInt());
        return ids;
    }

    private static RecyclerView list(MyFocusActivity screen) {
        // Only a shown list backed by a FocusAuthorAdapter matches.
        return AppDriver.find(screen.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown() && v.getAdapter() instanceof FocusAuthorAdapter);
    }

    private static int rows(MyFocusActivity screen) {
        RecyclerView list = list(screen);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void followedAuthorsAreListedOpenedAndUnfollowed() {
        UserInfoEntity user = AppDriver.loginNewMember();
        // Author 1 is followed before author 2. The screen then lists author 2 at row 0 and author
        // 1 at row 1, which the taps below rely on.
        MyTab.callAs(user, "memberFollow/follow", Map.of("authorId", "1", "flag", "1"));
        MyTab.callAs(user, "memberFollow/follow", Map.of("authorId", "2", "flag", "1"));
        HomeActivity home = MyTab.openMyTab();
        MyFocusActivity screen = MyTab.openRow(home, 1);
        assertNotNull(screen);
        // Waits for both follows to load into the adapter.
        assertTrue(AppDriver.waitUntil(() -> rows(screen) == 2));
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).containsAll(List.of("影像工作室", "车评人小马")));

        // a tap on a row opens that author's page
        list(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1's tap started this intent, and reading it removes it from the queue.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewAuthorActivity.class.getName(), opened.getComponent().getClassName());
        // The author travels as a Parcelable under AUTHOR_INFO, and row 1 is author 1.
        assertEquals(1, ((AuthorInfoEntity) opened.getParcelableExtra("AUTHOR_INFO")).getAuthorId());

        // the row's button unfollows
        list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.focus_selected).performClick();
        // The button on row 0 unfollowed author 2, leaving only author 1 on the backend.
        assertTrue(AppDriver.waitUntil(() -> follows(user).equals(List.of(1))));
        // The adapter dropped the row as well.
        assertEquals(1, rows(screen));
    }

    @Test
    public void unfollowingTheLastAuthorShowsTheEmptyPageWhichLeadsBack() {
        UserInfoEntity user = AppDriver.loginNewMember();
        // A single follow, so one unfollow empties the list.
        MyTab.callAs(user, "memberFollow/follow", Map.of("authorId", "3", "flag", "1"));
        HomeActivity home = MyTab.openMyTab();
        MyFocusActivity screen = MyTab.openRow(home, 1);
        assertTrue(AppDriver.waitUntil(() -> rows(screen) == 1));
        list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.focus_selected).performClick();
        // The backend list is empty before the screen is checked for the empty page.
        assertTrue(AppDriver.waitUntil(() -> follows(user).isEmpty()));
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("去看看"));
        MyTab.tapText(screen, "去看看");
        assertTrue(screen.isFinishing());
        // Finishing from the empty page reports RESULT_CODE_CHANGED.
        assertEquals(MyFocusActivity.RESULT_CODE_CHANGED, shadowOf(screen).getResultCode());
    }
}
