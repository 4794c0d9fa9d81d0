/*
 * Tests My garage for a freshly logged-in member. Cars are collected through the backend API with
 * MyTab.callAs, and the screen is opened from row 3 of the My tab. The test checks the listed
 * cars, opens one, deletes one with its row button and then two in edit mode. After each delete it
 * compares the server's garage list with the row count shown. A member with nothing collected sees
 * the empty text.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.CarCollectionAdapter;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My garage (J43): the collected cars, open one, delete one or the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectionJobsTest {

    private static List<Integer> garage(UserInfoEntity user) {
        List<Integer> ids = new ArrayList<>();
        // The member's whole garage is read in one page of up to 100, in the server's order.
        JsonElement page = MyTab.callAs(user, "memberCar/list", Map.of("pageNo", "1", "pageSize", "100"));
        for (JsonElement e : page.getAsJsonObject().getAsJsonArray("list")) ids.add(e.getAsJsonObject().get("carId").getAsInt());
        return ids;
    }

    private static RecyclerView list(CarCollectionActivity screen) {
        // This returns null until a shown list with the garage adapter exists. rows then gives -1,
        // so waitUntil keeps polling.
        return AppDriver.find(screen.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown() && v.getAdapter() instanceof CarCollectionAdapter);
    }

    private static int rows(CarCollectionActivity screen) {
        RecyclerView list = list(screen);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(CarCollectionActivity screen, int row, int viewId) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, which the few rows
        // here are.
        return list(screen).findViewHolderForAdapterPosition(row).itemView.findViewById(viewId);
    }

    @Test
    public void collectedCarsAreListedOpenedAndDeleted() {
        UserInfoEntity user = AppDriver.loginNewMember();
        // Four cars are collected in the order 1001, 2002, 3001, 1003.
        MyTab.callAs(user, "memberCar/collection", Map.of("carIds", "1001,2002,3001,1003", "flag", "1"));
        HomeActivity home = MyTab.openMyTab();
        CarCollectionActivity screen = MyTab.openRow(home, 3);
        assertNotNull(screen);
        assertTrue(AppDriver.waitUntil(() -> rows(screen) == 4));
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).containsAll(List.of("银杉GT 3.0T", "32.80万")));

        // a tap opens the car's page
        row(screen, 1, R.id.my_collection_rootlayout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarInstructionsActivity.class.getName(), opened.getComponent().getClassName());
        // The list shows the newest collected first: 1003, 3001, 2002, 1001. Row 1 is therefore
        // 3001.
        assertEquals(3001, ((CarSeriesStructureEntity) opened.getParcelableExtra("INSTRUCTIONS_INFO")).getCarId());

        // the row's delete button
        row(screen, 0, R.id.my_collection_menu_container_layout).performClick();
        // Deleting row 0 removes 1003, leaving the server's list as 3001, 2002, 1001.
        assertTrue(AppDriver.waitUntil(() -> garage(user).equals(List.of(3001, 2002, 1001))));
        assertEquals(3, rows(screen));

        // edit mode: select two, delete them
        MyTab.tapText(screen, "编辑");
        // In edit mode a tap selects a row. Rows 0 and 2 are now 3001 and 1001, so only 2002
        // should be left.
        row(screen, 0, R.id.my_collection_rootlayout).performClick();
        row(screen, 2, R.id.my_collection_rootlayout).performClick();
        screen.findViewById(R.id.my_collection_del).performClick();
        assertTrue(AppDriver.waitUntil(() -> garage(user).equals(List.of(2002))));
        assertEquals(1, rows(screen));
        // The edit button is expected to read 编辑 again once the selected cars are deleted.
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("编辑"));
    }

    @Test
    public void anEmptyGarageSaysSo() {
        AppDriver.loginNewMember();
        HomeActivity home = MyTab.openMyTab();
        CarCollectionActivity screen = MyTab.openRow(home, 3);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(screen.getWindow().getDecorView()).contains("暂无内容")));
    }
}
