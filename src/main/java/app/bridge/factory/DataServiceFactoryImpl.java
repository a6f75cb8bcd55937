/*
 * Lazily creates one instance of each of the four data services and returns that same instance on
 * every later call. Instances are kept in static fields, so they are shared by all factory
 * objects, and each field is guarded by double-checked locking on its service interface's class.
 * Three services are remote implementations; the conversation record service is the local
 * database-backed one.
 */
package app.bridge.factory;

import com.belrezo.jalrezo.sdk.abstracts.data.service.AbstractDataServiceFactory;
import com.belrezo.jalrezo.sdk.abstracts.data.service.ConversationRecordService;
import com.belrezo.jalrezo.sdk.abstracts.data.service.FeedbackService;
import com.belrezo.jalrezo.sdk.abstracts.data.service.TokenService;
import com.belrezo.jalrezo.sdk.abstracts.data.service.TravelAccountService;
import com.syrelia.ixnelor.jalrezo.remote.RemoteFeedbackService;
import com.syrelia.ixnelor.jalrezo.remote.RemoteTokenService;
import com.syrelia.ixnelor.jalrezo.remote.RemoteTravelAccountService;

import app.bridge.record.ConversationRecordServiceImpl;

public class DataServiceFactoryImpl implements AbstractDataServiceFactory {

    /**
     * Volatile makes a fully constructed instance visible to threads that skip the lock on the
     * first null check. The fields are public, so anything that assigns them replaces what the
     * factory returns next.
     */
    public static volatile TokenService sTokenService;
    public static volatile FeedbackService sFeedbackService;
    public static volatile TravelAccountService sTravelAccountService;
    public static volatile ConversationRecordService sConversationRecordService;

    @Override
    public TravelAccountService createTravelAccountService() {
        if (sTravelAccountService == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance; only the first thread to enter builds it.
            synchronized (TravelAccountService.class) {
                if (sTravelAccountService == null) {
                    sTravelAccountService = new RemoteTravelAccountService();
                }
            }
        }
        return sTravelAccountService;
    }

    @Override
    public TokenService createTokenService() {
        if (sTokenService == null) {
            synchronized (TokenService.class) {
                if (sTokenService == null) {
                    sTokenService = new RemoteTokenService();
                }
            }
        }
        return sTokenService;
    }

    @Override
    public FeedbackService createFeedbackService() {
        if (sFeedbackService == null) {
            synchronized (FeedbackService.class) {
                if (sFeedbackService == null) {
                    sFeedbackService = new RemoteFeedbackService();
                }
            }
        }
        return sFeedbackService;
    }

    @Override
    public ConversationRecordService createConversationRecordService() {
        if (sConversationRecordService == null) {
            // Each service locks on its own class, so creating one service never waits on another.
            synchronized (ConversationRecordService.class) {
                if (sConversationRecordService == null) {
                    sConversationRecordService = new ConversationRecordServiceImpl();
                }
            }
        }
        return sConversationRecordService;
    }


}
