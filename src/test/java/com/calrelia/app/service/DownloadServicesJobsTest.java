/*
 * Starts the splash picture and APK download services by intent and checks their results. A
 * picture or package ends up byte for byte equal to the server's copy; a finished APK opens the
 * installer; a failed download opens nothing; and a missing URL or path writes nothing. Before
 * each test, FileDownloader's download service is created in this process and registered as the
 * binding result for its intent. Each test then starts a service and runs its intent directly.
 */
package com.calrelia.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download services (J50), started by their intents, fetch the server's files to the given paths. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServicesJobsTest {

    private Application app;

    /** FileDownloader works through its bound download service; Robolectric binds none by itself. */
    @Before
    public void serveTheDownloadService() {
        // Starting the servers first makes baseUrl valid for every test URL.
        TestServers.backend();
        app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, cls);
        // Built and bound again for each test, so no service survives from an earlier one.
        IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        // Created in this process, the service's handler takes over the task messages meant for
        // the app's side (in its own process it would not); hand them back, as the library does
        // when it first launches a task.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Starts the service by its intent and runs it as the system would. */
    private void start(Class<? extends IntentService> service, Intent intent) {
        // startService only records the intent; getNextStartedService takes it off the queue.
        // handleIntent then runs the service's work on the test thread.
        app.startService(intent.setClass(app, service));
        Intent started = shadowOf(app).getNextStartedService();
        // Fails if another service was started first, since the popped intent would then be for a
        // different class.
        assertEquals(service.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(service, started).create().handleIntent();
    }

    private static byte[] fromServer(String url) throws IOException {
        // Reads the file straight from the server, not through the app, to get the bytes a
        // finished download must match.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * False until the target exists and matches exactly; a read error also counts as not yet, so
     * waitUntil keeps polling rather than failing.
     */
    private static boolean complete(File file, byte[] expected) {
        try {
            return file.isFile() && java.util.Arrays.equals(expected, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void theSplashServiceDownloadsThePictureToTheGivenFile() throws IOException {
        String pic = TestServers.backend().baseUrl() + "files/img/splash-ad_360x640.png";
        File target = new File(app.getFilesDir(), "splash/ad.png");
        start(SplashDownLoadService.class, new Intent()
                .putExtra("DOWNLOAD_INTENT_PIC", pic)
                .putExtra("DOWNLOAD_INTENT_FILE_NAME", target.getPath()));
        byte[] expected = fromServer(pic);
        // Polls for up to ten seconds of real time while running the main looper.
        assertTrue(AppDriver.waitUntil(() -> complete(target, expected)));
    }

    @Test
    public void theApkServiceDownloadsThePackageAndOpensTheInstaller() throws IOException {
        String apk = TestServers.backend().baseUrl() + "files/apk/calrelia.apk";
        File target = new File(app.getCacheDir(), "calrelia.apk");
        start(ApkDownLoadService.class, new Intent()
                .putExtra("DOWNLOAD_INTENT_APK_URL", apk)
                .putExtra("DOWNLOAD_INTENT_APK_PATH", target.getPath()));
        byte[] expected = fromServer(apk);
        assertTrue(AppDriver.waitUntil(() -> complete(target, expected)));
        // FileDownloader hands the end of a task to the main thread a few milliseconds later
        assertTrue(AppDriver.waitWithFrames(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer is recognised by ACTION_VIEW together with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void aPackageThatFailsToDownloadOpensNoInstaller() {
        // The server has no missing.apk, so the download must fail.
        start(ApkDownLoadService.class, new Intent()
                .putExtra("DOWNLOAD_INTENT_APK_URL", TestServers.backend().baseUrl() + "files/apk/missing.apk")
                .putExtra("DOWNLOAD_INTENT_APK_PATH", new File(app.getCacheDir(), "missing.apk").getPath()));
        // Gives the failure time to arrive, then moves the clock 500 ms so any delayed main-thread
        // post would also have run.
        AppDriver.settle(1000);
        AppDriver.advance(java.time.Duration.ofMillis(500));
        // peek leaves the queue untouched and sees any started activity.
        assertNull("the installer was offered a package that did not download", shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void withoutAUrlOrAPathNothingIsDownloaded() {
        String pic = TestServers.backend().baseUrl() + "files/img/splash-ad_360x640.png";
        File target = new File(app.getFilesDir(), "nothing.png");
        // Each service gets only one of its two extras: the splash service lacks the file name,
        // and the APK service lacks the URL.
        start(SplashDownLoadService.class, new Intent().putExtra("DOWNLOAD_INTENT_PIC", pic));
        start(ApkDownLoadService.class, new Intent().putExtra("DOWNLOAD_INTENT_APK_PATH", target.getPath()));
        AppDriver.settle(500);
        assertFalse(target.exists());
        // The files directory must be empty, so neither service wrote a file anywhere in it, not
        // just at the target path.
        assertEquals(0, app.getFilesDir().list().length);
    }
}
