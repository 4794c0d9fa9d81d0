package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrelia.app.AppDriver;

import java.util.List;

/** Finds and taps views of the car screens the way a user would (by what they show). */
public final class CarViews {

    private CarViews() {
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
        List<T> out = AppDriver.views(root, cls);
        out.removeIf(v -> !v.isShown());
        return out;
    }
}
