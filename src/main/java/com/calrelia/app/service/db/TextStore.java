/*
 * Static insert, save, update, delete and query helpers over the TextEntity DAO, each fetching the
 * shared session from DatabaseManager on every call. insertList skips null or empty lists; every
 * other method passes straight through to the DAO.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.service.entity.TextEntity;

import java.util.List;

public class TextStore {

    public static void insert5(Context context, TextEntity task) {
        DatabaseManager.getDaoSession(context).getTextEntityDao().insert(task);
    }


    public static void insertList(Context context, List<TextEntity> taskList) {
        if (taskList != null && taskList.size() > 0) {
            // All rows of a non-empty list are inserted in one transaction.
            DatabaseManager.getDaoSession(context).getTextEntityDao().insertInTx(taskList);
        }
    }

    public static void save5(Context context,
                             TextEntity task) {
        // save inserts when the entity has no key and updates otherwise.
        DatabaseManager.getDaoSession(context).getTextEntityDao().save(task);
    }


    public static void delete5(Context context, TextEntity task) {
        DatabaseManager.getDaoSession(context).getTextEntityDao().delete(task);
    }


    /**
     * Takes a primitive long, so unlike the other stores' deleteByKey it cannot receive null.
     */
    public static void deleteByKey5(Context context, long key) {
        DatabaseManager.getDaoSession(context).getTextEntityDao().deleteByKey(key);
    }


    public static void deleteAll5(Context context) {
        DatabaseManager.getDaoSession(context).getTextEntityDao().deleteAll();
    }


    public static void update5(Context context, TextEntity task) {
        DatabaseManager.getDaoSession(context).getTextEntityDao().update(task);
    }


    public static List<TextEntity> queryAll(Context context) {
        // No order is set, so rows come back in database order.
        return DatabaseManager.getDaoSession(context).getTextEntityDao()
                .queryBuilder().build().list();
    }


    public static List<TextEntity> queryPage(int page, int num, Context context) {
        // page is zero-based, so page 3 with num 20 skips 60 rows.
        return DatabaseManager.getDaoSession(context).getTextEntityDao()
                .queryBuilder()
                .offset(page * num).limit(num).list();
    }
}
