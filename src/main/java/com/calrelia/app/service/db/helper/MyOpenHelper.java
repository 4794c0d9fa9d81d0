/*
 * Opens the greenDAO database and, when the schema version rises, passes the UserInfoEntity DAO
 * class to MigrationHelper. No other table is handed to it.
 */
package com.calrelia.app.service.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calrelia.app.greendao.DaoMaster;
import com.calrelia.app.greendao.UserInfoEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级帮助类
 */

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
        // Only a rise in version triggers migration; otherwise the method just logs.
        if (oldVersion < newVersion) {
            Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
            MigrationHelper.getInstance().migrate(db,
                    //放入需要更新表结构类（实体类）的名字
                    UserInfoEntityDao.class);
        }
    }
}
