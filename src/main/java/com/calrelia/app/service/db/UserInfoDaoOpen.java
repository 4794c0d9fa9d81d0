/*
 * Caches user information records in greenDAO through static methods. Each one obtains
 * UserInfoEntityDao from DatabaseManager with the given Context and makes a single call. Unlike
 * the other caches, queryAll applies no ordering, and rows can be addressed only by entity or
 * primary key.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.service.entity.UserInfoEntity;

import java.util.List;

/**
 * 用户信息缓存
 */

public class UserInfoDaoOpen {

    //增加数据
    public static void insertData(Context context, UserInfoEntity entity) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().insert(entity);
    }

    //新增数据
    public static void insertData(Context context, List<UserInfoEntity> model) {
        if (model != null && model.size() > 0) {
            DatabaseManager.getDaoSession(context).getUserInfoEntityDao().insertInTx(model);
        }
    }

    //如果存在就更新不存在就插入
    public static void saveData(Context context, UserInfoEntity entity) {
        // greenDAO's save updates when the entity already has a key and inserts otherwise.
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().save(entity);
    }

    //删除数据
    public static void deleteData(Context context, UserInfoEntity entity) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().delete(entity);
    }

    //根据ID删除数据
    public static void deleteByKeyData(Context context, Long id) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().deleteByKey(id);
    }

    //删除所有
    public static void deleteAllData(Context context) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().deleteAll();
    }

    //修改数据
    public static void updateData(Context context, UserInfoEntity entity) {
        DatabaseManager.getDaoSession(context).getUserInfoEntityDao().update(entity);
    }

    //查询所有记录
    public static List<UserInfoEntity> queryAll(Context context) {
        // No orderBy is given, so rows come back in SQLite's order.
        return DatabaseManager.getDaoSession(context).getUserInfoEntityDao().queryBuilder().build().list();
    }

    /**
     * 分页查询数据
     *
     * @param currPage 当前页具体数下标
     * @param curSize  每页具体的条数
     */
    public static List<UserInfoEntity> queryPaging(int currPage, int curSize, Context context) {
        // Pages are zero-based: currPage 0 with curSize 20 reads rows 1 to 20, and currPage 1
        // reads rows 21 to 40.
        return DatabaseManager.getDaoSession(context).getUserInfoEntityDao().queryBuilder().
                offset(currPage * curSize).
                limit(curSize).
                list();
    }

}
