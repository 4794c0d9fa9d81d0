/*
 * Holds process-wide static greenDAO objects for the "calrelia.db" database. getDaoMaster opens a
 * writable database through DbOpenHelper once, and getDaoSession builds one session from that
 * master; both are created at most once under the class lock. The store classes all go through
 * getDaoSession. getInstance also creates a DevOpenHelper, which backs getReadableDb and
 * getWritableDb.
 */
package com.calrelia.app.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrelia.app.greendao.DaoMaster;
import com.calrelia.app.greendao.DaoSession;
import com.calrelia.app.service.database.DbOpenHelper;

public class DatabaseManager {

	public static final boolean DEBUG = true;
	private static final String DB_NAME = "calrelia.db";

	private Context context;
	private static DaoMaster.DevOpenHelper devOpenHelper;
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;

	private static DatabaseManager instance;

	/**
	 * Sets the DevOpenHelper and then creates the master and session up front.
	 */
	private DatabaseManager(Context context) {
		this.context = context;
		devOpenHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
		getDaoMaster(context);
		getDaoSession(context);
	}

	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager(context);
				}
			}
		}
		return instance;
	}

	public static SQLiteDatabase getReadableDb(Context context) {
		if (devOpenHelper == null) {
			// getInstance is called only for its side effect of creating devOpenHelper, and the
			// returned instance is discarded.
			getInstance(context);
		}
		return devOpenHelper.getReadableDatabase();
	}

	public static SQLiteDatabase getWritableDb(Context context) {
		if (devOpenHelper == null) {
			getInstance(context);
		}
		return devOpenHelper.getWritableDatabase();
	}

	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			synchronized (DatabaseManager.class) {
				if (daoMaster == null) {
					DbOpenHelper helper = new DbOpenHelper(context, DB_NAME, null);
					// The writable database opened here backs the master and every session built
					// from it.
					daoMaster = new DaoMaster(helper.getWritableDatabase());
				}
			}
		}
		return daoMaster;
	}

	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			synchronized (DatabaseManager.class) {
				if (daoSession == null) {
					daoSession = getDaoMaster(context).newSession();
				}
			}
		}
		return daoSession;
	}
}
