/*
 * Maps Message beans to the MESSAGE table for greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, the two bindValues methods write a bean into a statement, and readKey and
 * readEntity rebuild it from a cursor row. One column order is shared by Properties, the CREATE
 * statement, the 1-based bind indexes and the 0-based cursor offsets, so adding or moving a column
 * means changing all four together. After an insert, updateKeyAfterInsert writes the row id back
 * into the bean.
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
 * DAO for table "MESSAGE", in the form greenDAO generates.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Each ordinal, 0 to 8, is that column's cursor offset in readEntity; only Id is flagged as
     * the primary key, and it maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Thread_id = new Property(1, long.class, "thread_id", false, "THREAD_ID");
        public final static Property SlotID = new Property(2, int.class, "slotID", false, "SLOT_ID");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Secret_address = new Property(4, String.class, "secret_address", false, "SECRET_ADDRESS");
        public final static Property Body = new Property(5, String.class, "body", false, "BODY");
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "MESSAGE" (...), which
        // leaves an existing table alone; with false, execSQL throws if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns one when the
        // insert leaves it NULL; the NOT NULL columns match the bean's primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THREAD_ID\" INTEGER NOT NULL ," + // 1: thread_id
                "\"SLOT_ID\" INTEGER NOT NULL ," + // 2: slotID
                "\"ADDRESS\" TEXT," + // 3: address
                "\"SECRET_ADDRESS\" TEXT," + // 4: secret_address
                "\"BODY\" TEXT," + // 5: body
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"TYPE\" INTEGER NOT NULL);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "MESSAGE", which does nothing when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first means a skipped null field is bound as NULL rather than keeping a value
        // left over from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert lets SQLite choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind index is the property ordinal plus one: thread_id has ordinal 1 and goes to
        // index 2, and type has ordinal 8 and goes to index 9.
        stmt.bindLong(2, entity.getThread_id());
        stmt.bindLong(3, entity.getSlotID());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        String secret_address = entity.getSecret_address();
        if (secret_address != null) {
            stmt.bindString(5, secret_address);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getThread_id());
        stmt.bindLong(3, entity.getSlotID());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        String secret_address = entity.getSecret_address();
        if (secret_address != null) {
            stmt.bindString(5, secret_address);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key sits at offset +
        // 0 and reads as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Only id, address, secret_address and body are null-checked, matching the columns without
        // NOT NULL; the rest are read straight into primitives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThread_id(cursor.getLong(offset + 1));
        entity.setSlotID(cursor.getInt(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSecret_address(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Stores the rowid SQLite returned so later updates and deletes by key can find the row;
        // for example, the first insert into an empty table with no explicit id gets rowId 1, and
        // getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
