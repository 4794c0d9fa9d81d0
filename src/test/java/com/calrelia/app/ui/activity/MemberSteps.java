package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.view.home.HomeBottomView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the search, login and profile tests share: a fresh member, the home screen's My tab, view lookups. */
final class MemberSteps {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private MemberSteps() {
    }

    /** A phone number no earlier test in this JVM has used. */
    static String freshPhone() {
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    /** The home screen, showing its My tab. */
    static ActivityController<HomeActivity> openMyTab() {
        AppDriver.grantPermissions();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeBottomView bar = home.get().findViewById(R.id.home_bottom_tab_view);
        bar.selectTab(4);
        AppDriver.settle(300);
        return home;
    }

    /** Comes back to a screen that another one covered: it pauses and resumes, as when the top one closes. */
    static void returnTo(ActivityController<? extends Activity> screen) {
        screen.pause().resume();
        AppDriver.settle(300);
    }

    static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** The first view of the class under root (depth first) that matches. */
    static <T extends View> T find(View root, Class<T> cls, Predicate<T> test) {
        List<View> stack = new ArrayList<>();
        stack.add(root);
        while (!stack.isEmpty()) {
            View v = stack.remove(0);
            if (cls.isInstance(v) && test.test(cls.cast(v))) return cls.cast(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = g.getChildCount() - 1; i >= 0; i--) stack.add(0, g.getChildAt(i));
            }
        }
        return null;
    }

    static <T extends View> T find(Activity a, Class<T> cls) {
        return find(a.getWindow().getDecorView(), cls, v -> true);
    }

    /** The text view showing exactly this text. */
    static TextView withText(Activity a, String text) {
        return find(a.getWindow().getDecorView(), TextView.class, v -> text.contentEquals(v.getText()));
    }
}
