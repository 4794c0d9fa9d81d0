/*
 * Tests for the full-screen photo viewer, PhotoListActivity, reached from a car type's instruction
 * list and from an article's body. The first test opens car type 1003, expands row 3 into a
 * gallery row, and taps the gallery image whose tag is the first photo's URL. It then swipes the
 * viewer and saves one photo to external storage. The second test opens the viewer from article
 * 1's second photo and checks the photo list in the intent and the position shown.
 * ContentScreens.closeAll runs after each test.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.instruction.InstructionsCarBigVie;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** J19: a car type's photos full screen, swiped through, one saved; an article's photos open the same viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @After
    public void closeScreens() {
        // Closes the opened screens so none carries into the next test.
        ContentScreens.closeAll();
    }

    @Test
    public void aCarTypesPhotosSwipeAndOneIsSaved() {
        ContentScreens.giveDeviceMemory();
        // Image URLs are built from the test backend's base URL. The gallery images are matched
        // against them by tag.
        String base = TestServers.backend().baseUrl() + "files/img/type-102-light-";
        CarInstructionsActivity car = ContentScreens.open(from -> ActivityNavigator.openCarInstructions(from, null, 1003));
        // The first RecyclerView in the screen's view tree holds the car type's rows.
        RecyclerView list = AppDriver.views(car.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Waits until the adapter is set and all four rows have loaded.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        View item = ContentScreens.row(list, 3);
        assertTrue(AppDriver.texts(item).contains("灯光"));
        item.performClick();
        // Tapping row 3 inserts a fifth row, the gallery, at position 4.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 5));
        InstructionsCarBigVie gallery = (InstructionsCarBigVie) ContentScreens.row(list, 4);
        // Each image view carries its URL as its tag. The one holding photo 1 is the page shown
        // first.
        ImageLoadView first = AppDriver.views(gallery, ImageLoadView.class).stream()
                .filter(v -> (base + "1_640x360.png").equals(v.getTag())).findFirst().get(); // the page shown first
        first.performClick();

        PhotoListActivity viewer = ContentScreens.follow(car);
        // The title formatted with 1 and 3 means the first of three photos is shown.
        assertTrue(AppDriver.texts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.photo_list_title, "1", "3")));
        ViewPager pager = viewer.findViewById(R.id.mpager);
        // setCurrentItem stands in for the swipe, and the title must then read 2 of 3.
        pager.setCurrentItem(1); // a swipe to the next photo
        assertTrue(AppDriver.texts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.photo_list_title, "2", "3")));

        File saved = new File(Environment.getExternalStorageDirectory(), "calrelia");
        // Set before the tap, so the save finds the external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        viewer.findViewById(R.id.iv_downloadImage).performClick();
        // Waits for exactly one file in the calrelia folder.
        assertTrue("no photo saved", AppDriver.waitUntil(() -> saved.listFiles() != null && saved.listFiles().length == 1));
        // The saved file must not be empty.
        assertTrue(saved.listFiles()[0].length() > 0);
        // The app then enters the file in the media store, which decodes it with ImageDecoder: Robolectric's
        // SDK 35 has no decoder for it, so the gallery entry and its scan broadcast are not checked here.
    }

    @Test
    public void anArticlesPhotoOpensTheViewerOnAllItsPhotos() {
        ArticleDetailActivity article = InteractionJobsTest.openArticle(1);
        // Tapping row 4 of the article's list opens the viewer.
        ContentScreens.row(article.findViewById(R.id.recycler), 4).performClick(); // the second photo
        PhotoListActivity viewer = ContentScreens.follow(article);
        // The photo list is copied out of the intent so it can be compared as a List.
        List<String> photos = new ArrayList<>(viewer.getIntent().getStringArrayListExtra("PHOTO_LIST_ARRAY"));
        String base = TestServers.backend().baseUrl() + "files/img/article-1-p";
        // Both of the article's photos are passed, in order.
        assertEquals(List.of(base + "1_640x400.png", base + "2_640x400.png"), photos);
        // The viewer opens on the second of the two photos.
        assertTrue(AppDriver.texts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.photo_list_title, "2", "2")));
    }
}
