/*
 * Maps SecretContact objects to and from rows of the SECRET_CONTACT SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable issue the DDL, bindValues fills a statement
 * from an entity, and readKey and both readEntity forms rebuild one from a cursor row. All of them
 * share one column order: Properties index n, table column n, statement parameter n+1 and cursor
 * column offset+n. Adding or reordering a column therefore means changing every method together.
 */
package com.syrelia.ixnelor.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SecretContactDao extends AbstractDao<SecretContact, Long> {

    public static final String TABLENAME = "SECRET_CONTACT";

    /**
     * Column descriptors; the first constructor argument is the position that the bind and read
     * methods below depend on.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Primitive long, so the column is declared NOT NULL and is always bound and read without
         * a null check.
         */
        public final static Property SlotId = new Property(2, long.class, "slotId", false, "SLOT_ID");
        public final static Property LookupKey = new Property(3, String.class, "lookupKey", false, "LOOKUP_KEY");
    }


    public SecretContactDao(DaoConfig config) {
        super(config);
    }
    
    public SecretContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists fails instead
        // of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECRET_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SLOT_ID\" INTEGER NOT NULL ," + // 2: slotId
                "\"LOOKUP_KEY\" TEXT);"); // 3: lookupKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECRET_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SecretContact entity) {
        // Statements are reused across entities; without clearing, a null field would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so the INTEGER PRIMARY KEY column receives NULL and SQLite
        // assigns the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSlotId());
 
        String lookupKey = entity.getLookupKey();
        if (lookupKey != null) {
            stmt.bindString(4, lookupKey);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SecretContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSlotId());
 
        String lookupKey = entity.getLookupKey();
        if (lookupKey != null) {
            stmt.bindString(4, lookupKey);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SecretContact readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: offset 4 reads id from column 4
        // and lookupKey from column 7, as in a query that selects other columns first.
        SecretContact entity = new SecretContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // slotId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // lookupKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SecretContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSlotId(cursor.getLong(offset + 2));
        entity.setLookupKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SecretContact entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes through this entity
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SecretContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SecretContact entity) {
        // Unlike getKey, this dereferences entity directly, so callers pass a non-null one; a null
        // id counts as having no key.
        return entity.getId() != null;
    }

}
