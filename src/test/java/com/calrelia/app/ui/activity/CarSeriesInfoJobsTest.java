/*
 * Drives the series-info screen end to end under Robolectric: a brand's series screen is opened
 * through CarSeriesJobsTest.openBrand, its info button is followed, and rows are found and tapped
 * by the texts they show, through CarViews and AppDriver. The comparison list kept on the device
 * lives in CarSeriesStructureStore. It is emptied before each test, so the car ids read back by
 * compared() come only from that test's taps. Ticking and unticking compare boxes must add and
 * remove car ids there, and choosing another car type or series must swap in that choice's own
 * configurations.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.ui.adapter.CarSeriesSizeAdapter;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Series info: each car type's configurations, with the compare toggle (J27). */
@RunWith(RobolectricTestRunner.class)
public class CarSeriesInfoJobsTest {

    /**
     * Runs before each test; cars ticked in an earlier test would otherwise stay in the store and
     * upset the exact set comparisons.
     */
    @Before
    public void emptyComparison() {
        CarSeriesStructureStore.deleteAll2(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the store back as a set of car ids, so neither the order of adding nor repeated rows
     * matter to the assertions.
     */
    private static Set<Integer> compared() {
        Set<Integer> ids = new HashSet<>();
        for (CarSeriesStructureEntity e : CarSeriesStructureStore.queryAll(RuntimeEnvironment.getApplication())) ids.add(e.getCarId());
        return ids;
    }

    /** The compare box of the configuration row showing the car's name. */
    private static View compareBox(View root, String car) {
        // The name must be shown, since text() returns null otherwise; from there the loop climbs
        // parents until one holds a compare box.
        View row = CarViews.text(root, car);
        while (row.findViewById(R.id.car_series_info_constants) == null) row = (View) row.getParent();
        // The first ancestor holding a compare box is taken as the row, so the box returned sits
        // in the same row as the name.
        return row.findViewById(R.id.car_series_info_constants);
    }

    @Test
    public void togglesAddAndRemoveConfigurationsOfTheComparisonList() {
        // openBrand returns only once the given car type is shown on the series screen.
        CarSeriesActivity series = CarSeriesJobsTest.openBrand("星河汽车", "2024款 星河S7");
        CarViews.click(series.findViewById(R.id.series_car_info));
        CarSeriesInfoActivity info = AppDriver.follow(series);
        View root = CarViews.root(info);
        // Both configurations of the car type must be listed before their compare boxes are looked
        // up.
        CarViews.waitShown(root, "星河S7 标准续航版", "星河S7 长续航版");
        assertTrue(AppDriver.texts(root).contains("2024款 星河S7"));

        View standard = compareBox(root, "星河S7 标准续航版");
        assertTrue(standard.isShown());
        CarViews.click(standard);
        CarViews.click(compareBox(root, "星河S7 长续航版"));
        // Lets both ticks reach the store, which should then hold car ids 1001 and 1002.
        AppDriver.settle(100);
        assertEquals(Set.of(1001, 1002), compared());
        // With at least one car ticked, the screen shows the selected title.
        assertTrue(AppDriver.texts(root).contains(info.getString(R.string.car_series_info_constant_selected_title)));

        CarViews.click(root, info.getString(R.string.title_view_compare));
        // follow starts the screen that the compare button asked for and returns it, here the
        // comparison screen.
        ConstantActivity constant = AppDriver.follow(info);
        CarViews.waitShown(CarViews.root(constant), "星河S7 标准续航版", "星河S7 长续航版");

        // root still refers to the info screen's window, so this unticks the second configuration
        // there, leaving only 1001.
        CarViews.click(compareBox(root, "星河S7 长续航版"));
        AppDriver.settle(100);
        assertEquals(Set.of(1001), compared());

        View bar = info.findViewById(R.id.selected_car_series_container); // the brand's other series
        assertTrue(bar.isShown());
        CarViews.click(bar);
        // Tapping the bar opens a popup window listing the brand's series; its content is read
        // from the latest popup the application's shadow recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CarViews.waitShown(popup, "星河S7", "星河S9");
        CarViews.click(popup, "星河S9");
        // Choosing the other series refills the list with that series' configurations.
        CarViews.waitShown(root, "星河S9 旗舰版");
    }

    @Test
    public void anotherCarTypeShowsItsOwnConfigurations() {
        CarSeriesActivity series = CarSeriesJobsTest.openBrand("远山", "2024款 远山X5 两驱");
        CarViews.click(series.findViewById(R.id.series_car_info));
        CarSeriesInfoActivity info = AppDriver.follow(series);
        View root = CarViews.root(info);
        CarViews.waitShown(root, "远山X5 2.0T 两驱版");
        // Tapping the other car type swaps the list: its two configurations appear and the first
        // type's configuration is no longer shown.
        CarViews.click(root, "2024款 远山X5 四驱");
        CarViews.waitShown(root, "远山X5 2.0T 四驱版", "远山X5 2.0T 四驱越野版");
        assertTrue(!AppDriver.texts(root).contains("远山X5 2.0T 两驱版"));

        // the first car type's view, rebound to the last one as the strip recycles it, loses the left indent
        RecyclerView strip = AppDriver.find(root, RecyclerView.class, r -> r.getAdapter() instanceof CarSeriesSizeAdapter);
        // The strip is the shown RecyclerView whose adapter is a CarSeriesSizeAdapter.
        RecyclerView.ViewHolder first = strip.findViewHolderForAdapterPosition(0);
        // Binds position 1's data into the holder made for position 0, as recycling would; a left
        // margin set for position 0 must then be reset to 0.
        strip.getAdapter().bindViewHolder(first, 1);
        assertEquals(0, ((RecyclerView.LayoutParams) first.itemView.getLayoutParams()).leftMargin);
    }
}
