/*
 * Maps DbConversationRecordModel objects to rows of their table through greenDAO's AbstractDao,
 * keyed on the integer _id column. bindValues turns the two booleans into 1 or 0 and widens the
 * byte type to a long, and readEntity reverses both. When an object is inserted without an id,
 * updateKeyAfterInsert stores SQLite's new rowid in it. Properties ordinals, CREATE columns, bind
 * indexes and cursor offsets must change together.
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
 * DAO for table "DB_CONVERSATION_RECORD_MODEL", in the form greenDAO generates.
 */
public class DbConversationRecordModelDao extends AbstractDao<DbConversationRecordModel, Long> {

    public static final String TABLENAME = "DB_CONVERSATION_RECORD_MODEL";

    public static class Properties {
        /**
         * A Long key on _id, the rowid alias that SQLite fills on insert when it is left unbound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Status = new Property(3, boolean.class, "status", false, "STATUS");
        public final static Property CallTime = new Property(4, long.class, "callTime", false, "CALL_TIME");
        public final static Property ConversationDuration = new Property(5, long.class, "conversationDuration", false, "CONVERSATION_DURATION");
        public final static Property IsReaded = new Property(6, boolean.class, "isReaded", false, "IS_READED");
        public final static Property Type = new Property(7, byte.class, "type", false, "TYPE");
    }

    public DbConversationRecordModelDao(DaoConfig config) {
        super(config);
    }

    public DbConversationRecordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except the key, ADDRESS and PHONE_NUMBER is NOT NULL, matching the
        // primitive fields that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CONVERSATION_RECORD_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"PHONE_NUMBER\" TEXT," + // 2: phoneNumber
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"CALL_TIME\" INTEGER NOT NULL ," + // 4: callTime
                "\"CONVERSATION_DURATION\" INTEGER NOT NULL ," + // 5: conversationDuration
                "\"IS_READED\" INTEGER NOT NULL ," + // 6: isReaded
                "\"TYPE\" INTEGER NOT NULL);"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CONVERSATION_RECORD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbConversationRecordModel entity) {
        // Clearing first turns each skipped null id, address or phone number into SQL NULL, rather
        // than a value left bound from an earlier row.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
        // SQLite has no boolean type, so true binds 1 and false binds 0.
        stmt.bindLong(4, entity.getStatus() ? 1L : 0L);
        stmt.bindLong(5, entity.getCallTime());
        stmt.bindLong(6, entity.getConversationDuration());
        stmt.bindLong(7, entity.getIsReaded() ? 1L : 0L);
        // The byte widens with its sign kept, so a type of -3 is stored as -3.
        stmt.bindLong(8, entity.getType());
    }

    /**
     * Same steps for the platform SQLiteStatement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbConversationRecordModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
        stmt.bindLong(4, entity.getStatus() ? 1L : 0L);
        stmt.bindLong(5, entity.getCallTime());
        stmt.bindLong(6, entity.getConversationDuration());
        stmt.bindLong(7, entity.getIsReaded() ? 1L : 0L);
        stmt.bindLong(8, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key at offset + 0 is null only when its column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbConversationRecordModel readEntity(Cursor cursor, int offset) {
        DbConversationRecordModel entity = new DbConversationRecordModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbConversationRecordModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero stored value reads as true, so a row written elsewhere with 2 still gives
        // true.
        entity.setStatus(cursor.getShort(offset + 3) != 0);
        entity.setCallTime(cursor.getLong(offset + 4));
        entity.setConversationDuration(cursor.getLong(offset + 5));
        entity.setIsReaded(cursor.getShort(offset + 6) != 0);
        // The byte cast keeps the low eight bits: -3 written as -3 comes back as -3, while a
        // stored 300 would come back as 44.
        entity.setType((byte) cursor.getShort(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbConversationRecordModel entity, long rowId) {
        // Copies SQLite's rowid into the object; a record inserted with a null id as row 12 then
        // has id 12, so later updates find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbConversationRecordModel entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbConversationRecordModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
