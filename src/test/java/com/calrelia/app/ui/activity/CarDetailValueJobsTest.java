/*
 * Tests the screen that compares car parameters side by side. It is opened once from a series page
 * and once directly with two car ids. Car names are read from each CarDetailValueInfoView's
 * default info, and a parameter row's values from the CarDetailRightView that shows them. The
 * second test adds a third car through the brand, series and model picker, deletes one after
 * confirming, and checks that at least two cars must stay. The comparison store is emptied first
 * because picking a car saves it there.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.selectedcar.detail.CarDetailValueInfoView;
import com.calrelia.app.view.selectedcar.detail.CarDetailRightView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parameters of cars side by side, by model and by car ids; cars added and deleted in the page (J31). */
@RunWith(RobolectricTestRunner.class)
public class CarDetailValueJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyComparison() {
        // Emptied so the later check can expect exactly the one picked car in the store.
        CarSeriesStructureStore.deleteAll2(context);
    }

    /** The names of the cars whose columns are shown. */
    private static List<String> columns(View root) {
        List<String> names = new ArrayList<>();
        // The names come in the order the column views appear under root.
        for (CarDetailValueInfoView column : CarViews.all(root, CarDetailValueInfoView.class)) names.add(column.getDefaultInfo().getName());
        return names;
    }

    /** The values in the row that shows the value. */
    private static List<String> row(View root, String value) {
        // The first row that shows value returns all its texts, one per car column. If no row
        // matches, the test fails with an AssertionError.
        for (CarDetailRightView row : CarViews.all(root, CarDetailRightView.class)) {
            if (AppDriver.texts(row).contains(value)) return AppDriver.texts(row);
        }
        throw new AssertionError("no row shows " + value);
    }

    @Test
    public void aSeriesModelsAreComparedGroupByGroup() {
        CarSeriesActivity series = CarSeriesJobsTest.openBrand("星河汽车", "2024款 星河S7");
        CarViews.click(series.findViewById(R.id.series_car_detail_value));
        CarDetailValueActivity values = AppDriver.follow(series);
        View root = CarViews.root(values);
        // left: group headers and parameter names; right: one value per car
        CarViews.waitShown(root, "基本参数", "能源类型", "续航里程", "电动机", "最大功率", "550km", "700km", "160kW", "200kW");
        assertEquals(List.of("星河S7 标准续航版", "星河S7 长续航版"), columns(root));
    }

    @Test
    public void carsAreAddedAndDeletedButTwoAlwaysStay() {
        TestServers.backend();
        HomeActivity home = AppDriver.startApp();
        // The two car ids become two columns, 1001 and 2001.
        ActivityNavigator.openCarDetailValue(home, "1001,2001", -1);
        CarDetailValueActivity values = AppDriver.follow(home);
        View root = CarViews.root(values);
        CarViews.waitShown(root, "550km", "2.0T");
        assertEquals(List.of("星河S7 标准续航版", "远山X5 2.0T 两驱版"), columns(root));

        // a third car through the brand, series and model pickers; it joins the comparison list too
        CarViews.click(root, values.getString(R.string.title_view_select));
        // Each picker level loads its list before it can be tapped, hence a wait before each
        // click.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CarViews.waitShown(picker, "银杉");
        CarViews.click(picker, "银杉");
        CarViews.waitShown(picker, "银杉GT");
        CarViews.click(picker, "银杉GT");
        CarViews.waitShown(picker, "银杉GT 3.0T");
        CarViews.click(picker, "银杉GT 3.0T");
        assertTrue(AppDriver.waitUntil(() -> columns(root).size() == 3));
        assertEquals("银杉GT 3.0T", columns(root).get(2));
        CarViews.waitShown(root, "3.0T");
        // The 2.0T row has one value per column, and the first car shows "-".
        assertEquals(List.of("-", "2.0T", "3.0T"), row(root, "2.0T"));
        List<Integer> stored = new ArrayList<>();
        for (CarSeriesStructureEntity e : CarSeriesStructureStore.queryAll(context)) stored.add(e.getCarId());
        // Only the picked car, 3001, was saved to the comparison store. The two cars passed in
        // when the screen opened are not there.
        assertEquals(List.of(3001), stored);

        // delete the first one after confirming
        CarViews.click(CarViews.all(root, CarDetailValueInfoView.class).get(0).findViewById(R.id.car_detail_title_del));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CarViews.click(confirm, values.getString(R.string.home_search_confirm_title));
        AppDriver.settle(100);
        assertEquals(List.of("远山X5 2.0T 两驱版", "银杉GT 3.0T"), columns(root));
        // 550km belonged to the deleted first car, so none of its values remain.
        assertTrue(!AppDriver.texts(root).contains("550km"));

        // two are the least that can be compared
        CarViews.click(CarViews.all(root, CarDetailValueInfoView.class).get(0).findViewById(R.id.car_detail_title_del));
        AppDriver.settle(100);
        // With two cars left, a delete is refused with the minimum-size toast and both columns
        // stay.
        assertEquals(values.getString(R.string.car_constant_min_size), ShadowToast.getTextOfLatestToast());
        assertEquals(2, columns(root).size());
    }
}
