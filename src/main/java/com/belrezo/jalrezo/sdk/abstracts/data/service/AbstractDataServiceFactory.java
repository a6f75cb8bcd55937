/*
 * Hands out the account, token, conversation-record and feedback services; AppEnv and
 * AliRtcManager obtain theirs here.
 */
package com.belrezo.jalrezo.sdk.abstracts.data.service;

public interface AbstractDataServiceFactory {
    TravelAccountService createTravelAccountService();
    TokenService createTokenService();
    ConversationRecordService createConversationRecordService();

    FeedbackService createFeedbackService();
}
