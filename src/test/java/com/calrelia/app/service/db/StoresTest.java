/*
 * Checks three local database stores against Robolectric's application context: the capped search
 * history, the order of home columns, and the comparison cars. Every store call takes the same
 * context. The stores are emptied before each test, so each test starts from no rows and can run
 * in any order.
 */
package com.calrelia.app.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database rules the search, column and comparison jobs rest on (J8, J27, J30, J33). */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Robolectric's application stands in for the device context that every store method needs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStores() {
        // the database session is static, so rows from earlier tests in this JVM are still there
        SearchHistoryStore.deleteAll4(context);
        // All three stores are cleared, not only the one a test uses, so a test never sees another
        // test's rows whatever order they run in.
        HomeColumnsStore.deleteAll3(context);
        CarSeriesStructureStore.deleteAll2(context);
    }

    @Test
    public void searchHistoryKeepsTheNewestTenWithoutRepeats() {
        // Twelve distinct keys go into a history kept at ten, so the two oldest, key1 and key2,
        // should be dropped.
        for (int i = 1; i <= 12; i++) {
            SearchHistoryStore.insertWithLimit(context, new SearchHistoryEntity(null, "key" + i));
        }
        // A repeat of a stored key should move that key to the front rather than add a second row.
        // The list stays at ten, newest first: key5, key12, key11 and so on.
        SearchHistoryStore.insertWithLimit(context, new SearchHistoryEntity(null, "key5"));
        List<String> shown = new ArrayList<>();
        for (SearchHistoryEntity e : SearchHistoryStore.queryAll(context)) shown.add(e.getMessage());
        assertEquals(10, shown.size());
        assertEquals(10, new HashSet<>(shown).size());
        assertEquals("key5", shown.get(0));
        assertEquals("key12", shown.get(1));
        // key3 survives because the repeat of key5 did not take a new slot.
        assertTrue(!shown.contains("key1") && !shown.contains("key2") && shown.contains("key3"));
    }

    @Test
    public void columnOrderSavedIsTheOrderReadBack() {
        // Each pair is {columnsId, seq}. Reading back by ascending seq gives seq 0 to 12, 1 to 13
        // and 2 to 11.
        int[][] columns = {{11, 2}, {12, 0}, {13, 1}};
        for (int[] c : columns) {
            HomeColumnsEntity e = new HomeColumnsEntity();
            e.setColumnsId(c[0]);
            e.setName("c" + c[0]);
            e.setSeq(c[1]);
            HomeColumnsStore.insert3(context, e);
        }
        assertEquals(List.of(12, 13, 11), ids(HomeColumnsStore.queryAll(context)));
        // Only the id and the new seq are set, so updateSeq is expected to find the row by
        // columnsId. A seq of -1 sorts column 11 before seq 0, giving 11, 12, 13.
        HomeColumnsEntity moved = new HomeColumnsEntity();
        moved.setColumnsId(11);
        moved.setSeq(-1);
        HomeColumnsStore.updateSeq(context, moved);
        assertEquals(List.of(11, 12, 13), ids(HomeColumnsStore.queryAll(context)));
    }

    @Test
    public void comparisonCarsAreSavedAndRemovedByCarId() {
        for (int carId : new int[] {21, 22, 23}) {
            CarSeriesStructureEntity car = new CarSeriesStructureEntity();
            car.setCarId(carId);
            car.setName("car" + carId);
            CarSeriesStructureStore.insert2(context, car);
        }
        CarSeriesStructureStore.deleteByCarId(context, 22);
        List<Integer> left = new ArrayList<>();
        for (CarSeriesStructureEntity e : CarSeriesStructureStore.queryAll(context)) left.add(e.getCarId());
        // The set comparison ignores order, and the size check rules out a duplicate row that the
        // set would hide.
        assertEquals(Set.of(21, 23), new HashSet<>(left));
        assertEquals(2, left.size());
    }

    private static List<Integer> ids(List<HomeColumnsEntity> list) {
        List<Integer> ids = new ArrayList<>();
        for (HomeColumnsEntity e : list) ids.add(e.getColumnsId());
        return ids;
    }
}
