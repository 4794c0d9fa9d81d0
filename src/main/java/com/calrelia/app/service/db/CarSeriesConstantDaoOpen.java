/*
 * Caches car series records in the local greenDAO database through static helpers. Each helper
 * gets the DAO session from DatabaseManager with the caller's Context and makes one DAO or
 * query-builder call. Single inserts stamp a Timer value that queryAll later sorts on, newest
 * first. Deletes can go by entity, by primary key, by CarId or across the whole table.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.greendao.CarSeriesStructureEntityDao;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;

import java.util.List;

/**
 * 车系缓存类
 */

public class CarSeriesConstantDaoOpen {

    //增加数据
    public static void insertData(Context context, CarSeriesStructureEntity entity) {
        // Stamping the current time in milliseconds puts this row first in queryAll's descending
        // Timer order. The list insert below sets no stamp, so those rows sort by whatever Timer
        // they already hold.
        entity.setTimer(System.currentTimeMillis());
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().insert(entity);
    }

    //新增数据List<CarSeriesStructureEntity>
    public static void insertData(Context context, List<CarSeriesStructureEntity> model) {
        if (model != null && model.size() > 0) {
            // A null or empty list is skipped; otherwise insertInTx writes every row in one
            // transaction.
            DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().insertInTx(model);
        }
    }

    //如果存在就更新不存在就插入
    public static void saveData(Context context, CarSeriesStructureEntity entity) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().save(entity);
    }

    //删除数据
    public static void deleteData(Context context, CarSeriesStructureEntity entity) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().delete(entity);
    }

    //根据车系ID删除数据
    public static void deleteForKey(Context context, int carID) {
        // Removes every row with this CarId in one SQL delete. Entities already loaded stay in the
        // session cache rather than being detached.
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().queryBuilder().where(CarSeriesStructureEntityDao.Properties.CarId.eq(carID)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //根据ID删除数据
    public static void deleteByKeyData(Context context, Long id) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().deleteByKey(id);
    }

    //删除所有
    public static void deleteAllData(Context context) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().deleteAll();
    }

    //修改数据
    public static void updateData(Context context, CarSeriesStructureEntity entity) {
        DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().update(entity);
    }

    //查询所有记录
    public static List<CarSeriesStructureEntity> queryAll(Context context) {
        return DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().queryBuilder().orderDesc(CarSeriesStructureEntityDao.Properties.Timer).list();
    }

    /**
     * 分页查询数据
     *
     * @param currPage 当前页具体数下标
     * @param curSize  每页具体的条数
     */
    public static List<CarSeriesStructureEntity> queryPaging(int currPage, int curSize, Context context) {
        // Page index is zero-based: currPage 2 with curSize 10 gives offset 20 and returns rows 21
        // to 30. No ordering is applied, so pages follow SQLite's row order.
        return DatabaseManager.getDaoSession(context).getCarSeriesStructureEntityDao().queryBuilder().
                offset(currPage * curSize).
                limit(curSize).
                list();
    }


}
