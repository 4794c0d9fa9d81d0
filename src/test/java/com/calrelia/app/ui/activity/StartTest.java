package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash counts down into home, whose first tab lists the server's columns (J1, J7). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCountsDownIntoHomeWithTheServersColumns() {
        List<String> columns = new ArrayList<>();
        for (JsonElement c : TestServers.backend().store().data().getAsJsonArray("columns")) {
            columns.add(c.getAsJsonObject().get("name").getAsString());
        }
        AppDriver.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.settle(300);
        AppDriver.advance(Duration.ofSeconds(10));
        HomeActivity home = AppDriver.follow(splash);
        assertNotNull("the splash opened no screen", home);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).containsAll(columns)));
    }
}
