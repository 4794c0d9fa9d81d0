/*
 * Static helpers over the DAO for home column rows, each using the shared session. Besides plain
 * insert, save, update and delete, updateSeq and updateInfo look up the stored row by column id
 * and copy only selected fields onto it, leaving the other columns as stored. queryAll returns
 * rows in ascending seq order, and queryPage pages through rows in database order.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.greendao.HomeColumnsEntityDao;
import com.calrelia.app.service.entity.HomeColumnsEntity;

import java.util.Collections;
import java.util.List;

public class HomeColumnsStore {


    public static void insert3(Context context, HomeColumnsEntity task) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().insert(task);
    }


    public static void insertList(Context context, List<HomeColumnsEntity> taskList) {
        if (taskList != null && taskList.size() > 0) {
            DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().insertInTx(taskList);
        }
    }


    public static void save3(Context context,
                             HomeColumnsEntity task) {
        // save inserts when the entity has no key and updates otherwise.
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().save(task);
    }


    public static void delete3(Context context, HomeColumnsEntity task) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().delete(task);
    }


    public static void deleteByKey3(Context context, Long key) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().deleteByKey(key);
    }


    public static void deleteByColumnsId(Context context, int columnsId) {
        // Removes every row with this column id in SQL only. Entities already cached in the
        // session stay attached.
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().queryBuilder()
                .where(HomeColumnsEntityDao.Properties.ColumnsId.eq(columnsId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static void deleteAll3(Context context) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().deleteAll();
    }


    public static void update3(Context context, HomeColumnsEntity task) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().update(task);
    }

    public static void updateSeq(Context context, HomeColumnsEntity task) {

        // unique() returns null when no row matches and throws when more than one does.
        HomeColumnsEntity columnsEntity = DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao()
                .queryBuilder()
                .where(HomeColumnsEntityDao.Properties.ColumnsId.eq(task.getColumnsId()))
                .build().unique();
        if (columnsEntity == null) return;
        // Only seq is copied. The stored row is updated instead of task, so its own primary key is
        // used and task does not need to carry one.
        columnsEntity.setSeq(task.getSeq());
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().update(columnsEntity);
    }

    public static void updateInfo(Context context, HomeColumnsEntity task) {

        HomeColumnsEntity columnsEntity = DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao()
                .queryBuilder()
                .where(HomeColumnsEntityDao.Properties.ColumnsId.eq(task.getColumnsId()))
                .build().unique();
        if (columnsEntity == null) return;
        // Name, picture and isMove are copied, while seq keeps its stored value.
        columnsEntity.setName(task.getName());
        columnsEntity.setPic(task.getPic());
        columnsEntity.setIsMove(task.getIsMove());
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().update(columnsEntity);
    }


    public static List<HomeColumnsEntity> queryAll(Context context) {
        List<HomeColumnsEntity> columnsEntityList = DatabaseManager.getDaoSession(context)
                .getHomeColumnsEntityDao().queryBuilder()
                .orderDesc(HomeColumnsEntityDao.Properties.Seq).build().list();
        // Descending order then reversed gives ascending order. For example, seq values 3, 1, 2
        // come back as 3, 2, 1 and are returned as 1, 2, 3.
        Collections.reverse(columnsEntityList);
        return columnsEntityList;
    }


    /**
     * page is zero-based, so page 1 with num 5 returns rows 6 to 10, in no set order.
     */
    public static List<HomeColumnsEntity> queryPage(int page, int num, Context context) {
        return DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao()
                .queryBuilder()
                .offset(page * num).limit(num).list();
    }
}
