/*
 * Checks that a member set on App is stored, so that a new App instance on the same base context
 * reads it back, and that setting null clears it. The restart helper imitates a process restart by
 * building a fresh App and calling the same setup steps the system performs.
 */
package com.calrelia.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.calrelia.app.service.entity.UserInfoEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The logged-in member survives a restart of the app and is gone after logout. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void memberSurvivesRestartUntilLogout() {
        App app = App.getInstance();
        UserInfoEntity member = new Gson().fromJson("{\"memberId\":7,\"token\":\"t7\",\"nikeName\":\"Ann\"}", UserInfoEntity.class);
        app.setUser(member);

        App restarted = restart(app);
        assertTrue(restarted.isLoggedIn());
        assertEquals(7, restarted.getMemberId());
        assertEquals("t7", restarted.getToken());
        assertEquals("Ann", restarted.getUserInfo().getNikeName());

        // Setting null logs out; after the next restart isLoggedIn is false and getMemberId
        // reports -1.
        restarted.setUser(null);
        App again = restart(restarted);
        assertFalse(again.isLoggedIn());
        assertEquals(-1, again.getMemberId());
    }

    /** A new process: a fresh App on the same files, started as the system starts it. */
    private static App restart(App old) {
        // Reusing the old base context makes the fresh App read the same stored files the first
        // one wrote.
        Context base = ((ContextWrapper) old).getBaseContext();
        App fresh = new App();
        // attachBaseContext is protected, so it is called by reflection, before onCreate as the
        // system orders them.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                ClassParameter.from(Context.class, base));
        fresh.onCreate();
        return fresh;
    }
}
