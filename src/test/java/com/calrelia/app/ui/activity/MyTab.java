package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.adapter.MyMenuAdapter;
import com.google.gson.JsonElement;

import java.util.Map;

import org.robolectric.Robolectric;

import stubs.backend.BackendStore;

/** Reaching the My tab's rows as a user does, with a member of one's own. */
public final class MyTab {


    private MyTab() {
    }

    /** A call to the backend as the given member (e.g. to collect something before the test). */
    public static JsonElement callAs(UserInfoEntity user, String path, Map<String, String> params) {
        BackendStore store = TestServers.backend().store();
        BackendStore.Request r = new BackendStore.Request();
        r.params.putAll(params);
        r.memberId = String.valueOf(user.getMemberId());
        r.token = user.getToken();
        synchronized (store) {
            return store.call(path, r);
        }
    }

    /** Home, as the splash opens it, switched to the My tab by a tap on the bottom bar. */
    public static HomeActivity openMyTab() {
        TestServers.backend();
        AppDriver.grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        AppDriver.settle(200);
        return showMyTab(home);
    }

    /** Switches home to the My tab by a tap on the bottom bar. */
    public static HomeActivity showMyTab(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.home_bottom_tab_view);
        ViewGroup tabs = (ViewGroup) bar.getChildAt(1);
        tabs.getChildAt(4).performClick();
        assertTrue("the My tab shows no menu", AppDriver.waitUntil(() -> menu(home) != null && menu(home).getChildCount() >= 6));
        return home;
    }

    /** Taps row {@code row} of the My tab's menu and returns the screen it started (or null). */
    public static <T extends Activity> T openRow(HomeActivity home, int row) {
        RecyclerView menu = menu(home);
        RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(row);
        assertNotNull("no row " + row, holder);
        holder.itemView.performClick();
        return AppDriver.follow(home);
    }

    public static RecyclerView menu(Activity home) {
        return AppDriver.find(home.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown() && v.getAdapter() instanceof MyMenuAdapter);
    }

    /** Taps the shown text {@code text}: the click goes to it or to the nearest enclosing view that takes clicks. */
    public static void tapText(Activity activity, String text) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), TextView.class, v -> v.isShown() && text.contentEquals(v.getText()));
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }
}
