package com.calrelia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user would under Robolectric: waits for network replies, follows started screens. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper (and its clock) until the condition holds or ten seconds of real time pass. */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 10_000);
    }

    /** As waitUntil, letting the main thread's clock run on between checks, so that frames (layout) and delayed posts happen. */
    public static boolean waitWithFrames(BooleanSupplier condition) {
        return waitUntil(() -> {
            advance(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper for a while, so that replies from the servers get handled. */
    public static void settle(long millis) {
        waitUntil(() -> false, millis);
    }

    private static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Accepts every permission the manifest asks for, as the user would in the system dialog. */
    public static void grantPermissions() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                            android.content.pm.PackageManager.GET_PERMISSIONS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread's clock run on, e.g. through a countdown. */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The app's start from the launcher: the splash counts down into home. */
    public static com.calrelia.app.ui.activity.HomeActivity startApp() {
        TestServers.backend();
        grantPermissions();
        Activity splash = Robolectric.buildActivity(com.calrelia.app.ui.activity.SplashActivity.class).setup().get();
        settle(300);
        advance(Duration.ofSeconds(10));
        com.calrelia.app.ui.activity.HomeActivity home = follow(splash);
        if (home == null) throw new AssertionError("the splash opened no screen");
        return home;
    }

    /** Starts the screen that {@code from} asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every text shown in the view tree, depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static android.os.IBinder downloadService;

    /**
     * Serves FileDownloader's download service inside the test, as the system would when the
     * library binds it (Robolectric runs no bound service by itself). Call before a download starts.
     * One service serves the whole run (the library stays bound to it across tests); as it runs in
     * this process, its reports go straight to the library's receiving side, as they would reach it
     * from the service's own process.
     */
    public static void serveDownloads() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Class<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> cls =
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, cls);
        // Reports reach the screen one by one: a batch the library holds back for a later frame would be
        // dropped with the main looper's queue when a test ends, and would then hold back all later reports.
        com.liulishuo.filedownloader.FileDownloader.setGlobalPost2UIInterval(0);
        if (downloadService == null) {
            downloadService = Robolectric.buildService(cls, intent).create().get().onBind(intent);
            com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl()
                    .setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), downloadService);
    }

    /**
     * Runs the next started IntentService of this class, as the system would; false when none was
     * started (other started services are passed over).
     */
    public static boolean runService(Class<? extends android.app.IntentService> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(cls, intent).create().handleIntent();
                return true;
            }
        }
        return false;
    }

    /** The first visible view in the tree showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this class in the tree (depth first), or null. */
    public static <T extends View> T findView(View root, Class<T> cls) {
        return find(root, cls, v -> true);
    }

    /** The first view of this class in the tree (depth first) that passes the test, or null. */
    public static <T extends View> T find(View root, Class<T> cls, java.util.function.Predicate<T> test) {
        if (cls.isInstance(root) && test.test(cls.cast(root))) return cls.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every view of this class in the tree, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i), cls));
        }
        return out;
    }

    /**
     * Calls the backend as the app's logged-in member would (identity headers from the stored member)
     * and returns the reply's result; a reply code other than "200" fails.
     */
    public static com.google.gson.JsonElement call(String path, String... keysAndValues) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            query.append(query.length() == 0 ? "?" : "&").append(keysAndValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(keysAndValues[i + 1], java.nio.charset.StandardCharsets.UTF_8));
        }
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    TestServers.backend().baseUrl() + path + query).openConnection();
            c.setRequestMethod("POST");
            com.calrelia.app.service.entity.UserInfoEntity user = com.calrelia.app.base.App.getInstance().getUserInfo();
            if (user != null) {
                c.setRequestProperty("memberId", String.valueOf(user.getMemberId()));
                c.setRequestProperty("token", user.getToken());
            }
            try (java.io.InputStream in = c.getInputStream()) {
                com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(
                        new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                if (!"200".equals(reply.get("code").getAsString())) throw new IllegalStateException(path + ": " + reply);
                return reply.get("result");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final java.util.concurrent.atomic.AtomicInteger NEXT_MOBILE = new java.util.concurrent.atomic.AtomicInteger();

    /** A phone number no earlier test in this run has used. */
    public static String freshMobile() {
        return String.format("135%08d", NEXT_MOBILE.incrementAndGet());
    }

    /** Registers a new member by SMS code and stores it as the app's logged-in member, as the login screen does. */
    public static com.calrelia.app.service.entity.UserInfoEntity loginNewMember() {
        com.google.gson.JsonObject info = TestServers.login(freshMobile());
        com.calrelia.app.service.entity.UserInfoEntity user =
                new com.google.gson.Gson().fromJson(info, com.calrelia.app.service.entity.UserInfoEntity.class);
        com.calrelia.app.base.App.getInstance().setUser(user);
        return user;
    }
}
