/*
 * Opens a brand's series screen from the home screen's car picker against the test backend, then
 * checks what each series page shows and which screen each of the series buttons starts. openBrand
 * is shared with the series-info tests: it waits for the brand and then for the first car type
 * before returning, so callers can read the screen at once. Started screens are only read from the
 * series activity's shadow, not launched.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A brand's series with their car types, and the series' buttons (J26). */
@RunWith(RobolectricTestRunner.class)
public class CarSeriesJobsTest {

    /**
     * firstType must be a text the first series page shows; the assertion fails if it never
     * appears.
     */
    static CarSeriesActivity openBrand(String brand, String firstType) {
        TestServers.backend();
        HomeActivity home = AppDriver.startApp();
        CarViews.click(CarViews.root(home), "选车");
        // The brand list loads asynchronously, so the tap waits until the brand's name is shown.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(CarViews.root(home)).contains(brand)));
        CarViews.click(CarViews.root(home), brand);
        CarSeriesActivity series = AppDriver.follow(home);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(CarViews.root(series)).contains(firstType)));
        return series;
    }

    @Test
    public void seriesPagesShowTheirCarTypesAndOpenTheirPages() {
        CarSeriesActivity series = openBrand("星河汽车", "2024款 星河S7");
        View root = CarViews.root(series);
        List<String> texts = AppDriver.texts(root);
        // The first page shows both series names plus the first series' tagline and price range,
        // but not the second series' car type, which belongs to the other page.
        assertTrue(texts.containsAll(List.of("星河S7", "星河S9", "安静的城市伙伴", "15.98-19.98万")));
        assertFalse(texts.contains("2024款 星河S9"));

        // Moves the first ViewPager to the second page; the first series' car type then leaves the
        // shown texts.
        CarViews.all(root, ViewPager.class).get(0).setCurrentItem(1);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(root).containsAll(List.of("2024款 星河S9", "光影旗舰"))));
        assertFalse(AppDriver.texts(root).contains("2024款 星河S7"));
        CarViews.click(root, "2024款 星河S9");
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call reads
        // the intent of the next button tapped.
        Intent manual = shadowOf(series).getNextStartedActivity();
        assertEquals(CarInstructionsActivity.class.getName(), manual.getComponent().getClassName());
        // The car type's id travels as the CARID extra; 0 is only the default when the extra is
        // missing.
        assertEquals(1003, manual.getIntExtra("CARID", 0));

        assertTrue(series.findViewById(R.id.series_car_detail_value).isShown());
        CarViews.click(series.findViewById(R.id.series_car_detail_value));
        Intent values = shadowOf(series).getNextStartedActivity();
        assertEquals(CarDetailValueActivity.class.getName(), values.getComponent().getClassName());
        // The model id 12 travels as the CARDETAILVALUE_MODELID extra.
        assertEquals(12, values.getIntExtra("CARDETAILVALUE_MODELID", 0));
        CarViews.click(series.findViewById(R.id.series_car_info));
        assertEquals(CarSeriesInfoActivity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());
        CarViews.click(series.findViewById(R.id.series_car_local));
        assertEquals(LocationStoreActivity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());
    }
}
