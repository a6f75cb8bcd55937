/*
 * Storage contract for call-log entries: insert with a limit, update, and list all, unread or by
 * phone number, each capped by max.
 */
package com.belrezo.jalrezo.sdk.abstracts.data.service;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;

import java.util.List;

public interface ConversationRecordService {

    ConversationRecord insert(ConversationRecord record, int limit);

    boolean update(ConversationRecord r);

    List<ConversationRecord> list(int max);

    List<ConversationRecord> listUnRead(int max);

    List<ConversationRecord> listByPhoneNumber(String phoneNumber, int max);
}
