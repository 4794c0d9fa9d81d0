/*
 * Maps HomeColumnsEntity objects to and from the seven-column HOME_COLUMNS_ENTITY table for
 * greenDAO's AbstractDao. Properties, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets all follow one order, from PID to POSITION. A column that is added or moved must
 * therefore change in all four places together. Inserts leave PID unbound so SQLite picks the row
 * id, which updateKeyAfterInsert then writes back into the entity.
 */
package com.calrelia.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calrelia.app.service.entity.HomeColumnsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_COLUMNS_ENTITY": the home columns in the order the user arranged them (seq). The key is the row id pid, assigned on insert.
 */
public class HomeColumnsEntityDao extends AbstractDao<HomeColumnsEntity, Long> {

    public static final String TABLENAME = "HOME_COLUMNS_ENTITY";

    /**
     * Properties of HomeColumnsEntity, for QueryBuilder conditions and orderings.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset from the start of the row and the bind index minus
         * one. Pid alone is the primary key and a nullable Long.
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public final static Property ColumnsId = new Property(1, int.class, "columnsId", false, "COLUMNS_ID");
        public final static Property IsMove = new Property(2, int.class, "isMove", false, "IS_MOVE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Seq = new Property(5, int.class, "seq", false, "SEQ");
        public final static Property Position = new Property(6, int.class, "position", false, "POSITION");
    }

    public HomeColumnsEntityDao(DaoConfig config) {
        super(config);
    }

    public HomeColumnsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; with ifNotExists an existing table is kept.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_COLUMNS_ENTITY\" (" +
                "\"PID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"COLUMNS_ID\" INTEGER NOT NULL ," +
                "\"IS_MOVE\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"PIC\" TEXT ," +
                "\"SEQ\" INTEGER NOT NULL ," +
                "\"POSITION\" INTEGER NOT NULL)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_COLUMNS_ENTITY\"");
    }

    /**
     * Binds the entity for greenDAO's insert and update statements at index = ordinal + 1, so Seq
     * (ordinal 5) goes to index 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeColumnsEntity entity) {
        // Statements are reused, so old values are cleared first; any slot left unbound below is
        // then sent as NULL.
        stmt.clearBindings();
        Long pid = entity.getPid();
        // A null pid leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        // The primitive int fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getColumnsId());
        stmt.bindLong(3, entity.getIsMove());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        stmt.bindLong(6, entity.getSeq());
        stmt.bindLong(7, entity.getPosition());
    }

    /**
     * Same binding for Android's raw SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeColumnsEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        stmt.bindLong(2, entity.getColumnsId());
        stmt.bindLong(3, entity.getIsMove());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        stmt.bindLong(6, entity.getSeq());
        stmt.bindLong(7, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeColumnsEntity readEntity(Cursor cursor, int offset) {
        // Columns are read from offset on. With offset 3, for example, PID is read from column 3
        // and POSITION from column 9.
        return new HomeColumnsEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, HomeColumnsEntity entity, int offset) {
        // Refreshes an object that already exists in place, which the true result of
        // isEntityUpdateable permits.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColumnsId(cursor.getInt(offset + 1));
        entity.setIsMove(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeq(cursor.getInt(offset + 5));
        entity.setPosition(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeColumnsEntity entity, long rowId) {
        // rowId is the value SQLite gave the INTEGER PRIMARY KEY, so after an insert the PID
        // column and the entity agree.
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeColumnsEntity entity) {
        return entity != null ? entity.getPid() : null;
    }

    @Override
    public boolean hasKey(HomeColumnsEntity entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
