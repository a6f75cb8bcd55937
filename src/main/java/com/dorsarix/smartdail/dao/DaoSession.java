/*
 * Builds the two DAOs for one session, each on its own copy of the master's config, so identity
 * caches are not shared between sessions. Registering them by entity class lets the generic
 * session methods find the right DAO, and clear() empties both caches.
 */
package com.dorsarix.smartdail.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final SmsDao smsDao;
    private final ConversationsDao conversationsDao;

    private final DaoConfig smsDaoConfig;
    private final DaoConfig conversationsDaoConfig;

    @SuppressWarnings({ "rawtypes", "unchecked" })
	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set up below private to this session while the
        // master's map stays unchanged.
        smsDaoConfig = daoConfigMap.get(SmsDao.class).clone();
        smsDaoConfig.initIdentityScope(type);

        conversationsDaoConfig = daoConfigMap.get(ConversationsDao.class).clone();
        conversationsDaoConfig.initIdentityScope(type);

        smsDao = new SmsDao(smsDaoConfig, this);
        conversationsDao = new ConversationsDao(conversationsDaoConfig, this);

        // Lets generic AbstractDaoSession calls that take an entity or entity class reach the
        // matching DAO.
        registerDao(Sms.class, smsDao);
        registerDao(Conversations.class, conversationsDao);
    }
    
    /**
     * After clearing, loads read from the database again instead of returning cached objects.
     */
    public void clear() {
        smsDaoConfig.getIdentityScope().clear();
        conversationsDaoConfig.getIdentityScope().clear();
    }

    public SmsDao getSmsDao() {
		return smsDao;
	}

	public ConversationsDao getConversationsDao() {
		return conversationsDao;
	}

}
