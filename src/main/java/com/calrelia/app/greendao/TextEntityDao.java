/*
 * Maps TextEntity objects to TEXT_ENTITY, a table with an auto-incrementing PID and one nullable
 * TEXT column. greenDAO's AbstractDao calls the bind methods to write an entity and the read
 * methods to build or refresh one from a cursor row. It calls updateKeyAfterInsert to copy the new
 * row id back.
 */
package com.calrelia.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calrelia.app.service.entity.TextEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_ENTITY": texts kept by TextStore. The key is the row id pid, assigned on insert.
 */
public class TextEntityDao extends AbstractDao<TextEntity, Long> {

    public static final String TABLENAME = "TEXT_ENTITY";

    /**
     * Properties of TextEntity, for QueryBuilder conditions and orderings.
     */
    public static class Properties {
        /**
         * Ordinal 1 means cursor column offset + 1 and bind index 2.
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
    }

    public TextEntityDao(DaoConfig config) {
        super(config);
    }

    public TextEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; with ifNotExists an existing table is kept.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both the table and one column are named TEXT, a type name; the quotes make SQLite read
        // them as identifiers.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_ENTITY\" (" +
                "\"PID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TEXT\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextEntity entity) {
        // Resets earlier bindings so that a null pid or text reaches SQLite as NULL.
        stmt.clearBindings();
        Long pid = entity.getPid();
        // Without a pid, insert lets SQLite assign one.
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    /**
     * The Android SQLiteStatement version; it must bind exactly as the DatabaseStatement overload
     * does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextEntity readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null, so a row read back matches what was bound.
        return new TextEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, TextEntity entity, int offset) {
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Writes the assigned row id into the entity, so later update or delete calls find the row by
     * pid.
     */
    @Override
    protected final Long updateKeyAfterInsert(TextEntity entity, long rowId) {
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextEntity entity) {
        return entity != null ? entity.getPid() : null;
    }

    @Override
    public boolean hasKey(TextEntity entity) {
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the read method that takes an existing entity refresh it in place.
        return true;
    }
}
