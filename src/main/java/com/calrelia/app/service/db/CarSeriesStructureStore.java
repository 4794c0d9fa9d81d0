/*
 * Static helpers over the greenDAO DAO for car series structure rows, fetching the shared session
 * from DatabaseManager on each call. insert2 stamps the row's timer with the current time, and
 * queryAll orders by that timer newest first. Rows added through insert2 therefore come back most
 * recent first. Rows can also be deleted in bulk by car id.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.greendao.CarSeriesStructureEntityDao;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;

import java.util.List;

public class CarSeriesStructureStore {


    public static void insert2(Context context, CarSeriesStructureEntity task) {
        // Only insert2 sets the timer. Rows stored through insertList or save2 keep whatever timer
        // they already carry, which decides their place in queryAll.
        task.setTimer(System.currentTimeMillis());
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().insert(task);
    }


    public static void insertList(Context context, List<CarSeriesStructureEntity> taskList) {
        if (taskList != null && taskList.size() > 0) {
            // A null or empty list is ignored. Otherwise every row is inserted in one transaction.
            DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().insertInTx(taskList);
        }
    }


    public static void save2(Context context,
                             CarSeriesStructureEntity task) {
        // greenDAO save inserts an entity that has no key and updates one that has.
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().save(task);
    }


    public static void delete2(Context context, CarSeriesStructureEntity task) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().delete(task);
    }


    public static void deleteByCarId(Context context, int carId) {
        // Deletes every row with this car id in SQL only. Entities already cached in the session
        // stay attached and can still come back from key lookups.
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().queryBuilder()
                .where(CarSeriesStructureEntityDao.Properties.CarId.eq(carId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteByKey2(Context context, Long key) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().deleteByKey(key);
    }


    public static void deleteAll2(Context context) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().deleteAll();
    }


    public static void update2(Context context, CarSeriesStructureEntity task) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().update(task);
    }


    public static List<CarSeriesStructureEntity> queryAll(Context context) {
        return DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao()
                .queryBuilder().orderDesc(CarSeriesStructureEntityDao.Properties.Timer).list();
    }


    /**
     * page is zero-based, so page 2 with num 10 skips 20 rows and returns rows 21 to 30. No order
     * is set, so the order is whatever the database returns.
     */
    public static List<CarSeriesStructureEntity> queryPage(int page, int num, Context context) {
        return DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao()
                .queryBuilder()
                .offset(page * num).limit(num).list();
    }
}
