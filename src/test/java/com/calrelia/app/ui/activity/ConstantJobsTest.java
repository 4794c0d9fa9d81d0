/*
 * Checks the comparison list kept on the device in CarSeriesStructureStore, which is emptied
 * before each test. Cars are added through the add dialog's brand, series and model steps; a
 * repeat is refused, the list survives reopening the screen, at most ten cars go to comparison,
 * and edit mode deletes ticked cars. The comparison screen is asked for with
 * ActivityNavigator.openConstant and started by AppDriver.follow. The compare button's intent
 * carries the ticked car ids as one comma-separated string, read from the activity's shadow.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comparison list kept on the device (J30). */
@RunWith(RobolectricTestRunner.class)
public class ConstantJobsTest {

    /**
     * The application context, used both for the store and for screen strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyComparison() {
        CarSeriesStructureStore.deleteAll2(context);
    }

    /**
     * openConstant only asks for the screen; follow starts it and returns it.
     */
    private static ConstantActivity openComparison(HomeActivity home) {
        ActivityNavigator.openConstant(home);
        return AppDriver.follow(home);
    }

    /**
     * A list keeps the store's order, so the assertions also check the order the store returns.
     */
    private static List<Integer> stored(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (CarSeriesStructureEntity e : CarSeriesStructureStore.queryAll(context)) ids.add(e.getCarId());
        return ids;
    }

    /** Picks brand, series and model in the add dialog. */
    private static void pick(ConstantActivity comparison, String brand, String series, String model) {
        // Each step waits for its choice to be shown before tapping it, since each list loads only
        // after the step before.
        CarViews.click(CarViews.root(comparison), comparison.getString(R.string.constant_add_title));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CarViews.waitShown(picker, brand);
        CarViews.click(picker, brand);
        CarViews.waitShown(picker, series);
        CarViews.click(picker, series);
        CarViews.waitShown(picker, model);
        CarViews.click(picker, model);
        // Gives the pick time to reach the store.
        AppDriver.settle(100);
    }

    @Test
    public void carsPickedByBrandSeriesAndModelAreKeptAndCompared() {
        TestServers.backend();
        HomeActivity home = AppDriver.startApp();
        ConstantActivity comparison = openComparison(home);
        pick(comparison, "远山", "远山X5", "远山X5 2.0T 四驱版");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog must close after a pick that was taken before the next pick opens a new one.
        assertTrue(AppDriver.waitUntil(() -> !picker.isShowing()));
        pick(comparison, "星河汽车", "星河S9", "星河S9 旗舰版");
        CarViews.waitShown(CarViews.root(comparison), "远山X5 2.0T 四驱版", "星河S9 旗舰版");
        // 1003 and 2002 are the two picked models, in the order they were added.
        assertEquals(List.of(1003, 2002), stored(comparison));

        // the same car again is refused
        pick(comparison, "星河汽车", "星河S9", "星河S9 旗舰版");
        // Picking the same model again only brings the equal-car toast; the store is unchanged.
        assertEquals(comparison.getString(R.string.car_constant_add_equal_title), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1003, 2002), stored(comparison));

        // the list is still there when the page is opened again
        comparison.finish();
        // The reopened screen reads its list from the store, not from the finished one.
        ConstantActivity again = openComparison(home);
        CarViews.waitShown(CarViews.root(again), "远山X5 2.0T 四驱版", "星河S9 旗舰版");
        CarViews.click(CarViews.root(again), again.getString(R.string.constant_now_title));
        Intent values = shadowOf(again).getNextStartedActivity();
        assertEquals(CarDetailValueActivity.class.getName(), values.getComponent().getClassName());
        // Both cars are ticked and sent in store order.
        assertEquals("1003,2002", values.getStringExtra("CARDETAILVALUE_LIST"));
    }

    /** The row at the position, scrolled to the top as a finger would. */
    private static View row(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Measuring and laying out at the list's current size makes the scroll take effect at
        // once, so the holder exists when looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void atMostTenCarsAreComparedAndDeletedCarsLeaveTheDevice() throws InterruptedException {
        // Adds eleven cars, 3001 to 3011, straight into the store before the app starts.
        for (int carId = 3001; carId <= 3011; carId++) {
            CarSeriesStructureEntity car = new CarSeriesStructureEntity();
            car.setCarId(carId);
            car.setName("car" + carId);
            car.setPrice("1万");
            CarSeriesStructureStore.insert2(context, car);
            Thread.sleep(3); // the store orders by the time of adding
        }
        TestServers.backend();
        HomeActivity home = AppDriver.startApp();
        ConstantActivity comparison = openComparison(home);
        View root = CarViews.root(comparison);
        RecyclerView list = CarViews.all(root, RecyclerView.class).get(0);
        // the newest three are ticked for comparison; tick the rest one by one
        for (int carId = 3008; carId >= 3001; carId--) {
            // Rows run newest first, so car 3008 sits at position 3 and 3001 at position 10; with
            // the three newest already ticked, ticking 3008 to 3002 reaches ten and the tap on
            // 3001 is refused.
            row(list, 3011 - carId).performClick();
        }
        // The refusal toast is the max-error string with 10 as its argument.
        assertEquals(comparison.getString(R.string.car_constant_list_max_error, "10"), ShadowToast.getTextOfLatestToast());
        // Scrolls the list back to its first row before the compare button is tapped.
        row(list, 0);
        CarViews.click(root, comparison.getString(R.string.constant_now_title));
        String ids = shadowOf(comparison).getNextStartedActivity().getStringExtra("CARDETAILVALUE_LIST");
        // The ten ticked ids, newest first; 3001 is left out.
        assertEquals("3011,3010,3009,3008,3007,3006,3005,3004,3003,3002", ids);

        // edit: tick two and delete them
        CarViews.click(root, comparison.getString(R.string.my_collection_edit_title));
        CarViews.click(root, "car3011");
        CarViews.click(root, "car3010");
        CarViews.click(comparison.findViewById(R.id.my_collection_del));
        AppDriver.settle(50);
        // Eleven cars less the two deleted leaves nine.
        assertEquals(9, stored(comparison).size());
        assertTrue(!stored(comparison).contains(3011) && !stored(comparison).contains(3010));
    }
}
