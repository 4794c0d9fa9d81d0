/*
 * Keeps search history in greenDAO, with addData holding it to at most ten entries. addData first
 * removes earlier rows with the same message and drops the lowest-Pid row when ten or more remain,
 * then inserts. It relies on queryAll's descending Pid order to find the row to drop. The other
 * write methods go straight to the DAO and skip this limit.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.greendao.SearchHistoryEntityDao;
import com.calrelia.app.service.entity.SearchHistoryEntity;

import java.util.List;

/**
 * 搜索历史数据
 */

public class SearchHistoryDaoOpen {

    //增加数据
    public static void insertData(Context context, SearchHistoryEntity entity) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().insert(entity);
    }

    //增加数据 去除重复项，超过10条时删除最后一条
    public static void addData(Context context, SearchHistoryEntity entity) {
        // Removing same-message rows first drops duplicates and moves a repeated search to the
        // newest slot. It has to run before the count so that a repeat does not evict a different
        // entry.
        deleteByColumnsMsg(context, entity.getMessage());
        List<SearchHistoryEntity> list = queryAll(context);
        // With ten rows after deduplication, the last one (lowest Pid) is removed, so the insert
        // leaves ten. With nine rows nothing is removed, and the insert makes ten.
        if (list.size() >= 10) {
            SearchHistoryEntity entity1 = list.get(list.size() - 1);
            if (null != entity1) {
                // Deletion goes by message, so every row sharing that text is removed, not only
                // the last one.
                deleteByColumnsMsg(context, entity1.getMessage());
            }
        }
        insertData(context, entity);
    }

    //新增数据List<SearchHistoryEntity>
    public static void insertData(Context context, List<SearchHistoryEntity> model) {
        if (model != null && model.size() > 0) {
            DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().insertInTx(model);
        }
    }

    //如果存在就更新不存在就插入
    public static void saveData(Context context, SearchHistoryEntity entity) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().save(entity);
    }

    //删除数据
    public static void deleteData(Context context, SearchHistoryEntity entity) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().delete(entity);
    }

    //根据ID删除数据
    public static void deleteByKeyData(Context context, Long id) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().deleteByKey(id);
    }

    //根据搜索内容删除数据
    public static void deleteByColumnsMsg(Context context, String ColumnsMsg) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().queryBuilder().where(SearchHistoryEntityDao.Properties.Message.eq(ColumnsMsg)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //删除所有
    public static void deleteAllData(Context context) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().deleteAll();
    }

    //修改数据
    public static void updateData(Context context, SearchHistoryEntity entity) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().update(entity);
    }

    //查询所有记录
    public static List<SearchHistoryEntity> queryAll(Context context) {
        // Descending Pid puts the highest Pid first, and addData treats the final element as the
        // one to evict.
        return DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Pid).build().list();
    }

    /**
     * 分页查询数据
     *
     * @param currPage 当前页具体数下标
     * @param curSize  每页具体的条数
     */
    public static List<SearchHistoryEntity> queryPaging(int currPage, int curSize, Context context) {
        return DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().queryBuilder().
                offset(currPage * curSize).
                limit(curSize).
                list();
    }
}
