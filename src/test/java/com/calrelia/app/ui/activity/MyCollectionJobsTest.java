/*
 * Robolectric tests drive the collected-articles screen as a member would. A fresh member collects
 * articles through the backend, then opens the screen from row 2 of the My tab's menu. The tests
 * check the rows, the detail intent a row starts, and deleting one row or several selected rows,
 * each deletion confirmed by the backend's own list. Two more tests cover the empty page, whose
 * button sends home back to bottom tab 0, and a logged-out My tab, where menu rows 0 to 3 all lead
 * to login.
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
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.CollectionListAdapter;
import com.calrelia.app.view.home.HomeBottomView;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collected articles (J40): list, open, edit mode, delete one and delete selected. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionJobsTest {

    /**
     * Returns the articleIds of the backend's first page of up to 100 entries, in the backend's
     * order. The assertions compare it against ordered lists, so the order matters.
     */
    static List<Integer> collected(UserInfoEntity user) {
        List<Integer> ids = new ArrayList<>();
        JsonElement page = MyTab.callAs(user, "memberCollection/list", Map.of("pageNo", "1", "pageSize", "100"));
        for (JsonElement e : page.getAsJsonObject().getAsJsonArray("list")) ids.add(e.getAsJsonObject().get("articleId").getAsInt());
        return ids;
    }

    /**
     * Only a shown list whose adapter is a CollectionListAdapter matches. rows treats a null
     * result as no list.
     */
    private static RecyclerView list(MyCollectionActivity screen) {
        return AppDriver.find(screen.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown() && v.getAdapter() instanceof CollectionListAdapter);
    }

    /**
     * A count of -1 means the list is not there yet, which is distinct from an empty list, so a
     * waitUntil on a count keeps polling.
     */
    private static int rows(MyCollectionActivity screen) {
        RecyclerView list = list(screen);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
     * throw here. The tests tap only among the first four rows.
     */
    private static void tapRow(MyCollectionActivity screen, int row, int viewId) {
        list(screen).findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void collectedArticlesAreListedOpenedAndDeleted() {
        UserInfoEntity user = AppDriver.loginNewMember();
        // One call collects all four articles, with their ids joined by commas.
        MyTab.callAs(user, "memberCollection/collection", Map.of("articleIds", "1,2,3,4", "flag", "1"));
        HomeActivity home = MyTab.openMyTab();
        // openRow returns null if the tap started nothing, hence the assertNotNull.
        MyCollectionActivity screen = MyTab.openRow(home, 2);
        assertNotNull(screen);
        // Waits until all four collected articles have loaded into the adapter.
        assertTrue(AppDriver.waitUntil(() -> rows(screen) == 4));
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("星河S7 城市通勤一周体验"));

        // a tap opens the article (bizType 1) in its detail page
        tapRow(screen, 3, R.id.my_collection_rootlayout);
        // getNextStartedActivity removes the intent from Robolectric's queue, so each check reads
        // only its own intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Row 3 opens article 1 and row 0 holds article 4, so after collecting 1,2,3,4 the list
        // shows 4,3,2,1.
        assertEquals(1, opened.getIntExtra("articleId", 0));

        // the row's own delete button removes it at once
        tapRow(screen, 0, R.id.my_collection_menu_container_layout);
        // Polls the backend rather than the screen, so it proves the delete was sent. Removing row
        // 0 (article 4) leaves 3,2,1.
        assertTrue(AppDriver.waitUntil(() -> collected(user).equals(List.of(3, 2, 1))));
        assertEquals(3, rows(screen));

        // edit mode: pick two rows, delete them together
        MyTab.tapText(screen, "编辑");
        // The new label confirms edit mode is on.
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("取消"));
        // In edit mode a tap on the row root selects the row. Rows 0 and 2 are articles 3 and 1,
        // so only 2 should remain.
        tapRow(screen, 0, R.id.my_collection_rootlayout);
        tapRow(screen, 2, R.id.my_collection_rootlayout);
        // This button deletes every selected row in one step.
        screen.findViewById(R.id.my_collection_del).performClick();
        assertTrue(AppDriver.waitUntil(() -> collected(user).equals(List.of(2))));
        assertEquals(1, rows(screen));
    }

    @Test
    public void anEmptyCollectionSendsTheUserBackToTheTabBefore() {
        // This member has collected nothing, so the screen shows the empty page.
        AppDriver.loginNewMember();
        HomeActivity home = MyTab.openMyTab();
        MyCollectionActivity screen = MyTab.openRow(home, 2);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(screen.getWindow().getDecorView()).contains("去看看")));
        MyTab.tapText(screen, "去看看");
        assertTrue(screen.isFinishing());
        // The empty page's button finishes the screen with RESULT_CODE_CHANGED.
        assertEquals(MyCollectionActivity.RESULT_CODE_CHANGED, shadowOf(screen).getResultCode());
        // Robolectric does not deliver the result to home by itself, so it is handed over here
        // along with the started intent.
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        HomeBottomView bar = home.findViewById(R.id.home_bottom_tab_view);
        assertEquals(0, bar.getCurrentPosition());
    }

    @Test
    public void theMemberRowsNeedALogin() {
        // No member is logged in for this test.
        HomeActivity home = MyTab.openMyTab();
        for (int row = 0; row <= 3; row++) {
            MyTab.menu(home).findViewHolderForAdapterPosition(row).itemView.performClick();
            // Each click's intent is taken off the queue, so every loop pass checks its own row.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals("row " + row, UserLoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
