/*
 * Tests a car type's manual screen and collecting the car. Before each test, the device gets
 * mounted storage with free space and a media player that opens any source, and each player
 * created is recorded. openManual goes from a series page to the manual and builds it while
 * holding the backend store's lock, so a check can run before the server answers. After each test
 * the screen is finished and its lifecycle run to destroy. The tests cover sections, photos, the
 * engine-sound clip and the compare button, then a clip whose download fails, then collecting with
 * login, the car shown in My garage and uncollecting it.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.arialyy.aria.core.Aria;
import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.instruction.InstructionsCarBigVie;
import com.calrelia.app.view.instruction.InstructionsCarMenuListItemView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendStore;

/** A car type's manual (J28) and collecting it into My garage (J29). */
@RunWith(RobolectricTestRunner.class)
public class CarInstructionsJobsTest {

    /**
     * Every player shadow created during the test goes here, including those of other screens.
     * firstManualPlayer marks where the manual's players start.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void device() {
        // mounted storage with room for downloads, and a media player that can open any file
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The root has 100,000 blocks, of which 50,000 are free and 50,000 available.
        ShadowStatFs.registerStats("/", 100_000, 50_000, 50_000);
        // Any source reports a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Leaves the manual as the back button does: its downloads and their records go with it, and it stops hearing the app's events. */
    @After
    public void leave() {
        // manual is null if a test failed before the manual was built. Otherwise the screen is
        // finished and then driven through pause, stop and destroy by its controller.
        if (manual != null) {
            manual.finish();
            manualScreen.pause().stop().destroy();
        }
        AppDriver.settle(200);
    }

    /**
     * The controller is kept so the lifecycle can be driven when the test ends.
     */
    private ActivityController<CarInstructionsActivity> manualScreen;
    private CarInstructionsActivity manual;
    /** Players made before the manual opened belong to other screens (the home tab's video). */
    private int firstManualPlayer;

    private CarInstructionsActivity openManual() {
        return openManual(() -> { });
    }

    /** Opens the manual; {@code beforeAnswer} runs on it while the server holds back its answer. */
    private CarInstructionsActivity openManual(Runnable beforeAnswer) {
        CarSeriesActivity series = CarSeriesJobsTest.openBrand("星河汽车", "2024款 星河S7");
        CarViews.click(CarViews.root(series), "2024款 星河S7");
        // Recorded before the manual is built, so only players made from now on count in
        // playing().
        firstManualPlayer = players.size();
        // Holding the store's lock keeps the server from answering, so beforeAnswer sees the
        // manual before its data arrives.
        synchronized (TestServers.backend().store()) {
            // The manual is built from the intent the series page started, then set up and made
            // visible.
            manualScreen = Robolectric.buildActivity(CarInstructionsActivity.class, shadowOf(series).getNextStartedActivity()).setup().visible();
            manual = manualScreen.get();
            beforeAnswer.run();
        }
        // The lock is released by now, so the sections can load and be awaited.
        CarViews.waitShown(CarViews.root(manual), "前脸", "轮毂");
        return manual;
    }

    /** Holds the menu entry down and lets it go, as a finger does. */
    private static void press(View root, String entry) {
        // The text view is walked up to its enclosing menu item, which receives the press and the
        // release.
        View item = CarViews.text(root, entry);
        while (!(item instanceof InstructionsCarMenuListItemView)) item = (View) item.getParent();
        item.setPressed(true);
        item.setPressed(false);
        AppDriver.settle(50);
    }

    /** Whether the manual is playing a clip. */
    private boolean playing() {
        for (ShadowMediaPlayer p : players.subList(firstManualPlayer, players.size())) {
            // A player counts only when it has started with a data source set.
            if (p.getState() == ShadowMediaPlayer.State.STARTED && p.getDataSource() != null) return true;
        }
        return false;
    }

    @Test
    public void manualShowsItsSectionsPhotosAndPlaysItsClip() {
        // Until the manual has come, it has no link to share, so share opens nothing.
        openManual(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            manual.findViewById(R.id.title_right_img2).performClick();
            // The same latest dialog afterwards means the share tap opened nothing.
            assertSame(shown, ShadowDialog.getLatestDialog());
        });
        View root = CarViews.root(manual);
        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.containsAll(List.of("2024款 星河S7", "外观", "内饰", "声浪", "音响")));

        // an item's photos open in the photo viewer, which pages through every item photo
        CarViews.click(root, "前脸");
        assertTrue(AppDriver.waitUntil(() -> !CarViews.all(root, InstructionsCarBigVie.class).isEmpty()));
        String base = TestServers.backend().baseUrl() + "files/img/";
        for (ImageLoadView photo : CarViews.all(CarViews.all(root, InstructionsCarBigVie.class).get(0), ImageLoadView.class)) {
            // Each photo's tag holds its URL. Only the front-2 photo is tapped.
            if ((base + "type-101-front-2_640x360.png").equals(photo.getTag())) CarViews.click(photo);
        }
        AppDriver.settle(50);
        Intent viewer = shadowOf(manual).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(base + "type-101-front-2_640x360.png", viewer.getStringExtra("PHOTO_LIST_POSITIO_INFO"));
        // The viewer gets the tapped URL as its position and all 5 item photos.
        assertEquals(5, viewer.getStringArrayListExtra("PHOTO_LIST_ARRAY").size());

        // the engine-sound clip (menu id 9) is saved, and pressing its entry plays it
        assertTrue("the clip does not play", AppDriver.waitUntil(() -> {
            // The clip may still be downloading, so every poll presses the entry again until a
            // player starts.
            press(root, "声浪");
            return playing();
        }));
        // Aria's download record for the clip's URL gives the saved file. It should be named
        // SC.mp3, be non-empty and be the last player's source.
        File clip = new File(Aria.download(manual).getFirstDownloadEntity(sound().get("mp4").getAsString()).getFilePath());
        assertEquals("SC.mp3", clip.getName());
        assertTrue(clip.length() > 0);
        assertEquals(DataSource.toDataSource(clip.getPath()), players.get(players.size() - 1).getDataSource());

        CarViews.click(root, manual.getString(R.string.instruction_add_constant_title));
        assertEquals(ConstantActivity.class.getName(), shadowOf(manual).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClipThatCouldNotBeDownloadedIsNotPlayed() {
        JsonObject sound = sound();
        String mp4 = sound.get("mp4").getAsString();
        // sound() returns the live store object, so this points the server's clip at a path with
        // no file. The finally block restores the path.
        sound.addProperty("mp4", mp4.replace("/files/audio/", "/files/missing/"));
        try {
            openManual();
            String loading = manual.getString(R.string.audio_loading_title);
            // The test polls past the loading toast until some other answer appears, which should
            // be the empty-clip toast.
            assertTrue("the clip is still loading or gave no answer", AppDriver.waitUntil(() -> {
                press(CarViews.root(manual), "声浪");
                String shown = ShadowToast.getTextOfLatestToast();
                return shown != null && !shown.equals(loading);
            }));
            assertEquals(manual.getString(R.string.audio_load_empty_title), ShadowToast.getTextOfLatestToast());
            assertFalse(playing());
        } finally {
            sound.addProperty("mp4", mp4);
        }
    }

    /** The engine sound clip (menu id 9) of car type 101 in the server's data. */
    private static JsonObject sound() {
        // Car types are searched under the store's lock for type 101 and content item 9. If none
        // matches, the test fails.
        synchronized (TestServers.backend().store()) {
            for (JsonElement t : TestServers.backend().store().data().getAsJsonArray("carTypes"))
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("contentDetail"))
                    if (t.getAsJsonObject().get("carTypeId").getAsInt() == 101 && c.getAsJsonObject().get("id").getAsInt() == 9) return c.getAsJsonObject();
        }
        throw new AssertionError("no sound clip in the seed");
    }

    private static BackendStore.Request request(String... params) {
        BackendStore.Request r = new BackendStore.Request();
        // params are read as key, value pairs. An odd count reads past the end and throws.
        for (int i = 0; i < params.length; i += 2) r.params.put(params[i], params[i + 1]);
        return r;
    }

    @Test
    public void collectingNeedsLoginAndTheCarShowsInMyGarage() {
        // With no user set, the star, the second child beside the share button, opens the login
        // screen.
        App.getInstance().setUser(null);
        openManual();
        View star = ((ViewGroup) manual.findViewById(R.id.title_right_img2).getParent()).getChildAt(1);
        star.performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(manual).getNextStartedActivity().getComponent().getClassName());

        // a new member logs in
        String mobile = AppDriver.freshMobile();
        BackendStore store = TestServers.backend().store();
        JsonElement member;
        // The new member registers directly through the store: a code is sent and then login uses
        // the store's code. deepCopy keeps member apart from later store changes.
        synchronized (store) {
            store.call("sms/sendRegisterCode", request("mobile", mobile));
            member = store.call("member/login", request("loginType", "1", "mobile", mobile, "smsCode", store.smsCode(mobile))).deepCopy();
        }
        App.getInstance().setUser(new Gson().fromJson(member, UserInfoEntity.class));

        // Logged in now, this tap collects the car, which the garage then lists.
        star.performClick();
        CarCollectionActivity garage = null;
        ActivityNavigator.openCarCollection(manual);
        garage = AppDriver.follow(manual);
        CarViews.waitShown(CarViews.root(garage), "星河S7 标准续航版");

        // A third tap uncollects. After waiting, the server's list for this member's id and token
        // is expected to be empty.
        star.performClick();
        AppDriver.settle(500);
        JsonElement list;
        synchronized (store) {
            BackendStore.Request r = request("pageNo", "1", "pageSize", "20");
            r.memberId = String.valueOf(member.getAsJsonObject().get("memberId").getAsInt());
            r.token = member.getAsJsonObject().get("token").getAsString();
            list = store.call("memberCar/list", r);
        }
        assertEquals(0, list.getAsJsonObject().getAsJsonArray("list").size());
    }
}
