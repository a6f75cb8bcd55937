/*
 * Maps Conversations objects to rows of a nine-column SQLite table for greenDAO's AbstractDao.
 * Static methods create and drop the table, bindValues copies an entity into a prepared statement,
 * and readEntity rebuilds one from a cursor starting at a given column offset. Column positions
 * must agree across Properties, createTable, bindValues (indexes from 1) and readEntity (offsets
 * from 0), so adding or moving a column means changing all four. The key is the _id column, which
 * the insert path copies back into the entity.
 */
package com.dorsarix.smartdail.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table CONVERSATIONS; the property order is the column order.
 */
public class ConversationsDao extends AbstractDao<Conversations, Long> {

    public static final String TABLENAME = "CONVERSATIONS";

    public static class Properties {
        /**
         * The ordinal of each Property is the amount readEntity adds to its offset. The declared
         * types are primitive even though the entity fields are boxed.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USERID");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Msg_count = new Property(4, int.class, "msg_count", false, "MSG_COUNT");
        public final static Property Snippet = new Property(5, String.class, "snippet", false, "SNIPPET");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Person = new Property(7, String.class, "person", false, "PERSON");
        public final static Property SlotID = new Property(8, int.class, "slotID", false, "SLOTID");
    }

    public ConversationsDao(DaoConfig config) {
        super(config);
    }

    public ConversationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, a call on an existing table does nothing instead of throwing.
     * Declaring _id as INTEGER PRIMARY KEY makes SQLite pick the row id when none is bound.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CONVERSATIONS' (" +
                "'_id' INTEGER PRIMARY KEY," +
                "'ADDRESS' TEXT," +
                "'USERID' TEXT," +
                "'DATE' INTEGER," +
                "'MSG_COUNT' INTEGER," +
                "'SNIPPET' TEXT," +
                "'STATUS' INTEGER," +
                "'PERSON' TEXT," +
                "'SLOTID' INTEGER);");
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONVERSATIONS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Conversations entity) {
        // The statement is reused across entities, and a null field below binds nothing. Without
        // this clear, that field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so _id is NULL on insert and SQLite assigns a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date);
        }
        Integer msg_count = entity.getMsg_count();
        if (msg_count != null) {
            // The Integer is widened to long for bindLong. SQLite stores it as an integer either
            // way.
            stmt.bindLong(5, msg_count);
        }
        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(6, snippet);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);
        }
        Integer slotID = entity.getSlotID();
        if (slotID != null) {
            stmt.bindLong(9, slotID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Conversations readEntity(Cursor cursor, int offset) {
        Conversations entity = new Conversations();
        // Delegates to the filling overload so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversations entity, int offset) {
        // Each column is read at offset plus its ordinal; with offset 3, the snippet comes from
        // column 8. A NULL column sets the field to null, not 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMsg_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSnippet(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSlotID(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Conversations entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity. An entity inserted with a null
        // id gets, say, 42, and can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversations entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
