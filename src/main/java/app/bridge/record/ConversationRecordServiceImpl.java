/*
 * Stores and reads conversation records in the database table reached through
 * SecretNumberManager's DAO session. For writes, the SDK's record objects are wrapped in the
 * database model. Reads add the database models to a List<ConversationRecord> directly, without
 * conversion. Reads sort by call time, newest first, and are capped at the size the caller gives.
 */
package app.bridge.record;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.abstracts.data.service.ConversationRecordService;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.DbConversationRecordModel;
import com.syrelia.ixnelor.model.greendao.DbConversationRecordModelDao;

import java.util.ArrayList;
import java.util.List;

public class ConversationRecordServiceImpl implements ConversationRecordService {

    @Override
    public ConversationRecord insert(ConversationRecord conversationRecord, int maxCount) {
        DbConversationRecordModel record = new DbConversationRecordModel(conversationRecord);
        DbConversationRecordModelDao dao = SecretNumberManager.getInstance().daoSession.getDbConversationRecordModelDao();
        // Keeps the table near maxCount rows: when it is full, one row is deleted before the
        // insert. The deleted row is whichever the unordered limit-1 query returns first, not one
        // chosen by call time. Example: with maxCount 50 and 50 rows stored, one row is removed
        // and the new one inserted, leaving 50.
        long count = dao.queryBuilder().buildCount().count();
        if (count >= maxCount) {
            DbConversationRecordModel deleteRecord = dao.queryBuilder().limit(1).unique();
            dao.deleteByKey(deleteRecord.getId());
        }
        dao.insert(record);
        // The id generated on insert is copied back so the caller's object can later be passed to
        // update.
        conversationRecord.setId(record.getId());
        return conversationRecord;
    }

    @Override
    public List<ConversationRecord> list(int maxSize) {
        List<DbConversationRecordModel> list = SecretNumberManager.getInstance().daoSession.getDbConversationRecordModelDao()
                .queryBuilder()
                .orderDesc(DbConversationRecordModelDao.Properties.CallTime)
                .limit(maxSize).list();
        List<ConversationRecord> result = new ArrayList<>();
        // Guards against a null query result, so the returned list is never null and is empty when
        // nothing matches.
        if (list != null) {
            for (DbConversationRecordModel record : list) {
                result.add(record);
            }
        }
        return result;
    }

    @Override
    public List<ConversationRecord> listByPhoneNumber(String phoneNumber, int maxSize) {
        // Only rows whose phone number equals the argument exactly are returned.
        List<DbConversationRecordModel> list = SecretNumberManager.getInstance().daoSession.getDbConversationRecordModelDao().queryBuilder()
                .where(DbConversationRecordModelDao.Properties.PhoneNumber.eq(phoneNumber))
                .limit(maxSize).orderDesc(DbConversationRecordModelDao.Properties.CallTime).list();
        List<ConversationRecord> result = new ArrayList<>();
        if (list != null) {
            for (DbConversationRecordModel record : list) {
                result.add(record);
            }
        }
        return result;
    }

    @Override
    public List<ConversationRecord> listUnRead(int maxSize) {
        // Only rows of type 1 whose status and read flags are both false are returned.
        List<DbConversationRecordModel> unReadList = SecretNumberManager.getInstance().daoSession.getDbConversationRecordModelDao()
                .queryBuilder().where(DbConversationRecordModelDao.Properties.Type.eq((byte) 1))
                .where(DbConversationRecordModelDao.Properties.Status.eq(false))
                .where(DbConversationRecordModelDao.Properties.IsReaded.eq(false))
                .limit(maxSize).orderDesc(DbConversationRecordModelDao.Properties.CallTime).list();
        List<ConversationRecord> result = new ArrayList<>();
        if (unReadList != null) {
            for (DbConversationRecordModel record : unReadList) {
                result.add(record);
            }
        }
        return result;
    }

    @Override
    public boolean update(ConversationRecord conversationRecord) {
        DbConversationRecordModel record = new DbConversationRecordModel(conversationRecord);
        DbConversationRecordModelDao dao = SecretNumberManager.getInstance().daoSession.getDbConversationRecordModelDao();
        // Rows are matched by the id carried inside the record, so records that were never
        // inserted have no row to update.
        dao.update(record);
        // Returns true whenever dao.update returns without throwing.
        return true;
    }
}
