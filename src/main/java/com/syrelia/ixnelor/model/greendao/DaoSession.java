/*
 * Builds and holds one DAO per table for a single session. The constructor clones each registered
 * config, gives the clone an identity scope of the requested type, wraps it in a DAO and registers
 * that DAO under its entity class. The getters then return those same DAOs for the session's life,
 * and clear empties every identity cache.
 */
package com.syrelia.ixnelor.model.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the secret-number schema, in the form greenDAO generates: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; they own the identity caches that clear()
     * empties.
     */
    private final DaoConfig secretContactDaoConfig;
    private final DaoConfig blacklistNameDaoConfig;
    private final DaoConfig callLogDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig dbConversationRecordModelDaoConfig;

    private final SecretContactDao secretContactDao;
    private final BlacklistNameDao blacklistNameDao;
    private final CallLogDao callLogDao;
    private final ConversationDao conversationDao;
    private final MessageDao messageDao;
    private final DbConversationRecordModelDao dbConversationRecordModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a DAO class missing from the map makes get return null, and clone then throws.
        secretContactDaoConfig = daoConfigMap.get(SecretContactDao.class).clone();
        // The scope must be set before the DAO below is built, because the DAO takes its scope
        // from the config when constructed.
        secretContactDaoConfig.initIdentityScope(type);
        blacklistNameDaoConfig = daoConfigMap.get(BlacklistNameDao.class).clone();
        blacklistNameDaoConfig.initIdentityScope(type);
        callLogDaoConfig = daoConfigMap.get(CallLogDao.class).clone();
        callLogDaoConfig.initIdentityScope(type);
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        dbConversationRecordModelDaoConfig = daoConfigMap.get(DbConversationRecordModelDao.class).clone();
        dbConversationRecordModelDaoConfig.initIdentityScope(type);

        secretContactDao = new SecretContactDao(secretContactDaoConfig, this);
        blacklistNameDao = new BlacklistNameDao(blacklistNameDaoConfig, this);
        callLogDao = new CallLogDao(callLogDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        dbConversationRecordModelDao = new DbConversationRecordModelDao(dbConversationRecordModelDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic calls that take an entity
        // find the right DAO.
        registerDao(SecretContact.class, secretContactDao);
        registerDao(BlacklistName.class, blacklistNameDao);
        registerDao(CallLog.class, callLogDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Message.class, messageDao);
        registerDao(DbConversationRecordModel.class, dbConversationRecordModelDao);
    }

    public void clear() {
        // Empties only the cached entities; database rows are untouched, and later loads build
        // fresh objects.
        secretContactDaoConfig.clearIdentityScope();
        blacklistNameDaoConfig.clearIdentityScope();
        callLogDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        dbConversationRecordModelDaoConfig.clearIdentityScope();
    }

    public SecretContactDao getSecretContactDao() {
        return secretContactDao;
    }

    public BlacklistNameDao getBlacklistNameDao() {
        return blacklistNameDao;
    }

    public CallLogDao getCallLogDao() {
        return callLogDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public DbConversationRecordModelDao getDbConversationRecordModelDao() {
        return dbConversationRecordModelDao;
    }
}
