/*
 * Builds broadcast intents with the ACTION_TRAVEL_TELEGRAM action that carry an operation bundle.
 * NotificationHelper uses them for the hang-up and answer buttons of the incoming-call
 * notification.
 */
package app.service;

import android.content.Intent;
import android.os.Bundle;

public class TelegramIntentFactory {


    public static final String ACTION_TRAVEL_TELEGRAM = "ACTION_TRAVEL_TELEGRAM";
    public static final String KEY_TELEGRAM_OPERATION = "KEY_TELEGRAM_OPERATION";
    public static final String KEY_SPEAKER_ON = "KEY_SPEAKER_ON";
    public static final String KEY_STOPPED_REASON = "KEY_STOPPED_REASON";
    public static final String KEY_STOPPED_CODE = "KEY_STOPPED_CODE";

    /**
     * Receivers read these codes from the KEY_TELEGRAM_OPERATION extra; each action is identified
     * by its number alone.
     */
    public static final int OPERATION_HAND_UP = 1;
    public static final int OPERATION_PICK_UP = 2;
    public static final int OPERATION_SPEAKER_ON = 3;
    public static final int OPERATION_DO_HAND_UP = 4;
    public static final int OPERATION_CALL = 5;
    public static final int OPERATION_TRY_STOP_SERVICE = 6;

    public static TelegramIntentFactory instance;

    /**
     * Lazily creates one shared factory on first call.
     */
    public static TelegramIntentFactory getInstance() {
        if (instance == null) {
            synchronized (TelegramIntentFactory.class) {
                if (instance == null) {
                    instance = new TelegramIntentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * No component or package is set here, so the broadcast goes to any receiver registered for
     * the action.
     */
    public Intent createIntent(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(ACTION_TRAVEL_TELEGRAM);
        intent.putExtras(bundle);
        return intent;
    }
}
