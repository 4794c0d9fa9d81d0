package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the article, video, author and photo job tests share: a fresh member, a screen to start from, list rows. */
final class ContentScreens {


    /** The screen in front, and the run (application) it belongs to. */
    private static ActivityController<? extends Activity> shown;
    private static Object shownIn;
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    private static final Set<TextureView> DRAWN = Collections.newSetFromMap(new WeakHashMap<>());

    private ContentScreens() {
    }

    /** Runs a navigator call from a started screen, then starts the screen it asked for, as the system would. */
    static <T extends Activity> T open(Consumer<Activity> navigate) {
        TestServers.backend();
        AppDriver.grantPermissions();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(from);
        return follow(from);
    }

    /**
     * Starts the screen {@code from} asked for, as the system would: the screen shown so far goes to
     * the background (paused and stopped) under the new one.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        if (shown != null && shownIn == RuntimeEnvironment.getApplication() && !shown.get().isFinishing()) {
            shown.pause().stop();
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup().visible();
            shown = controller;
            shownIn = RuntimeEnvironment.getApplication();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes (destroys) the screens a test opened here, as leaving the app does, so that none of them
     * stays subscribed to the app-wide event bus into the next test.
     */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : OPENED) controller.close();
        OPENED.clear();
        shown = null;
    }

    /**
     * Gives the device the free memory a phone reports. Robolectric reports none, from which the app's
     * Glide module makes a zero-sized disk cache that fails every image load; Glide keeps that setup
     * (and its disk cache) in statics for the rest of the run, so both are dropped here for Glide to
     * start over.
     */
    static void giveDeviceMemory() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 512L * 1024 * 1024;
        info.totalMem = 2048L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(info);
        try {
            java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            java.lang.reflect.Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
            diskCache.setAccessible(true);
            diskCache.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the device on a Wi-Fi network. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Puts the device on the given network (null: none) and returns the one it was on. */
    static NetworkInfo network(NetworkInfo to) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(to);
        return was;
    }

    /** The class of the screen {@code from} asked for last, or null. */
    static String nextScreen(Activity from) {
        android.content.Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Brings the row at {@code position} on screen and returns its view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.advance(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not laid out", holder != null);
        return holder.itemView;
    }

    /** Makes the surfaces of the video views under {@code root} available, as the system does once they are drawn. */
    static void drawSurfaces(View root) {
        for (TextureView texture : AppDriver.views(root, TextureView.class)) {
            if (texture.getSurfaceTextureListener() != null && DRAWN.add(texture)) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
            }
        }
    }

}
