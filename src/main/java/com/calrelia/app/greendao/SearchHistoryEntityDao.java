/*
 * Maps SearchHistoryEntity objects to the two-column SEARCH_HISTORY_ENTITY table: an
 * auto-incrementing PID key and a nullable MESSAGE text. Bind indexes 1 and 2 and cursor offsets 0
 * and 1 follow the Properties ordinals. A PID left null on insert is filled with the row id SQLite
 * assigns.
 */
package com.calrelia.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calrelia.app.service.entity.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_ENTITY": the search history, newest first by pid. The key is the row id pid, assigned on insert.
 */
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of SearchHistoryEntity, for QueryBuilder conditions and orderings.
     */
    public static class Properties {
        public final static Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
    }

    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; with ifNotExists an existing table is kept.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so each new row gets a
        // larger PID than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" +
                "\"PID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MESSAGE\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        // Clearing first matters because statements are reused: a null message here is sent as
        // NULL, not as the previous entity's text.
        stmt.clearBindings();
        Long pid = entity.getPid();
        // An unbound pid stays NULL, so SQLite picks the key on insert.
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    /**
     * The Android SQLiteStatement twin of the binding above; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Both columns may be NULL and come back as null. With offset 0, pid is column 0 and message
     * is column 1.
     */
    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        return new SearchHistoryEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Overwrites both fields of an object that already exists, as greenDAO does when it refreshes
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Stores the SQLite row id as pid and returns it as the DAO key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryEntity entity) {
        return entity != null ? entity.getPid() : null;
    }

    /**
     * Throws NullPointerException on a null entity, whereas getKey returns null.
     */
    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
