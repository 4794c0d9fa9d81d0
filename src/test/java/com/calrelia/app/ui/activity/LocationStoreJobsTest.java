/*
 * Checks the dealer-store list opened from a car series page. It covers stores near a fixed device
 * position sorted by distance, a three-level region picker in a popup, and the call and navigation
 * buttons of a store row. The position comes from two system properties, set before each test and
 * removed after. inOrder compares on-screen order, and storeButton finds a button inside a named
 * store's row.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Nearby dealer stores around the device's position, and in another region (J32). */
@RunWith(RobolectricTestRunner.class)
public class LocationStoreJobsTest {

    @Before
    public void position() {
        // where the location stand-in puts the device: central Beijing
        System.setProperty("location.lat", "39.9087");
        System.setProperty("location.lon", "116.3975");
    }

    @After
    public void forget() {
        // Clearing both keeps the coordinates from reaching later tests in the same JVM.
        System.clearProperty("location.lat");
        System.clearProperty("location.lon");
    }

    private static LocationStoreActivity openStores() {
        // Opens the named brand's series page for one model; its series_car_local button starts
        // the store list, and follow returns the activity that click started.
        CarSeriesActivity series = CarSeriesJobsTest.openBrand("星河汽车", "2024款 星河S7");
        CarViews.click(series.findViewById(R.id.series_car_local));
        return AppDriver.follow(series);
    }

    /**
     * Compares each adjacent pair by first index in the flattened texts: A, B, C pass only when
     * index(A) < index(B) < index(C). A missing later name gives -1 and fails, but a missing
     * earlier name also gives -1 and passes, which is why the callers wait for the names to be
     * shown first.
     */
    private static void inOrder(List<String> texts, String... names) {
        for (int i = 1; i < names.length; i++) {
            assertTrue(names[i - 1] + " before " + names[i] + " in " + texts, texts.indexOf(names[i - 1]) < texts.indexOf(names[i]));
        }
    }

    @Test
    public void storesNearTheDeviceComeNearestFirstAndAnotherRegionCanBePicked() {
        LocationStoreActivity stores = openStores();
        View root = CarViews.root(stores);
        // Waits for the three store names and the district label before order is checked.
        CarViews.waitShown(root, "银杉北京东城店", "远山北京海淀店", "星河汽车北京朝阳店", "东城区");
        inOrder(AppDriver.texts(root), "银杉北京东城店", "远山北京海淀店", "星河汽车北京朝阳店");
        // At least one row must carry the distance line formatted through my_distance_title with
        // 1.1km.
        assertTrue(AppDriver.texts(root).contains(stores.getString(R.string.my_distance_title, "1.1km")));

        CarViews.click(stores.findViewById(R.id.location_store_top_bt));
        // The picker is a PopupWindow, not part of the activity's view tree, so it is taken from
        // the application shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View regions = picker.getContentView();
        CarViews.waitShown(regions, "上海市");
        CarViews.click(regions, "上海市");
        // The 50 ms settle after each level lets the next level's list fill before it is clicked.
        AppDriver.settle(50);
        CarViews.click(regions, "上海城区");
        AppDriver.settle(50);
        CarViews.click(regions, "浦东新区");
        CarViews.waitShown(root, "浦东新区");
        // Choosing the district must close the picker.
        assertTrue(!picker.isShowing());
        // After switching to Pudong, the Shanghai store must sort ahead of the Beijing one.
        inOrder(AppDriver.texts(root), "星河汽车上海浦东店", "银杉北京东城店");
    }

    /** The button of the store row that shows the store's name. */
    private static View storeButton(View root, String store, int id) {
        // Starts at the text view showing the store name and climbs parents until one contains the
        // button id; that ancestor is the row, so the returned button belongs to this store.
        View row = CarViews.text(root, store);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    @Test
    public void aStoreIsCalledOnlyWithThePermissionAndNavigationOffersTheMapApp() {
        LocationStoreActivity stores = openStores();
        View root = CarViews.root(stores);
        CarViews.waitShown(root, "银杉北京东城店");

        // without the call permission it is asked for, and nothing is dialled
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        CarViews.click(storeButton(root, "银杉北京东城店", R.id.location_phone));
        assertTrue(List.of(shadowOf(stores).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS; the following null proves no call intent came after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(stores).getNextStartedActivity().getAction());
        assertNull(shadowOf(stores).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once granted, the same button dials directly, using the store's number in a tel: URI.
        CarViews.click(storeButton(root, "银杉北京东城店", R.id.location_phone));
        Intent call = shadowOf(stores).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-60000003", call.getData().toString());

        // no map app to navigate with: the page offers to install one
        CarViews.click(storeButton(root, "银杉北京东城店", R.id.location_shared));
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(install.isShowing());
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        // Pressing the positive button must close the install dialog.
        assertTrue(!install.isShowing());
    }
}
