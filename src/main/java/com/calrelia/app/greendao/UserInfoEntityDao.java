/*
 * Maps UserInfoEntity objects to the eight-column USER_INFO_ENTITY table for greenDAO's
 * AbstractDao. Each property's ordinal fixes its cursor offset and, plus one, its bind index. The
 * CREATE TABLE list uses the same order, so all three must change together. MEMBER_ID and SEX are
 * int and NOT NULL, the text columns and PIC_ID may be NULL, and PID is left to SQLite on insert
 * and copied back by updateKeyAfterInsert.
 */
package com.calrelia.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calrelia.app.service.entity.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_ENTITY": the logged-in member. The key is the row id pid, assigned on insert.
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of UserInfoEntity, for QueryBuilder conditions and orderings.
     */
    public static class Properties {
        public final static Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public final static Property MemberId = new Property(1, int.class, "memberId", false, "MEMBER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property NikeName = new Property(3, String.class, "nikeName", false, "NIKE_NAME");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property Brief = new Property(6, String.class, "brief", false, "BRIEF");
        /**
         * PicId is a boxed Integer, so unlike the int members it can be null; it maps to the
         * nullable PIC_ID column.
         */
        public final static Property PicId = new Property(7, Integer.class, "picId", false, "PIC_ID");
    }

    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; with ifNotExists an existing table is kept.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only MEMBER_ID and SEX are NOT NULL, so inserting an entity with null strings or a null
        // picId still succeeds.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" +
                "\"PID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MEMBER_ID\" INTEGER NOT NULL ," +
                "\"TOKEN\" TEXT ," +
                "\"NIKE_NAME\" TEXT ," +
                "\"PIC\" TEXT ," +
                "\"SEX\" INTEGER NOT NULL ," +
                "\"BRIEF\" TEXT ," +
                "\"PIC_ID\" INTEGER)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"");
    }

    /**
     * The bind index is ordinal + 1: MemberId (ordinal 1) goes to 2 and PicId (ordinal 7) goes to
     * 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // Clearing first stops a reused statement from carrying the previous entity's values into
        // slots skipped below for null fields.
        stmt.clearBindings();
        Long pid = entity.getPid();
        // A null pid is left unbound, so the insert gets a row id from SQLite.
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        // The int members have no null case and are always bound; each int widens to long.
        stmt.bindLong(2, entity.getMemberId());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        String nikeName = entity.getNikeName();
        if (nikeName != null) {
            stmt.bindString(4, nikeName);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        stmt.bindLong(6, entity.getSex());
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(7, brief);
        }
        Integer picId = entity.getPicId();
        if (picId != null) {
            // The Integer unboxes and widens to long for SQLite's integer binding.
            stmt.bindLong(8, picId);
        }
    }

    /**
     * Same bindings on Android's SQLiteStatement; an index changed in one overload must change in
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        stmt.bindLong(2, entity.getMemberId());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        String nikeName = entity.getNikeName();
        if (nikeName != null) {
            stmt.bindString(4, nikeName);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        stmt.bindLong(6, entity.getSex());
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(7, brief);
        }
        Integer picId = entity.getPicId();
        if (picId != null) {
            stmt.bindLong(8, picId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that NULL reads back as null. With offset 2,
        // TOKEN comes from column 4 and PIC_ID from column 9.
        return new UserInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Fills an existing object from the row in place, field by field, in the same order as the
        // constructor call above.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberId(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNikeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.getInt(offset + 5));
        entity.setBrief(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Like pid, PIC_ID is checked with isNull so a stored NULL stays null. MEMBER_ID and SEX
        // are read without a check because their columns are NOT NULL.
        entity.setPicId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /**
     * Copies SQLite's new row id into pid and returns it as this entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getPid() : null;
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        // Dereferences entity, so a null argument throws NullPointerException.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity above to refresh an entity that is already loaded.
        return true;
    }
}
