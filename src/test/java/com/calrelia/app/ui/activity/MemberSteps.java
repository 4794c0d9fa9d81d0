package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.view.home.HomeBottomView;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the search, login and profile tests share: the home screen's My tab, view lookups. */
final class MemberSteps {

    private MemberSteps() {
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

    static <T extends View> T find(Activity a, Class<T> cls) {
        return AppDriver.find(a.getWindow().getDecorView(), cls, v -> true);
    }

    /** The text view showing exactly this text. */
    static TextView withText(Activity a, String text) {
        return AppDriver.find(a.getWindow().getDecorView(), TextView.class, v -> text.contentEquals(v.getText()));
    }
}
