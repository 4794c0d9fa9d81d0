/*
 * Opens the app's greenDAO database and, when the stored schema version is lower than the new one,
 * hands the database to MigrationHelper to migrate the user-info table; otherwise the upgrade only
 * logs both versions.
 */
package com.calrelia.app.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calrelia.app.greendao.DaoMaster;
import com.calrelia.app.greendao.UserInfoEntityDao;

import org.greenrobot.greendao.database.Database;

//greendao 数据更新

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
        if (oldVersion < newVersion) {
            Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
            // Only UserInfoEntityDao is passed, so this migration covers that one table.
            MigrationHelper.getInstance().migrate(db,UserInfoEntityDao.class);
        }

    }
}
