/*
 * Maps CallLog objects to rows of the call-log table through greenDAO's AbstractDao: createTable
 * and dropTable shape the table, bindValues writes an object's six fields into a statement, and
 * readKey and readEntity rebuild objects from a cursor. The key is the text id the caller
 * supplies, so SQLite never assigns it. Properties ordinals, CREATE columns, bind indexes and
 * cursor offsets must all change in step.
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
 * DAO for table "CALL_LOG", in the form greenDAO generates.
 */
public class CallLogDao extends AbstractDao<CallLog, String> {

    public static final String TABLENAME = "CALL_LOG";

    /**
     * Each Property's first argument is its column ordinal: cursor offset + ordinal reads it, and
     * ordinal + 1 is its bind index, so Id is column 0 and bind slot 1.
     */
    public static class Properties {
        /**
         * The only primary key; because it is text, the DAO's key type is String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property SlotId = new Property(1, long.class, "slotId", false, "SLOT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property PeerNo = new Property(3, String.class, "peerNo", false, "PEER_NO");
        public final static Property CallTime = new Property(4, String.class, "callTime", false, "CALL_TIME");
        public final static Property CallType = new Property(5, String.class, "callType", false, "CALL_TYPE");
    }

    public CallLogDao(DaoConfig config) {
        super(config);
    }

    public CallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert whose id is null fails; callers must set
        // id first.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_LOG\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SLOT_ID\" INTEGER NOT NULL ," + // 1: slotId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PEER_NO\" TEXT," + // 3: peerNo
                "\"CALL_TIME\" TEXT," + // 4: callTime
                "\"CALL_TYPE\" TEXT);"); // 5: callType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallLog entity) {
        // Clearing first matters because a null field is skipped rather than bound: a cleared slot
        // binds as SQL NULL, where an earlier row's value would otherwise stay.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // slotId is a primitive long and always bound, so an unset one writes 0.
        stmt.bindLong(2, entity.getSlotId());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String peerNo = entity.getPeerNo();
        if (peerNo != null) {
            stmt.bindString(4, peerNo);
        }
        String callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindString(5, callTime);
        }
        String callType = entity.getCallType();
        if (callType != null) {
            stmt.bindString(6, callType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement; both must be
     * kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallLog entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getSlotId());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String peerNo = entity.getPeerNo();
        if (peerNo != null) {
            stmt.bindString(4, peerNo);
        }
        String callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindString(5, callTime);
        }
        String callType = entity.getCallType();
        if (callType != null) {
            stmt.bindString(6, callType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; offset lets this entity's columns start anywhere in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CallLog readEntity(Cursor cursor, int offset) {
        CallLog entity = new CallLog();
        // Delegates to the three-argument form so both read paths fill fields the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Read without a null check because SLOT_ID is NOT NULL.
        entity.setSlotId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPeerNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCallType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(CallLog entity, long rowId) {
        // rowId is ignored: the key is the caller's text id, not SQLite's rowid, so nothing is
        // written back to the entity.
        return entity.getId();
    }

    @Override
    public String getKey(CallLog entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
