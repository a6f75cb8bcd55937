/*
 * Implements ConversationRecordService by forwarding every call unchanged to a service created
 * once, at construction, by the data service factory of the AppEnv singleton. It adds no caching
 * or checks, so results, nulls and exceptions all come from the delegate.
 */
package app.data.service;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.abstracts.data.service.ConversationRecordService;
import com.belrezo.jalrezo.sdk.base.AppEnv;

import java.util.List;

/**
 * 通话记录的代理类，使用委托模式
 */
public class ConversationRecordProxy implements ConversationRecordService {


    public ConversationRecordService delegate;


    /**
     * AppEnv and its dataServiceFactory must already be set up when this constructor runs, or
     * construction throws.
     */
    public ConversationRecordProxy () {
        delegate = AppEnv.getInstance().dataServiceFactory
                .createConversationRecordService();
    }

    @Override
    public ConversationRecord insert(ConversationRecord conversationRecord, int conversationRecordType) {
        return delegate.insert(conversationRecord, conversationRecordType);
    }

    @Override
    public List<ConversationRecord> list(int count) {
        return delegate.list(count);
    }

    @Override
    public List<ConversationRecord> listByPhoneNumber(String number, int count) {
        return delegate.listByPhoneNumber(number, count);
    }

    @Override
    public List<ConversationRecord> listUnRead(int count) {
        return delegate.listUnRead(count);
    }

    @Override
    public boolean update(ConversationRecord conversationRecord) {
        return delegate.update(conversationRecord);
    }
}
