/*
 * Drives the profile and avatar screens under Robolectric against the test backend, then checks
 * what the server keeps for a freshly logged-in member. Before each test, loginFreshMember fills
 * the member field. onServer later uses that member's id and token to read the stored record back
 * as a snapshot. The helpers find the nickname and intro inputs through their item views and open
 * the avatar grid from the profile photo, waiting until it is filled. confirm hands the avatar
 * screen's result to the profile through receiveResult, so the profile is updated without the
 * system. Every test that saves taps a sex button first, because saving needs a sex to be chosen.
 */
package com.calrelia.app.ui.activity;

import static com.calrelia.app.AppDriver.find;
import static com.calrelia.app.ui.activity.MemberSteps.find;
import static com.calrelia.app.ui.activity.MemberSteps.texts;
import static com.calrelia.app.ui.activity.MemberSteps.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.UserPhotoAdapter;
import com.calrelia.app.view.UserDetailInfoItemView;
import com.calrelia.app.view.UserInfoItemView;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStore;

/** Editing the profile (J38) and changing the avatar (J39). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Set before each test; its id and token address the server record, and its token is compared
     * after saving to catch a lost session.
     */
    private UserInfoEntity member;

    /**
     * The backend and permissions are set up before logging in, since the login goes to that
     * backend.
     */
    @Before
    public void loginFreshMember() {
        TestServers.backend();
        AppDriver.grantPermissions();
        member = AppDriver.loginNewMember(); // a new member: sex 3 (not chosen), no brief
    }

    /** What the server keeps for the member. */
    private JsonObject onServer() {
        // Builds the same kind of request the app sends to member/refresh, with the member id
        // turned into a string.
        BackendStore.Request r = new BackendStore.Request();
        r.memberId = String.valueOf(member.getMemberId());
        r.token = member.getToken();
        // The store's lock is held while reading, and the result is deep-copied, so later server
        // calls cannot change the snapshot the asserts work on.
        synchronized (TestServers.backend().store()) {
            return TestServers.backend().store().call("member/refresh", r).getAsJsonObject().deepCopy();
        }
    }

    /**
     * The always-true filter accepts whichever EditText find returns inside the nickname item
     * view.
     */
    private static EditText nickname(Activity a) {
        return find(find(a, UserInfoItemView.class), EditText.class, e -> true);
    }

    private static EditText intro(Activity a) {
        return find(find(a, UserDetailInfoItemView.class), EditText.class, e -> true);
    }

    /**
     * Creates, starts and shows the profile screen directly, skipping the My tab.
     */
    private static UserInfoActivity openUserInfo() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
    }

    /** Opens the avatar screen from the profile's photo and waits for its grid. */
    private static ChangeUserPhotoActivity openAvatars(UserInfoActivity info) {
        // The grid counts as ready only with a UserPhotoAdapter holding 2 + 6 items (two leading
        // tiles plus six system avatars) and position 7, the last, laid out. Tests click view
        // holders by position, so this wait keeps them from getting null.
        info.findViewById(R.id.user_info_photo).performClick();
        ChangeUserPhotoActivity photos = AppDriver.follow(info);
        RecyclerView grid = find(photos, RecyclerView.class);
        assertTrue(AppDriver.waitUntil(() -> grid.getAdapter() instanceof UserPhotoAdapter && grid.getAdapter().getItemCount() == 2 + 6
                && grid.findViewHolderForAdapterPosition(7) != null));
        return photos;
    }

    /** Confirms on the avatar screen and hands its result back to the profile, as the system does. */
    private static void confirm(ChangeUserPhotoActivity photos, UserInfoActivity info) {
        // Tapping the confirm text must finish the avatar screen; the next step answers the
        // profile's pending request with that screen's result code and data.
        withText(photos, photos.getString(R.string.title_view_confirm)).performClick();
        assertTrue(photos.isFinishing());
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(request, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
    }

    @Test
    public void nicknameSexAndIntroAreSavedByTheServerAndShownOnMy() {
        // The test goes through the My tab so that, after returning, it can see the new nickname
        // shown there.
        ActivityController<HomeActivity> home = MemberSteps.openMyTab();
        home.get().findViewById(R.id.user_info_layout).performClick();
        UserInfoActivity info = AppDriver.follow(home.get());
        // The profile opens with the nickname the member logged in with.
        assertEquals(member.getNikeName(), nickname(info).getText().toString());

        nickname(info).setText("Bob");
        info.findViewById(R.id.user_info_sex_woman).performClick();
        intro(info).setText("周末去跑山");
        info.findViewById(R.id.user_info_save_button).performClick();
        // The profile closes once saving completes; waiting on isFinishing keeps the server reads
        // below from running too early.
        assertTrue(AppDriver.waitUntil(info::isFinishing));

        JsonObject saved = onServer();
        assertEquals("Bob", saved.get("nikeName").getAsString());
        // Tapping the woman button stores sex 2; the next test shows that the man button stores 1.
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals("周末去跑山", saved.get("brief").getAsString());
        // The app's cached user info takes the new nickname as well, and the login token must
        // survive the save.
        assertEquals("Bob", App.getInstance().getUserInfo().getNikeName());
        assertEquals("the token was lost", member.getToken(), App.getInstance().getToken());
        MemberSteps.returnTo(home);
        assertTrue(texts(home.get()).contains("Bob"));
    }

    @Test
    public void sexMustBeChosenAndAnEmptyNicknameKeepsTheOldOne() {
        UserInfoActivity info = openUserInfo();
        // The fresh member has sex 3, not chosen, so save only shows a toast and the server keeps
        // the old nickname.
        nickname(info).setText("Cat");
        info.findViewById(R.id.user_info_save_button).performClick();
        // A fixed wait of 300 ms lets the toast appear before it is read.
        AppDriver.settle(300);
        assertEquals(info.getString(R.string.plase_user_info_sex_empty_title), ShadowToast.getTextOfLatestToast());
        assertEquals(member.getNikeName(), onServer().get("nikeName").getAsString());

        // An empty nickname with a sex chosen still saves, but the server keeps the login nickname
        // and records sex 1 for man.
        nickname(info).setText("");
        info.findViewById(R.id.user_info_sex_man).performClick();
        info.findViewById(R.id.user_info_save_button).performClick();
        assertTrue(AppDriver.waitUntil(info::isFinishing));
        assertEquals(member.getNikeName(), onServer().get("nikeName").getAsString());
        assertEquals(1, onServer().get("sex").getAsInt());
    }

    @Test
    public void systemAvatarFromTheServersListIsSavedById() {
        UserInfoActivity info = openUserInfo();
        ChangeUserPhotoActivity photos = openAvatars(info);
        RecyclerView grid = find(photos, RecyclerView.class);
        int position = 2 + 2; // after the camera and gallery tiles: picId 1, 2, 3
        // Position 4 must hold picId 3, so a reordered server list fails here instead of at the
        // save.
        assertEquals(3, ((UserPhotoAdapter) grid.getAdapter()).getItem(position).getSysInfo().getPicId());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        confirm(photos, info);

        // A sex must be chosen or the save stops at the toast.
        info.findViewById(R.id.user_info_sex_man).performClick();
        info.findViewById(R.id.user_info_save_button).performClick();
        assertTrue(AppDriver.waitUntil(info::isFinishing));
        // A system avatar is saved as its picId, and the cached pic ends with that avatar's image
        // name.
        assertEquals(3, onServer().get("picId").getAsInt());
        assertTrue(App.getInstance().getUserInfo().getPic().endsWith("avatar-3_120x120.png"));
    }

    @Test
    public void galleryImageIsCroppedAndUploadedAsAFile() throws Exception {
        ResolveInfo gallery = new ResolveInfo(); // a gallery app is installed
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        // Registering an app for ACTION_PICK of images makes the gallery tile's pick intent
        // resolve in the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        UserInfoActivity info = openUserInfo();
        ChangeUserPhotoActivity photos = openAvatars(info);
        RecyclerView grid = find(photos, RecyclerView.class);
        // a download picked through the documents provider, whose id is not a number, goes to the crop as it is
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        downloads.providerInfo.packageName = "com.android.providers.downloads";
        // DocumentsContract.isDocumentUri accepts a uri only when its authority belongs to a
        // registered documents provider, so this registration turns the download uri into a
        // document uri.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        Uri download = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:12");
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // gallery
        // Answering the gallery request with the document uri must start the crop with that same
        // uri as its data.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(download));
        assertEquals(download, shadowOf(photos).getNextStartedActivityForResult().intent.getData());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // gallery
        // A real JPEG goes into the cache so that the crop and the upload handle actual bytes.
        File picked = new File(photos.getCacheDir(), "picked.jpg");
        byte[] jpeg = jpeg();
        Files.write(picked.toPath(), jpeg);
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop request carries the picked file uri and names an output uri in EXTRA_OUTPUT;
        // the same JPEG is written there, so the uploaded bytes are known.
        Intent crop = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), jpeg); // the crop app writes its square
        shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, new Intent());
        confirm(photos, info);

        info.findViewById(R.id.user_info_sex_woman).performClick();
        info.findViewById(R.id.user_info_save_button).performClick();
        assertTrue(AppDriver.waitUntil(info::isFinishing));
        // A file avatar is stored as an upload path, not a picId, and the cached user info must
        // hold the same url.
        String pic = onServer().get("pic").getAsString();
        assertTrue(pic, pic.contains("/files/upload/"));
        assertEquals(pic, App.getInstance().getUserInfo().getPic());
        // The bytes served at that url must equal the JPEG written, which shows the file was
        // uploaded unchanged; the stream is closed by try-with-resources.
        try (InputStream in = new URL(pic).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    /**
     * Encodes a 64×64 RGB gradient as JPEG, giving real image bytes for the upload comparison.
     */
    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Red grows with x and green with y; x*4 and y*4 stay within 0..252 and each fits a byte.
        // For x = 10, y = 5 the pixel is 40 << 16 | 20 << 8 = 0x281400.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, x * 4 << 16 | y * 4 << 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
