/*
 * Maps Conversation objects to rows of the conversation table through greenDAO's AbstractDao:
 * createTable and dropTable shape the table, bindValues writes the eight fields into a statement,
 * and readEntity rebuilds an object from a cursor. The key is the integer _id column. When an
 * object has no id, SQLite assigns one and updateKeyAfterInsert copies it back into the object.
 * Properties ordinals, CREATE columns, bind indexes and cursor offsets must stay in step.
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
 * DAO for table "CONVERSATION", in the form greenDAO generates.
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    public static class Properties {
        /**
         * The _id name with a Long type makes this the rowid alias that the table is keyed on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SlotID = new Property(2, int.class, "slotID", false, "SLOT_ID");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        /**
         * Declared int here while the entity holds an Integer; binding unboxes the value.
         */
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Snippet = new Property(6, String.class, "snippet", false, "SNIPPET");
        public final static Property Msg_count = new Property(7, int.class, "msg_count", false, "MSG_COUNT");
    }

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so an insert that leaves it unbound gets a new rowid.
        // SLOT_ID, DATE, STATUS and MSG_COUNT are NOT NULL, matched by primitive fields or by the
        // unboxing in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SLOT_ID\" INTEGER NOT NULL ," + // 2: slotID
                "\"ADDRESS\" TEXT," + // 3: address
                "\"DATE\" INTEGER NOT NULL ," + // 4: date
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"SNIPPET\" TEXT," + // 6: snippet
                "\"MSG_COUNT\" INTEGER NOT NULL);"); // 7: msg_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing first makes every skipped null field bind as SQL NULL instead of a value left
        // from an earlier row; for id, that NULL is what lets SQLite assign the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // slotID, date and msg_count are primitives and always bound, as 0 when unset.
        stmt.bindLong(3, entity.getSlotID());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindLong(5, entity.getDate());
        // Unboxes status, so a Conversation with a null status throws NullPointerException here
        // before anything is written.
        stmt.bindLong(6, entity.getStatus());
        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(7, snippet);
        }
        stmt.bindLong(8, entity.getMsg_count());
    }

    /**
     * Mirrors the other overload for the platform SQLiteStatement; a column change must be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSlotID());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getStatus());
        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(7, snippet);
        }
        stmt.bindLong(8, entity.getMsg_count());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key at offset + 0 reads as null when its column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Primitive columns are read with no null check, relying on their NOT NULL constraints.
        entity.setSlotID(cursor.getInt(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.getLong(offset + 4));
        // Status comes back as an int and is boxed, so an entity read from the table never has a
        // null status.
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setSnippet(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsg_count(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // rowId is the id SQLite gave the new row; a conversation inserted with a null id as row 7
        // now has id 7, so later updates and deletes by key hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
