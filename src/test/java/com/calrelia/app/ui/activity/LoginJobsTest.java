/*
 * Runs the login flows against the test backend. These are SMS-code login from the My tab, refusal
 * of a malformed phone and of a wrong code, social login that sends a new account to phone binding
 * or signs a bound one straight in, and logout from settings. Before each test the backend is
 * started and permissions granted. After each, the social-login fake is set back to cancel and
 * every platform is marked not installed, so one test's setup does not leak into the next. Codes
 * are read from the backend's store, not from a real message.
 */
package com.calrelia.app.ui.activity;

import static com.calrelia.app.AppDriver.find;
import static com.calrelia.app.ui.activity.MemberSteps.find;
import static com.calrelia.app.ui.activity.MemberSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.TestServers;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.HttpResponse;
import com.calrelia.app.service.entity.OuthorUserInfo;
import com.calrelia.app.service.entity.PushMsgInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.http.error.ResponseCheckFunction;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.adapter.MyMenuAdapter;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in by SMS code (J35) or through a social account with phone binding (J36), and logging out (J37). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void start() {
        // Called first so the backend is up before any screen sends a request.
        TestServers.backend();
        AppDriver.grantPermissions();
    }

    @After
    public void resetSignIn() {
        UMShareAPI.setAnswer(UMShareAPI.Answer.CANCEL, null);
        for (SHARE_MEDIA p : SHARE_MEDIA.values()) UMShareAPI.setInstalled(p, false);
    }

    /**
     * Returns the index-th EditText in view-tree order. The predicate counts a shared counter down
     * and matches when it reaches zero, so index 0 is the phone field and 1 the code field. This
     * relies on find testing EditTexts one by one in a fixed order.
     */
    private static EditText field(android.app.Activity a, int index) {
        int[] n = {index};
        return find(a.getWindow().getDecorView(), EditText.class, e -> n[0]-- == 0);
    }

    /** Sends the code for the phone on a login or bind screen and returns the code the server texted. */
    private static String sendCode(android.app.Activity screen, int button, String phone) {
        field(screen, 0).setText(phone);
        screen.findViewById(button).performClick();
        // Polls the backend store until it holds a code for this phone; if none arrives the
        // assertion fails with "no code sent".
        assertTrue("no code sent", AppDriver.waitUntil(() -> TestServers.backend().store().smsCode(phone) != null));
        return TestServers.backend().store().smsCode(phone);
    }

    @Test
    public void phoneAndSmsCodeLogInFromTheMyTabAndLaterCallsCarryTheMember() throws Exception {
        ActivityController<HomeActivity> home = MemberSteps.openMyTab();
        // An unlogged My tab shows this prompt; after login it must be replaced by the member's
        // nickname.
        String loginPrompt = home.get().getString(R.string.user_login_title);
        assertTrue(texts(home.get()).contains(loginPrompt));
        home.get().findViewById(R.id.user_info_layout).performClick();
        UserLoginActivity login = AppDriver.follow(home.get());

        String phone = AppDriver.freshMobile();
        field(login, 1).setText(sendCode(login, R.id.login_send_code, phone));
        login.findViewById(R.id.user_login_button).performClick();
        // Waits until the app holds a member, then 300 ms of simulated time so the login screen's
        // finish can run.
        assertTrue(AppDriver.waitUntil(() -> App.getInstance().getUserInfo() != null));
        AppDriver.advance(Duration.ofMillis(300));
        assertTrue("login screen stays open", login.isFinishing());

        UserInfoEntity user = App.getInstance().getUserInfo();
        // A new member's default nickname is "用户" plus the digits after the seventh: an 11-digit
        // 13912345678 gives 用户5678.
        assertEquals("用户" + phone.substring(7), user.getNikeName());
        // Pausing and resuming home stands in for the login screen closing over it, which makes
        // the My tab rebind.
        MemberSteps.returnTo(home);
        assertTrue(texts(home.get()).contains(user.getNikeName()));
        assertFalse(texts(home.get()).contains(loginPrompt));

        // a member-only call answers for this member: the headers carry its id and token
        HttpResponse me = RetrofitClient.create(ApiService.class).refreshMember().blockingFirst();
        Object json = new ResponseCheckFunction().apply(me);
        assertEquals(user.getMemberId(), new Gson().fromJson(json.toString(), UserInfoEntity.class).getMemberId());
    }

    @Test
    public void malformedPhoneIsRefusedCodeWaitsAMinuteAndWrongCodeShowsTheServersMessage() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().visible().get();
        View send = login.findViewById(R.id.login_send_code);
        // Seven digits fail the app's phone check before any request, so a toast shows, the button
        // stays enabled and the backend stores no code.
        field(login, 0).setText("1380000");
        send.performClick();
        AppDriver.settle(100);
        assertEquals(login.getString(R.string.plase_input_user_error_title), ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertNull(TestServers.backend().store().smsCode("1380000"));

        String phone = AppDriver.freshMobile();
        String code = sendCode(login, R.id.login_send_code, phone);
        // A successful send disables the button for the countdown.
        assertFalse(send.isEnabled());
        // Sixty one-second steps, not one 60-second jump, let each countdown tick run before the
        // button is checked again.
        for (int s = 0; s < 60; s++) AppDriver.advance(Duration.ofSeconds(1));
        assertTrue("send code stays off after the countdown", send.isEnabled());

        // Picks a code sure to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        field(login, 1).setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.user_login_button).performClick();
        // The toast carries the server's message with its error code in parentheses.
        // String.valueOf turns a missing toast into "null", so the comparison fails instead of
        // throwing.
        assertTrue(AppDriver.waitUntil(() -> "验证码错误(103)".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(App.getInstance().getUserInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void socialLoginOfANewAccountBindsAPhoneAndLogsIn() {
        // Prefixing a fresh mobile gives a uid the backend has never bound, so the account counts
        // as new.
        String uid = "wx-" + AppDriver.freshMobile();
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", "微信网友");
        profile.put("gender", "女");
        profile.put("iconurl", TestServers.backend().baseUrl() + "files/img/avatar-4_120x120.png");
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        // With the platform installed and this answer set, authorization returns the profile map
        // below, as the login screen expects from the sharing library.
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, profile);
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class).setup().visible();

        login.get().findViewById(R.id.user_login_weichar_button).performClick();
        // Waits until the login screen starts another activity, which must be the bind page.
        assertTrue("no bind page", AppDriver.waitUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null));
        LoginBingPhoneActivity bind = AppDriver.follow(login.get());
        String phone = AppDriver.freshMobile();
        field(bind, 1).setText(sendCode(bind, R.id.send_code, phone));
        // Finishing the bind sends the social profile with the phone and code; the member keeps
        // the social nickname, and gender "女" becomes sex 2.
        bind.findViewById(R.id.login_bind_fiish).performClick();
        assertTrue(AppDriver.waitUntil(() -> App.getInstance().getUserInfo() != null));
        assertTrue(bind.isFinishing());
        UserInfoEntity user = App.getInstance().getUserInfo();
        assertEquals("微信网友", user.getNikeName());
        assertEquals(2, user.getSex());

        MemberSteps.returnTo(login);
        // Once the bind page is gone, the login screen must also finish when it resumes.
        assertTrue("login screen stays open", login.get().isFinishing());
    }

    @Test
    public void wrongCodeOnTheBindPageShowsTheServersMessage() {
        OuthorUserInfo social = new OuthorUserInfo();
        social.setLoginType(2);
        social.setGender(1);
        social.setNikeName("微信网友");
        social.setPic(TestServers.backend().baseUrl() + "files/img/avatar-4_120x120.png");
        social.setUid("wx-" + AppDriver.freshMobile());
        // Builds the social info by hand and hands it over as the OUTHER_INFO extra, so the bind
        // page opens without the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBingPhoneActivity.class).putExtra("OUTHER_INFO", social);
        LoginBingPhoneActivity bind = Robolectric.buildActivity(LoginBingPhoneActivity.class, intent).setup().visible().get();

        String code = sendCode(bind, R.id.send_code, AppDriver.freshMobile());
        field(bind, 1).setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.login_bind_fiish).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码错误(103)".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(App.getInstance().getUserInfo());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void boundAccountLogsInDirectlyAndAMissingAppIsRefused() throws Exception {
        // a QQ account already bound to a phone
        String uid = "qq-" + AppDriver.freshMobile();
        String phone = AppDriver.freshMobile();
        ApiService api = RetrofitClient.create(ApiService.class);
        // Requests a code through the API so the backend stores one for this phone.
        new ResponseCheckFunction().apply(api.sendRegisterCode(phone).blockingFirst());
        Map<String, String> bindCall = new HashMap<>();
        // Logging in with loginType 4, the uid, the phone and the stored code binds the account
        // before any screen opens.
        bindCall.put("loginType", "4");
        bindCall.put("openId", uid);
        bindCall.put("mobile", phone);
        bindCall.put("smsCode", TestServers.backend().store().smsCode(phone));
        new ResponseCheckFunction().apply(api.login(bindCall).blockingFirst());

        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", "QQ网友");
        profile.put("gender", "男");
        profile.put("iconurl", TestServers.backend().baseUrl() + "files/img/avatar-5_120x120.png");
        // The answer returns the already bound uid, so the app should find the binding.
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, profile);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().visible().get();

        login.findViewById(R.id.user_login_weichar_button).performClick(); // WeChat is not installed
        AppDriver.settle(300);
        // resetSignIn left every platform not installed, so the app refuses with a toast and logs
        // no one in.
        assertEquals(login.getString(R.string.others_login_no_install), ShadowToast.getTextOfLatestToast());
        assertNull(App.getInstance().getUserInfo());

        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, true);
        login.findViewById(R.id.user_login_qq_button).performClick();
        assertTrue(AppDriver.waitUntil(() -> App.getInstance().getUserInfo() != null));
        // Getting no started activity proves the bound account skipped the bind page; the member's
        // nickname is the phone-based default.
        assertNull("bound account was sent to binding", shadowOf(login).getNextStartedActivity());
        assertEquals("用户" + phone.substring(7), App.getInstance().getUserInfo().getNikeName());
    }

    @Test
    public void logoutFromSettingsShowsTheLoginPromptAndClearsTheUnreadCount() {
        UserInfoEntity user = AppDriver.loginNewMember();
        PushMsgInfoEntity unread = new PushMsgInfoEntity();
        unread.setCount(3);
        unread.setShow(true);
        // Three unread messages are set before logout so the test can check the count is reset to
        // 0.
        App.getInstance().setPushMsg(unread);
        ActivityController<HomeActivity> home = MemberSteps.openMyTab();
        assertTrue(texts(home.get()).contains(user.getNikeName()));

        RecyclerView menu = find(home.get().getWindow().getDecorView(), RecyclerView.class, r -> r.getAdapter() instanceof MyMenuAdapter);
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so this
        // depends on row 5 being on screen.
        menu.findViewHolderForAdapterPosition(5).itemView.performClick(); // settings
        MySettingActivity settings = AppDriver.follow(home.get());
        AppDriver.advance(Duration.ofMillis(300));
        View logout = settings.findViewById(R.id.user_login_out);
        // The logout row is visible here only because a member is logged in;
        // logoutIsOfferedOnlyToAMember checks the other case.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The logout confirm dialog is answered through its clear_cache_confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_confirm).performClick();
        assertNull(App.getInstance().getUserInfo());
        assertTrue(settings.isFinishing());

        MemberSteps.returnTo(home);
        assertTrue(texts(home.get()).contains(home.get().getString(R.string.user_login_title)));
        assertFalse(texts(home.get()).contains(user.getNikeName()));
        assertEquals(0, App.getInstance().getPushMsg().getCount());
    }

    @Test
    public void logoutIsOfferedOnlyToAMember() {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().visible().get();
        AppDriver.advance(Duration.ofMillis(300));
        assertNotNull(settings.findViewById(R.id.user_login_out));
        // Without a login step the logout row is still in the layout but INVISIBLE, so unlike GONE
        // it keeps its space.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.user_login_out).getVisibility());
    }
}
