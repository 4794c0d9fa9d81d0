package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.http.error.ResponseCheckFunction;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.view.home.HomeBottomView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    /** Logs a new member in through the app's own calls (code, then login) and stores it as the app does. */
    static UserInfoEntity loginFreshMember() {
        try {
            String phone = freshPhone();
            ApiService api = RetrofitClient.create(ApiService.class);
            new ResponseCheckFunction().apply(api.sendRegisterCode(phone).blockingFirst());
            Map<String, String> login = new HashMap<>();
            login.put("loginType", "1");
            login.put("mobile", phone);
            login.put("smsCode", TestServers.backend().store().smsCode(phone));
            Object json = new ResponseCheckFunction().apply(api.login(login).blockingFirst());
            UserInfoEntity user = new Gson().fromJson(json.toString(), UserInfoEntity.class);
            App.getInstance().setUser(user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
