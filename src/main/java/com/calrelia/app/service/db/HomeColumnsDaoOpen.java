/*
 * Stores home page column entries in greenDAO through static methods, each of which looks up
 * HomeColumnsEntityDao via DatabaseManager and the given Context. Rows are addressed either by
 * primary key or by ColumnsId. The two updateDataFor methods find the stored row by ColumnsId and
 * copy only selected fields onto it. queryAll returns columns by Seq from highest to lowest, so
 * the seq written by updateDataForMove decides their order.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.greendao.HomeColumnsEntityDao;
import com.calrelia.app.service.entity.HomeColumnsEntity;

import java.util.List;

/**
 * 首页栏目数据
 */

public class HomeColumnsDaoOpen {

    //增加数据
    public static void insertData(Context context, HomeColumnsEntity entity) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().insert(entity);
    }

    //新增数据List<HomeColumnsEntity>
    public static void insertData(Context context, List<HomeColumnsEntity> model) {
        if (model != null && model.size() > 0) {
            DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().insertInTx(model);
        }
    }

    //如果存在就更新不存在就插入
    public static void saveData(Context context, HomeColumnsEntity entity) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().save(entity);
    }

    //删除数据
    public static void deleteData(Context context, HomeColumnsEntity entity) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().delete(entity);
    }

    //根据ID删除数据
    public static void deleteByKeyData(Context context, Long id) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().deleteByKey(id);
    }

    //根据栏目ID删除数据
    public static void deleteByColumnsId(Context context,int columnsId) {
        // Bulk-deletes all rows with this ColumnsId in one SQL statement without detaching cached
        // entities. An entity loaded earlier for that id can therefore still be held in the
        // session.
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().queryBuilder().where(HomeColumnsEntityDao.Properties.ColumnsId.eq(columnsId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //删除所有
    public static void deleteAllData(Context context) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().deleteAll();
    }

    //修改数据
    public static void updateData(Context context, HomeColumnsEntity entity) {
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().update(entity);
    }

    //修改数据
    public static void updateDataForMove(Context context, HomeColumnsEntity entity) {
        // unique() returns null when no row has this ColumnsId, which the next line turns into a
        // silent no-op. It throws a greenDAO exception if more than one row matches.
        HomeColumnsEntity homeColumnsEntity = DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().queryBuilder().where(HomeColumnsEntityDao.Properties.ColumnsId.eq(entity.getColumnsId())).build().unique();
        if (null == homeColumnsEntity) return;
        // Only the sequence is copied, and name, pic and isMove keep their stored values. update
        // uses the stored row's own key, so the argument only needs a matching ColumnsId.
        homeColumnsEntity.setSeq(entity.getSeq());
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().update(homeColumnsEntity);
    }

    //修改数据
    public static void updateDataForWhere(Context context, HomeColumnsEntity entity) {
        HomeColumnsEntity homeColumnsEntity = DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().queryBuilder().where(HomeColumnsEntityDao.Properties.ColumnsId.eq(entity.getColumnsId())).build().unique();
        if (null == homeColumnsEntity) return;
        // This is the reverse of updateDataForMove: name, pic and isMove are copied while Seq
        // stays as stored.
        homeColumnsEntity.setName(entity.getName());
        homeColumnsEntity.setPic(entity.getPic());
        homeColumnsEntity.setIsMove(entity.getIsMove());
        DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().update(homeColumnsEntity);
    }

    //查询所有记录
    public static List<HomeColumnsEntity> queryAll(Context context) {
        // Sorts by descending Seq, so a column with seq 5 lists before one with seq 2.
        return DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().queryBuilder().orderDesc(HomeColumnsEntityDao.Properties.Seq).build().list();
    }

    /**
     * 分页查询数据
     *
     * @param currPage 当前页具体数下标
     * @param curSize  每页具体的条数
     */
    public static List<HomeColumnsEntity> queryPaging(int currPage, int curSize, Context context) {
        // Uses a zero-based page index with offset currPage times curSize. No sort order is set.
        return DatabaseManager.getDaoSession(context).getHomeColumnsEntityDao().queryBuilder().
                offset(currPage * curSize).
                limit(curSize).
                list();
    }

}
