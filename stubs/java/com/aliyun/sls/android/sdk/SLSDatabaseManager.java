/* Stand-in for the Aliyun log service (SLS) SDK's SLSDatabaseManager (not served by Maven Central): the
 * cache of log groups not yet sent, kept in memory. */
package com.aliyun.sls.android.sdk;

import java.util.ArrayList;
import java.util.List;

public class SLSDatabaseManager {
    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    private final List<LogEntity> records = new ArrayList<>();

    private SLSDatabaseManager() {
    }

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void insertRecordIntoDB(LogEntity entity) {
        records.add(entity);
    }

    public synchronized List<LogEntity> queryRecordFromDB() {
        return new ArrayList<>(records);
    }

    public synchronized void deleteAllData() {
        records.clear();
    }
}
