/*
 * Static insert, save, update, delete and query helpers over the UserInfoEntity DAO, each fetching
 * the shared session from DatabaseManager on every call. insertList skips null or empty lists;
 * every other method passes straight through to the DAO.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.service.entity.UserInfoEntity;

import java.util.List;

public class UserInfoStore {


    public static void insert6(Context context, UserInfoEntity task) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().insert(task);
    }


    public static void insertList(Context context, List<UserInfoEntity> taskList) {
        if (taskList != null && taskList.size() > 0) {
            // All rows of a non-empty list are inserted in one transaction.
            DatabaseManager.getDaoSession(context).getUserInfoEntityDao().insertInTx(taskList);
        }
    }


    public static void save6(Context context,
                             UserInfoEntity task) {
        // save inserts when the entity has no key and updates otherwise.
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().save(task);
    }


    public static void delete6(Context context, UserInfoEntity task) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().delete(task);
    }


    public static void deleteByKey6(Context context, Long key) {
        // The key is the entity's primary key and is boxed, so a null may be passed through to the
        // DAO.
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().deleteByKey(key);
    }


    public static void deleteAll6(Context context) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().deleteAll();
    }


    public static void update6(Context context, UserInfoEntity task) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().update(task);
    }


    public static List<UserInfoEntity> queryAll(Context context) {
        // No order is set, so rows come back in database order.
        return DatabaseManager.getDaoSession(context).getUserInfoEntityDao()
                .queryBuilder().build().list();
    }


    public static List<UserInfoEntity> queryPage(int page, int num, Context context) {
        // page is zero-based, so page 0 with num 1 returns only the first row in database order.
        return DatabaseManager.getDaoSession(context).getUserInfoEntityDao()
                .queryBuilder()
                .offset(page * num).limit(num).list();
    }
}
