/*
 * Opens home's cars tab (labelled 选车) and checks the brand list, its letter side index and the
 * recommended carousel. openCarsTab starts the app, switches tabs through CarViews and waits for a
 * seed brand name. The tests then read rendered texts and the intents started from home. The side
 * index test appends twelve Z brands to the live seed and puts the saved copy back in finally.
 * find and touch are local helpers for views not yet shown and for a tap made of a down and an up
 * event.
 */
package com.calrelia.app.ui.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.ui.adapter.SelectedCarAdapter;
import com.calrelia.app.ui.activity.CarInstructionsActivity;
import com.calrelia.app.ui.activity.CarSeriesActivity;
import com.calrelia.app.ui.activity.CarViews;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.view.selectedcar.RecommendPageItemView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import cc.solart.wave.WaveSideBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cars tab: brands under letter headers with a side index, the recommended carousel (J25). */
@RunWith(RobolectricTestRunner.class)
public class CarsTabJobsTest {

    private HomeActivity openCarsTab() {
        TestServers.backend();
        HomeActivity home = AppDriver.startApp();
        View root = CarViews.root(home);
        CarViews.click(root, "选车");
        // 银杉 appears only once the brand list has loaded, so waiting for it means the tab is
        // filled.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(root).contains("银杉")));
        return home;
    }

    @Test
    public void brandsAreGroupedByLetterAndABrandOpensItsSeries() {
        HomeActivity home = openCarsTab();
        List<String> texts = AppDriver.texts(CarViews.root(home));
        // brands X 星河汽车, Y 远山, Y 银杉: two headers, three rows
        int x = texts.indexOf("X"), y = texts.indexOf("Y");
        // The X header comes before the Y header, and Y occurs only once, so both Y brands share
        // one header.
        assertTrue(x >= 0 && y > x && texts.lastIndexOf("Y") == y);
        // Each brand follows its header, and within Y 远山 comes before 银杉.
        assertTrue(x < texts.indexOf("星河汽车") && y < texts.indexOf("远山") && texts.indexOf("远山") < texts.indexOf("银杉"));

        CarViews.click(CarViews.root(home), "远山");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CarSeriesActivity.class.getName(), next.getComponent().getClassName());
        SelectedCarEntity brand = next.getParcelableExtra("SELECTED_CAR_INFO");
        // The brand handed to CarSeriesActivity is the tapped one, brandId 2.
        assertEquals(2, brand.getBrandId());
    }

    @Test
    public void theSideIndexBringsALettersBrandsToTheTop() {
        // enough brands under Z that the list scrolls
        JsonArray brands = TestServers.backend().store().data().getAsJsonArray("brands");
        // The copy is taken before anything is added, so finally can restore the original list
        // exactly.
        JsonArray seeded = brands.deepCopy();
        for (int i = 0; i < 12; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("brandId", 900 + i);
            b.addProperty("letter", "Z");
            b.addProperty("name", "Z" + i);
            // The added brands get ids 900 to 911 and names Z0 to Z11.
            b.addProperty("pic", TestServers.backend().baseUrl() + "files/img/brand-z" + i + "_96x96.png");
            brands.add(b);
        }
        try {
            HomeActivity home = openCarsTab();
            RecyclerView list = CarViews.all(CarViews.root(home), RecyclerView.class).stream()
                    .filter(r -> r.getAdapter() instanceof SelectedCarAdapter).findFirst().get();
            WaveSideBarView index = find(CarViews.root(home), WaveSideBarView.class);
            // letters #, X, Y, Z top to bottom: touch the third
            touch(index, index.getWidth() - 1, index.getHeight() * 5 / 8f);
            // 100 ms of fake time let the scroll the touch started run.
            AppDriver.advance(Duration.ofMillis(100));
            assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        } finally {
            // Restoring in finally keeps the extra brands from reaching later tests even when an
            // assertion fails.
            TestServers.backend().store().data().add("brands", seeded);
        }
    }

    /** The first view of the class, shown or not (the index shows only once the list has scrolled). */
    private static <T extends View> T find(View v, Class<T> cls) {
        // Searches depth first and returns the first match whether it is shown or not; null when
        // there is none.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View view, float x, float y) {
        // Down at time 0 and up 10 ms later at the same point make a tap with no movement.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void aRecommendedCarOpensItsManualOnlyWhenMarkedOpen() {
        HomeActivity home = openCarsTab();
        RecommendPageItemView open = null, closed = null;
        for (RecommendPageItemView page : CarViews.all(CarViews.root(home), RecommendPageItemView.class)) {
            // Each carousel page carries its CarRecommendInfoEntity as its tag; contentId 1001 is
            // the open car and 2002 the closed one.
            int id = ((CarRecommendInfoEntity) page.getTag()).getContentId();
            if (id == 1001) open = page;
            if (id == 2002) closed = page;
        }
        // the closed one ({"isOpen":0}) is the third page: bring it in first
        ((android.support.v4.view.ViewPager) open.getParent()).setCurrentItem(2, false);
        AppDriver.settle(100);
        for (RecommendPageItemView page : CarViews.all(CarViews.root(home), RecommendPageItemView.class)) {
            if (((CarRecommendInfoEntity) page.getTag()).getContentId() == 2002) closed = page;
        }
        closed.performClick();
        // Tapping the closed car starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        open.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CarInstructionsActivity.class.getName(), next.getComponent().getClassName());
        // The open car's tap starts CarInstructionsActivity carrying carId 1001.
        assertEquals(1001, ((com.calrelia.app.service.entity.CarSeriesStructureEntity) next.getParcelableExtra("INSTRUCTIONS_INFO")).getCarId());
    }
}
