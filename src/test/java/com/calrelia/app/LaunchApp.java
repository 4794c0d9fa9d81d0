/*
 * Starts the launcher activity, or the one named by launch.activity, with servers up and
 * permissions granted. It keeps running each screen and starting whatever screen it opens in turn,
 * until a screen opens nothing more. It then prints the last window's view tree, one line per
 * view, and saves a PNG of that window. AppDriver supplies the waiting, clock advances and screen
 * following, and TestServers supplies the backend and broker.
 */
package com.calrelia.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app": brings up the backend stand-in and an MQTT broker (TestServers), boots the
 * manifest's MAIN/LAUNCHER activity under Robolectric, lets it run (the splash counts down and
 * opens home), follows each screen it starts, then prints the last screen's view tree and writes
 * a PNG screenshot of its window.
 * Not matched by surefire's default includes; run it with
 *   mvn -q test -Dtest=LaunchApp            (or -Dlaunch.activity=com.calrelia.app.Other)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The servers must be up before any activity runs, since starting them sets the system
        // properties the app reads for its backend and broker.
        TestServers.backend();
        AppDriver.grantPermissions();
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            assertFalse("no MAIN/LAUNCHER activity in the manifest", found.isEmpty());
            // With several launcher matches, the first one the package manager returns is used.
            name = found.get(0).activityInfo.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls).setup().visible().get();
        // follow returns null once a screen has started nothing, which ends the chain. Each hop
        // first handles server replies for 1.5 s and then moves the clock 10 s, so timers such as
        // the splash countdown fire.
        for (Activity next = activity; next != null; ) {
            activity = next;
            AppDriver.settle(1500);
            AppDriver.advance(java.time.Duration.ofSeconds(10));
            next = AppDriver.follow(activity);
        }
        AppDriver.settle(1500);
        name = activity.getClass().getName();

        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // A window that was never laid out is measured at the display size. With the
        // w360dp-h640dp-xhdpi qualifiers that is 720x1280 px, since xhdpi is 2 px per dp.
        if (w == 0 || h == 0) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        System.out.println("Launched " + name + " (" + w + "x" + h + " px)");
        dump(root, "");

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("launch.screenshot", "target/screenshots/launch.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false when it cannot write the PNG, which fails the run instead of
            // leaving a silent empty file.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" @").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" hidden");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
