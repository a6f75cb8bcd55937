/*
 * Registers the Sms and Conversations DAOs with greenDAO at schema version 2000 and hands out
 * sessions built on their configs. OpenHelper creates both tables when a database is new, and
 * DevOpenHelper's upgrade adds a SLOTID column to both. SQLiteOpenHelper compares SCHEMA_VERSION
 * with the version stored in the database to decide whether onCreate or onUpgrade runs.
 */
package com.dorsarix.smartdail.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 2000): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version.
     */
    public static final int SCHEMA_VERSION = 2000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SmsDao.createTable(db, ifNotExists);
        ConversationsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SmsDao.dropTable(db, ifExists);
        ConversationsDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passing false creates the tables without IF NOT EXISTS, which is enough because
            // onCreate runs only on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** On upgrade, adds the SLOTID column to the SMS and CONVERSATIONS tables. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs on every upgrade whatever oldVersion is, and existing rows receive -1 as their
            // SLOTID.
            String mSql = "ALTER TABLE SMS ADD SLOTID INTEGER DEFAULT -1";
            db.execSQL(mSql);
            mSql = "ALTER TABLE CONVERSATIONS ADD SLOTID INTEGER DEFAULT -1";
            db.execSQL(mSql);
        }
    }

    /**
     * registerDaoClass fills daoConfigMap with one config per DAO; each newSession builds its DAOs
     * from that map.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SmsDao.class);
        registerDaoClass(ConversationsDao.class);
    }
    
    public DaoSession newSession() {
        // A Session identity scope caches loaded entities for the life of the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
