/*
 * Maps BlacklistName entities to the BLACKLIST_NAME table for greenDAO: static methods create and
 * drop the table, bindValues writes an entity into an insert or update statement, and readEntity
 * and readKey rebuild one from a cursor row. Column order is fixed at id, number, name; Properties
 * ordinals, 1-based bind indices and 0-based cursor offsets must all follow it. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.syrelia.ixnelor.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLACKLIST_NAME".
 */
public class BlacklistNameDao extends AbstractDao<BlacklistName, Long> {

    public static final String TABLENAME = "BLACKLIST_NAME";

    /**
     * Properties of entity BlacklistName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to _id and is the primary key; the ordinals 0 to 2 match each column's position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public BlacklistNameDao(DaoConfig config) {
        super(config);
    }
    
    public BlacklistNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so repeated calls
        // leave an existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACKLIST_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NUMBER\" TEXT," + // 1: number
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACKLIST_NAME\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BlacklistName entity) {
        // Clearing first makes any null field bind as SQL NULL instead of keeping a value from the
        // statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the Android statement type; change
     * both together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BlacklistName entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlacklistName readEntity(Cursor cursor, int offset) {
        BlacklistName entity = new BlacklistName( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place; offset shifts all three columns, e.g. offset 2 reads id,
     * number and name from columns 2, 3 and 4.
     */
    @Override
    public void readEntity(Cursor cursor, BlacklistName entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(BlacklistName entity, long rowId) {
        // Stores the SQLite row id as the entity id, so a new entity inserted without an id gets
        // one.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlacklistName entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlacklistName entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    

}
