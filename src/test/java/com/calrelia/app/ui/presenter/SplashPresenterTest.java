/*
 * Builds SplashActivity with a member already set in App and checks what the startup request does
 * to that member. The server's copy is edited first, so a refreshed nickname shows that the
 * response's result was applied. A deliberately bad token instead must end with the member logged
 * out. Permissions are granted before each test so the splash does not stop to ask.
 */
package com.calrelia.app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.ui.activity.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import stubs.backend.BackendStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wire rules (jobs.md §1) through SplashPresenter, RetrofitClient and RxHelper against the backend on
 * 127.0.0.1: a success hands `result` on (the member is refreshed, J2); code 401 logs the member out.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    @Before
    public void grant() {
        AppDriver.grantPermissions();
    }

    @Test
    public void startRefreshesTheLoggedInMember() {
        JsonObject member = TestServers.login("13800000021");
        App.getInstance().setUser(new Gson().fromJson(member, UserInfoEntity.class));
        // Edits the name directly in the backend store, so the app itself never sees the change
        // except through the refresh.
        BackendStore.Request edit = new BackendStore.Request();   // the name changes on the server meanwhile
        edit.memberId = member.get("memberId").getAsString();
        edit.token = member.get("token").getAsString();
        edit.params.put("nikeName", "Renamed");
        TestServers.backend().store().call("member/edit", edit);

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppDriver.waitUntil(() -> "Renamed".equals(App.getInstance().getUserInfo().getNikeName())));
        // The refresh keeps the same token.
        assertEquals(member.get("token").getAsString(), App.getInstance().getToken());
    }

    @Test
    public void aRejectedTokenLogsTheMemberOut() {
        JsonObject member = TestServers.login("13800000022");
        // The token is replaced, so the server rejects the member's request.
        member.addProperty("token", "stale");
        App.getInstance().setUser(new Gson().fromJson(member, UserInfoEntity.class));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppDriver.waitUntil(() -> !App.getInstance().isLoggedIn()));
        assertFalse(App.getInstance().isLoggedIn());
    }
}
