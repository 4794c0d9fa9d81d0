package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.AppDriver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Finds and taps views of the car screens the way a user would (by what they show). */
public final class CarViews {

    private CarViews() {
    }

    /** Splash → home, as the launcher opens the app. */
    public static HomeActivity home() {
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.settle(300);
        AppDriver.advance(Duration.ofSeconds(10));
        return AppDriver.follow(splash);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until all the texts are shown (fails with what is shown instead). */
    public static void waitShown(View root, String... texts) {
        if (!AppDriver.waitUntil(() -> AppDriver.texts(root).containsAll(List.of(texts)))) {
            throw new AssertionError("expected " + List.of(texts) + " among " + AppDriver.texts(root));
        }
    }

    /** The first shown TextView with exactly this text, or null. */
    public static TextView text(View root, String text) {
        for (TextView v : all(root, TextView.class)) if (text.contentEquals(v.getText())) return v;
        return null;
    }

    /** Taps the text's nearest tappable view (the text itself or the row holding it). */
    public static void click(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + AppDriver.texts(root));
        click(v);
    }

    public static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Every shown view of the class, depth first. */
    public static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        collect(root, cls, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), cls, out);
        }
    }
}
