package com.calrelia.app.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.calrelia.app.AppDriver;
import com.calrelia.app.TestServers;
import com.calrelia.app.base.App;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.activity.MyTab;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Usage logging (J48): LogReporter's events go through LogSender to the log service with the backend's token. */
@RunWith(RobolectricTestRunner.class)
public class UsageLoggingJobsTest {

    @Before
    public void emptyTheLogCache() {
        SLSDatabaseManager.getInstance().deleteAllData(); // the cache outlives a test
    }

    /** Every event in the log groups the service accepted (LogSender logs each group it posted). */
    private static List<JsonObject> posted() {
        List<JsonObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogSender")) {
            if (item.msg.startsWith("{")) collect(JsonParser.parseString(item.msg).getAsJsonObject(), events);
        }
        return events;
    }

    /** A group's logs carry an event each, or (when resent from the cache) a whole earlier group. */
    private static void collect(JsonObject group, List<JsonObject> into) {
        for (JsonElement log : group.getAsJsonArray("__logs__")) {
            JsonObject body = JsonParser.parseString(log.getAsJsonObject().get("body").getAsString()).getAsJsonObject();
            if (body.has("__logs__")) collect(body, into);
            else into.add(body);
        }
    }

    private static boolean postedEvent(String b1, String b2) {
        return posted().stream().anyMatch(e -> b1.equals(str(e, "b_1")) && b2.equals(str(e, "b_2")));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    @Test
    public void launchAndTabSwitchReachTheLogService() {
        HomeActivity home = AppDriver.startApp();
        MyTab.showMyTab(home);
        assertTrue("launch", AppDriver.waitUntil(() -> postedEvent("X2", "E1")));
        assertTrue("page switch to My", AppDriver.waitUntil(() -> posted().stream()
                .anyMatch(e -> "E7".equals(str(e, "b_2")) && "X12".equals(str(e, "b_1")) && "X2".equals(str(e, "b_4")))));
        JsonObject launch = posted().stream().filter(e -> "E1".equals(str(e, "b_2"))).findFirst().get();
        assertEquals("-1", str(launch, "a_1")); // nobody logged in
        assertEquals("T3", str(launch, "a_5"));
        assertTrue(SLSDatabaseManager.getInstance().queryRecordFromDB().isEmpty());

        LogEntity failed = new LogEntity(); // a group whose upload failed meanwhile, cached to be sent later
        failed.setJsonString("{\"__logs__\":[]}");
        failed.setTimestamp(System.currentTimeMillis() / 1000);
        SLSDatabaseManager.getInstance().insertRecordIntoDB(failed);
        LogReporter.reportLoginEvent("13700000000");
        assertTrue(AppDriver.waitUntil(() -> postedEvent("X1", "E8")));
        assertEquals(1, SLSDatabaseManager.getInstance().queryRecordFromDB().size());
    }

    @Test
    public void eventsWaitInTheCacheUntilTheBackendGivesAToken() {
        TestServers.backend();
        LogSender.getInstance().init(App.getInstance()); // as at start: no token yet, one is asked for
        LogReporter.reportLoginEvent("13700000000");
        assertEquals(1, SLSDatabaseManager.getInstance().queryRecordFromDB().size());
        assertTrue(posted().isEmpty());

        assertTrue(AppDriver.waitUntil(() -> postedEvent("X1", "E8")));
        assertTrue(SLSDatabaseManager.getInstance().queryRecordFromDB().isEmpty());
    }
}
