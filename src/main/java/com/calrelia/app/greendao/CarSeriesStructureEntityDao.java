/*
 * Maps CarSeriesStructureEntity objects to rows of a nine-column SQLite table for greenDAO.
 * Properties gives each field's position and column name, and bindValues writes an entity into a
 * statement in that order. readEntity and readKey read a cursor row back from a given offset, and
 * updateKeyAfterInsert stores the new row id in the entity. createTable, the binders, the readers
 * and Properties all go by position, so a column added to one must be added at the same index in
 * all of them.
 */
package com.calrelia.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calrelia.app.service.entity.CarSeriesStructureEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_SERIES_STRUCTURE_ENTITY": comparison cars: the car types the user picked to compare, newest first by timer. simpleDetailArray is not stored. The key is the row id pid, assigned on insert.
 */
public class CarSeriesStructureEntityDao extends AbstractDao<CarSeriesStructureEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CAR_SERIES_STRUCTURE_ENTITY";

    /**
     * Properties of CarSeriesStructureEntity, for QueryBuilder conditions and orderings.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor offset readEntity uses, and Pid is a boxed Long so it can be null
         * before insert.
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public final static Property CarId = new Property(1, int.class, "carId", false, "CAR_ID");
        public final static Property BrandId = new Property(2, int.class, "brandId", false, "BRAND_ID");
        public final static Property CarTypeId = new Property(3, int.class, "carTypeId", false, "CAR_TYPE_ID");
        public final static Property ModelId = new Property(4, int.class, "modelId", false, "MODEL_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Pic = new Property(6, String.class, "pic", false, "PIC");
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        /**
         * The int and long fields map to NOT NULL columns, so they are read without a null check.
         * The string fields may be null.
         */
        public final static Property Timer = new Property(8, long.class, "timer", false, "TIMER");
    }

    public CarSeriesStructureEntityDao(DaoConfig config) {
        super(config);
    }

    public CarSeriesStructureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table; with ifNotExists an existing table is kept.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS
        // "CAR_SERIES_STRUCTURE_ENTITY" (...), while false makes SQLite fail if the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign PID and never reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_SERIES_STRUCTURE_ENTITY\" (" +
                "\"PID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CAR_ID\" INTEGER NOT NULL ," +
                "\"BRAND_ID\" INTEGER NOT NULL ," +
                "\"CAR_TYPE_ID\" INTEGER NOT NULL ," +
                "\"MODEL_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"PIC\" TEXT ," +
                "\"PRICE\" TEXT ," +
                "\"TIMER\" INTEGER NOT NULL)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails in SQLite.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_SERIES_STRUCTURE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarSeriesStructureEntity entity) {
        // Clearing first matters because null values are skipped below; without it, a reused
        // statement would keep the previous entity's name, pic or price.
        stmt.clearBindings();
        Long pid = entity.getPid();
        // A null pid leaves index 1 unbound, so NULL goes into PID and SQLite assigns the next id.
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        // The int fields are widened to long by bindLong; statement indexes are ordinal plus one.
        stmt.bindLong(2, entity.getCarId());
        stmt.bindLong(3, entity.getBrandId());
        stmt.bindLong(4, entity.getCarTypeId());
        stmt.bindLong(5, entity.getModelId());
        String name = entity.getName();
        // An unbound index stores NULL, so a null name reads back as null.
        if (name != null) {
            stmt.bindString(6, name);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(7, pic);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        stmt.bindLong(9, entity.getTimer());
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarSeriesStructureEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        stmt.bindLong(2, entity.getCarId());
        stmt.bindLong(3, entity.getBrandId());
        stmt.bindLong(4, entity.getCarTypeId());
        stmt.bindLong(5, entity.getModelId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(7, pic);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        stmt.bindLong(9, entity.getTimer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this table's first column in the row, and PID is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarSeriesStructureEntity readEntity(Cursor cursor, int offset) {
        // Columns offset + 0 to offset + 8 are passed in Properties order. Only pid and the three
        // text columns can come back null.
        return new CarSeriesStructureEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getLong(offset + 8));
    }

    /**
     * Fills an existing entity in place from the same positions as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, CarSeriesStructureEntity entity, int offset) {
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.getInt(offset + 1));
        entity.setBrandId(cursor.getInt(offset + 2));
        entity.setCarTypeId(cursor.getInt(offset + 3));
        entity.setModelId(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimer(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarSeriesStructureEntity entity, long rowId) {
        // For example, the first insert into an empty table gets rowId 1, which becomes the
        // entity's pid, so later updates and deletes can find the row.
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarSeriesStructureEntity entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getPid() : null;
    }

    @Override
    public boolean hasKey(CarSeriesStructureEntity entity) {
        // A null pid means the entity has no row yet.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities have setters, so greenDAO may write the new key and reread values into them.
        return true;
    }
}
