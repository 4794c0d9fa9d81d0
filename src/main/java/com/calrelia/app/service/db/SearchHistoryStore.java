/*
 * Static helpers over the search history DAO. insertWithLimit keeps each message once and holds
 * the history near ten rows. It deletes rows with the same message, drops one row when ten or more
 * remain, and then inserts. queryAll lists rows by pid descending, and insertWithLimit drops the
 * last row of that order.
 */
package com.calrelia.app.service.db;

import android.content.Context;

import com.calrelia.app.greendao.SearchHistoryEntityDao;
import com.calrelia.app.service.entity.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryStore {


    public static void insert4(Context context, SearchHistoryEntity task) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().insert(task);
    }

    public static void insertWithLimit(Context context, SearchHistoryEntity task) {
        // Deleting matching messages first means a repeated search is stored once, as a new row.
        deleteByMessage(context, task.getMessage());
        List<SearchHistoryEntity> searchHistoryEntityList = queryAll(context);
        // With ten stored and a new message, one row is dropped, leaving nine, and the insert
        // brings the count back to ten. If the message was already stored, the first delete leaves
        // nine and nothing else is dropped. At most one row is dropped per call.
        if (searchHistoryEntityList.size() >= 10) {
            SearchHistoryEntity entity = searchHistoryEntityList.get(searchHistoryEntityList.size() - 1);
            if (entity != null) {
                // Deletes by message, not by key, so every row with that message goes.
                deleteByMessage(context, entity.getMessage());
            }
        }
        insert4(context, task);
    }


    public static void insertList(Context context, List<SearchHistoryEntity> taskList) {
        if (taskList != null && taskList.size() > 0) {
            DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().insertInTx(taskList);
        }
    }


    public static void save4(Context context,
                             SearchHistoryEntity task) {
        // save inserts when the entity has no key and updates otherwise.
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().save(task);
    }


    public static void delete4(Context context, SearchHistoryEntity task) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().delete(task);
    }


    public static void deleteByKey4(Context context, Long key) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().deleteByKey(key);
    }

    public static void deleteByMessage(Context context, String message) {
        // Deletes in SQL only. Entities cached in the session stay attached.
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().queryBuilder()
                .where(SearchHistoryEntityDao.Properties.Message.eq(message))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static void deleteAll4(Context context) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().deleteAll();
    }


    public static void update4(Context context, SearchHistoryEntity task) {
        DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao().update(task);
    }


    public static List<SearchHistoryEntity> queryAll(Context context) {
        return DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao()
                .queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Pid).build().
                        list();
    }


    /**
     * page is zero-based, so offset is page times num, in no set order.
     */
    public static List<SearchHistoryEntity> queryPage(int page, int num, Context context) {
        return DatabaseManager.getDaoSession(context).getSearchHistoryEntityDao()
                .queryBuilder()
                .offset(page * num).limit(num).list();
    }
}
