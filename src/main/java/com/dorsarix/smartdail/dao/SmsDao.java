/*
 * Maps Sms objects to rows of the nine-column SMS table. createTable and dropTable manage the
 * table, and bindValues fills a reused insert or update statement from an entity using indexes
 * from 1. readEntity rebuilds an entity from cursor columns counted from an offset. THREAD_ID
 * holds a conversation id, but the schema declares no foreign key, so nothing here checks that the
 * conversation exists.
 */
package com.dorsarix.smartdail.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table SMS; the property order is the column order.
 */
public class SmsDao extends AbstractDao<Sms, Long> {

    public static final String TABLENAME = "SMS";

    public static class Properties {
        /**
         * Each Property's ordinal is its column position. Thread_id is 5, so readEntity reads it
         * at offset plus 5 and bindValues binds it at index 6.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Secret_address = new Property(2, String.class, "secret_address", false, "SECRET_ADDRESS");
        public final static Property Body = new Property(3, String.class, "body", false, "BODY");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        public final static Property Thread_id = new Property(5, long.class, "thread_id", false, "THREAD_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property SlotID = new Property(8, int.class, "slotID", false, "SLOTID");
    }

    public SmsDao(DaoConfig config) {
        super(config);
    }

    public SmsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS turns a repeat call into a no-op. Without it, an existing SMS table makes
        // execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "'SMS' (" +
                "'_id' INTEGER PRIMARY KEY," +
                "'ADDRESS' TEXT," +
                "'SECRET_ADDRESS' TEXT," +
                "'BODY' TEXT," +
                "'DATE' INTEGER," +
                "'THREAD_ID' INTEGER," +
                "'TYPE' INTEGER," +
                "'STATUS' INTEGER," +
                "'SLOTID' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table deletes every stored message. With ifExists false, a missing table
        // throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SMS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Sms entity) {
        // Clears the previous entity's bindings, so a null field below is written as NULL rather
        // than as that entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, _id is NULL and SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String secret_address = entity.getSecret_address();
        if (secret_address != null) {
            stmt.bindString(3, secret_address);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date);
        }
        Long thread_id = entity.getThread_id();
        if (thread_id != null) {
            // Copied as given. A null thread_id is stored as NULL, which matches no conversation
            // _id.
            stmt.bindLong(6, thread_id);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
        Integer slotID = entity.getSlotID();
        if (slotID != null) {
            stmt.bindLong(9, slotID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read, giving null when _id is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Sms readEntity(Cursor cursor, int offset) {
        Sms entity = new Sms();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sms entity, int offset) {
        // With offset 0 the columns map straight onto table order: body at 3 and thread_id at 5. A
        // NULL column gives a null field, not 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecret_address(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setThread_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSlotID(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Sms entity, long rowId) {
        // Copies the assigned row id back into the entity, say 17, so the same object can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sms entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
