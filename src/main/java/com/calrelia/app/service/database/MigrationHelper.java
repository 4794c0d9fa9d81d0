/*
 * Rebuilds greenDAO tables to their current definition in three passes over the given DAO classes.
 * The first pass sets aside every existing table under a _TEMP name, the second creates each table
 * afresh through its DAO, and the third refills the tables that existed and drops their _TEMP
 * copies. The passes share two lists, indexed in argument order: the table names and whether each
 * table existed. One shared instance comes from getInstance.
 */
package com.calrelia.app.service.database;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the tables of the given DAOs to their current shape while keeping their rows: each table is
 * renamed to a temporary table, created again by its DAO, and the columns both shapes share are
 * copied back. A column that is new and NOT NULL gets 0 for the old rows.
 */
public class MigrationHelper {

    /**
     * Example: table CAR is set aside as CAR_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    private static MigrationHelper instance;

    protected MigrationHelper() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MigrationHelper getInstance() {
        if (instance == null) {
            synchronized (MigrationHelper.class) {
                if (instance == null) {
                    instance = new MigrationHelper();
                }
            }
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        List<Boolean> hadTable = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            boolean exists = tableExists(db, table);
            hadTable.add(exists);
            if (exists) {
                // Removes a _TEMP table left by an earlier run that stopped midway; otherwise the
                // RENAME below fails because that name is taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + TEMP_SUFFIX + "\"");
            }
        }
        // Runs only after every rename, so no creation meets a table of the same name.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            createTable(db, daoClass);
        }
        for (int i = 0; i < tables.size(); i++) {
            // Tables that did not exist before have no _TEMP copy and start empty.
            if (hadTable.get(i)) {
                restoreData(db, tables.get(i));
            }
        }
    }

    private boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // An empty cursor makes moveToFirst false, which is read as no such table.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // Invokes the DAO's static createTable with a null receiver; false asks for a plain
            // CREATE TABLE. Failures, including SQL errors thrown inside it, come out as
            // IllegalStateException with the cause kept.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot create the table of " + daoClass.getName(), e);
        }
    }

    /**
     * Matches columns by name. Example: the old table has ID, NAME and OLD; the new one has ID,
     * NAME, AGE NOT NULL without default, and NOTE nullable. Targets become ID, NAME, AGE and
     * sources ID, NAME, 0; NOTE gets NULL and OLD is discarded.
     */
    private void restoreData(Database db, String table) {
        String tempTable = table + TEMP_SUFFIX;
        List<String> oldColumns = new ArrayList<>();
        Cursor oldInfo = db.rawQuery("PRAGMA table_info(\"" + tempTable + "\")", null);
        try {
            while (oldInfo.moveToNext()) {
                oldColumns.add(oldInfo.getString(oldInfo.getColumnIndex("name")));
            }
        } finally {
            oldInfo.close();
        }
        List<String> targets = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        Cursor newInfo = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (newInfo.moveToNext()) {
                String column = newInfo.getString(newInfo.getColumnIndex("name"));
                boolean notNull = newInfo.getInt(newInfo.getColumnIndex("notnull")) == 1;
                // A column with a default, like a nullable one, is left out of the copy so SQLite
                // fills it.
                boolean hasDefault = !newInfo.isNull(newInfo.getColumnIndex("dflt_value"));
                if (oldColumns.contains(column)) {
                    targets.add("\"" + column + "\"");
                    sources.add("\"" + column + "\"");
                } else if (notNull && !hasDefault) {
                    targets.add("\"" + column + "\"");
                    sources.add("0");
                }
            }
        } finally {
            newInfo.close();
        }
        // With no column to copy, nothing is inserted and the old rows go with the dropped _TEMP
        // table.
        if (!targets.isEmpty()) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", targets) + ") SELECT "
                    + TextUtils.join(",", sources) + " FROM \"" + tempTable + "\"");
        }
        db.execSQL("DROP TABLE \"" + tempTable + "\"");
    }
}
