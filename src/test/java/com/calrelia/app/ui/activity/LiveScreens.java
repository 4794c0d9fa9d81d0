package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.ui.adapter.LiveDetailAdapter;
import com.calrelia.app.view.home.HomeBottomView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the live job tests share: the way to the live screens from the start, and the user's hands on them. */
public final class LiveScreens {

    private LiveScreens() {
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static final List<MqttClient> LISTENERS = new ArrayList<>();
    private static final java.util.Set<String> RETAINED = new java.util.LinkedHashSet<>();

    /** Splash → Home, as the user starts the app. */
    public static HomeActivity openHome() {
        freshEventBus();
        TestServers.backend();
        AppDriver.grantPermissions();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        OPENED.add(splash);
        AppDriver.settle(300);
        AppDriver.advance(Duration.ofSeconds(10));
        return follow(splash.get(), HomeActivity.class).get();
    }

    /**
     * The app's event bus is static and outlives a test, and so does its main-thread poster: if a
     * test ended while that poster's message was still queued, Robolectric dropped the message and
     * the poster would never deliver a background post again. Each test therefore starts with a
     * new default bus, as a new process would.
     */
    private static void freshEventBus() {
        try {
            Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes every screen the test opened, so that none stays subscribed to the app's event bus or
     * connected to the broker for the next test (static state lives across tests).
     */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> c = OPENED.get(i);
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already went away on its own
            }
        }
        OPENED.clear();
        for (String topic : new ArrayList<>(RETAINED)) publish(topic, "");
        RETAINED.clear();
        for (MqttClient client : LISTENERS) {
            try {
                client.disconnectForcibly(500);
                client.close();
            } catch (MqttException ignored) {
                // the broker went first
            }
        }
        LISTENERS.clear();
    }

    /** Selects the bottom bar's tab, as a tap on it does. */
    public static void selectTab(HomeActivity home, int tab) {
        HomeBottomView bar = home.findViewById(R.id.home_bottom_tab_view);
        bar.selectTab(tab);
    }

    /** Opens the live tab and waits for the server's rooms; returns the room list. */
    public static RecyclerView openLiveTab(HomeActivity home, String firstRoom) {
        selectTab(home, 2);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).contains(firstRoom)));
        return AppDriver.find(home.getWindow().getDecorView(), RecyclerView.class, r -> r.getAdapter() instanceof LiveDetailAdapter);
    }

    /** Taps the row showing the room name (scrolling it into view) and lets the list's 400 ms debounce pass. */
    public static void tapRoom(HomeActivity home, RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle(50);
            View row = AppDriver.find(list, TextView.class, t -> name.contentEquals(t.getText()));
            if (row != null) {
                while (row.getParent() != list) row = (View) row.getParent();
                row.performClick();
                AppDriver.advance(Duration.ofMillis(500));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The screen was covered by another one and the user came back to it. */
    public static void comeBack(Activity screen) {
        for (ActivityController<?> c : OPENED) {
            if (c.get() == screen) {
                c.pause().stop().restart().resume(); // restart runs onStart too
                return;
            }
        }
        throw new AssertionError("not opened here: " + screen);
    }

    /** Starts the screen {@code from} asked for, as the system would, keeping its controller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertTrue("opened " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup().visible();
        OPENED.add(controller);
        return controller;
    }

    /** The live tab of a fresh start, then the room's screen. */
    public static <T extends Activity> ActivityController<T> openRoom(String room, Class<T> screen) {
        HomeActivity home = openHome();
        RecyclerView list = openLiveTab(home, room);
        tapRoom(home, list, room);
        return follow(home, screen);
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    public static void click(View root, String text) {
        TextView t = AppDriver.find(root, TextView.class, v -> v.isShown() && text.contentEquals(v.getText()));
        assertNotNull("no view shows " + text, t);
        View v = t;
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(text + " is not clickable", v);
        v.performClick();
    }

    /** The system hands every video texture its surface (Robolectric never does). */
    public static void surfacesReady(Activity activity) {
        for (TextureView t : AppDriver.views(activity.getWindow().getDecorView(), TextureView.class)) {
            if (t.getSurfaceTextureListener() != null && t.getTag(R.id.live_player_view) == null) {
                t.setTag(R.id.live_player_view, Boolean.TRUE);
                t.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            }
        }
    }

    /** Stream addresses the player views logged as they handed them to the player, oldest first. */
    public static List<String> playedUrls() {
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("videoUrl --->>")) urls.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        return urls;
    }

    /** How many requests for {@code path} the app has sent (each is logged as it passes the network check). */
    public static int asked(String path) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("HTTP-TAG".equals(item.tag) && item.msg != null && item.msg.contains(path)) n++;
        }
        return n;
    }

    /** Runs the main thread's due tasks one at a time until the app has asked for {@code path} again, so its answer waits. */
    public static void runUntilAsked(String path, int before) throws InterruptedException {
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (asked(path) == before && System.currentTimeMillis() < end) {
            if (main.isIdle()) Thread.sleep(1);
            else main.runOneTask();
        }
        assertTrue(path + " was not asked for", asked(path) > before);
    }

    /** Texts of the danmaku items the danmaku view holds (the renderer stand-in keeps them). */
    public static List<String> danmaku(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (BaseDanmaku d : danmakuItems(activity)) texts.add(String.valueOf(d.text));
        return texts;
    }

    /** The danmaku view's items. */
    public static List<BaseDanmaku> danmakuItems(Activity activity) {
        DanmakuView view = AppDriver.find(activity.getWindow().getDecorView(), DanmakuView.class, v -> true);
        List<BaseDanmaku> texts = new ArrayList<>();
        if (view == null) return texts;
        try {
            Field f = DanmakuView.class.getDeclaredField("mDanmakus");
            f.setAccessible(true);
            Object danmakus = f.get(view);
            Field items = danmakus.getClass().getDeclaredField("items");
            items.setAccessible(true);
            synchronized (danmakus.getClass().getMethod("obtainSynchronizer").invoke(danmakus)) {
                for (Object d : (List<?>) items.get(danmakus)) texts.add((BaseDanmaku) d);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    /**
     * Publishes on the broker, as the live service does for a room. The message is retained (until
     * closeAll), so that a screen whose subscription is still on its way gets it too.
     */
    public static void publish(String topic, String payload) {
        try {
            MqttClient client = new MqttClient(System.getProperty("mqtt.broker.uri"), MqttClient.generateClientId(), new MemoryPersistence());
            client.connect();
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, true);
            if (!payload.isEmpty()) RETAINED.add(topic);
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Subscribes a listener on the broker; returns the messages as they arrive. */
    public static List<String> listen(String topic) {
        List<String> got = java.util.Collections.synchronizedList(new ArrayList<>());
        try {
            MqttClient client = new MqttClient(System.getProperty("mqtt.broker.uri"), MqttClient.generateClientId(), new MemoryPersistence());
            client.connect();
            client.subscribe(topic, (t, m) -> got.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
            LISTENERS.add(client);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
        return got;
    }

    /**
     * {@code from} opened the login screen: the user logs in there with a new phone number and the
     * SMS code the server sent, and the login screen closes.
     */
    public static void logInThrough(Activity from) {
        logInThrough(from, AppDriver.freshMobile());
    }

    /** As {@link #logInThrough(Activity)}, with the member's phone number. */
    public static void logInThrough(Activity from, String mobile) {
        UserLoginActivity login = follow(from, UserLoginActivity.class).get();
        View root = login.getWindow().getDecorView();
        EditText phone = AppDriver.find(root, EditText.class, e -> login.getString(R.string.plase_input_user_name_title).contentEquals(e.getHint()));
        EditText code = AppDriver.find(root, EditText.class, e -> login.getString(R.string.plase_input_user_pass_title).contentEquals(e.getHint()));
        phone.setText(mobile);
        login.findViewById(R.id.login_send_code).performClick();
        assertTrue(AppDriver.waitUntil(() -> TestServers.backend().store().smsCode(mobile) != null));
        code.setText(TestServers.backend().store().smsCode(mobile));
        login.findViewById(R.id.user_login_button).performClick();
        assertTrue(AppDriver.waitUntil(() -> App.getInstance().isLoggedIn()));
        AppDriver.advance(Duration.ofMillis(400)); // the login screen closes itself
        assertTrue(login.isFinishing());
    }

    /** Taps the bar's "say something", types the text into the dialog that opens and sends it. */
    public static void sendBarrage(Activity screen, String text) {
        click(screen.getWindow().getDecorView(), screen.getString(R.string.live_danmu_content));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText input = AppDriver.find(dialog.getWindow().getDecorView(), EditText.class, e -> true);
        input.setText(text);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        AppDriver.settle(100);
    }

}
