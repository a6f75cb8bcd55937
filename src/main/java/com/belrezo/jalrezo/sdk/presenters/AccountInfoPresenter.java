/*
 * Drives the account home screen. onStart shows loading, queues an account query work item, shows
 * any pending feedback record and clears the notification helper's missed-call list. setDelegation
 * turns delegation on or off in a background work item through the shared AccountInfoCache, and
 * sets the cached account's delegate flag only when the service result is true. Its completion
 * callback then updates the view's switch, a service or a local broadcast. Each submitted
 * PendingWork is added to tasks.workers, and the ServiceConnection callbacks do nothing.
 */
package com.belrezo.jalrezo.sdk.presenters;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

import app.presenter.BasePresenter;
import app.presenter.PendingWork;
import app.jalrezo.work.AccountQueryWork;
import app.data.service.AccountInfoCache;
import app.util.NotificationChecker;
import app.service.NotificationHelper;
import app.service.TelegramIntentFactory;
import app.service.ServiceLauncher;
import util.string.StringHelper;

public class AccountInfoPresenter extends BasePresenter<AccountInfoPresenter.JalreZoHomeView>
        implements ServiceConnection {
    public static final int NO_ACTION = 0;
    /**
     * The process-wide AccountInfoCache instance; the delegation work item reads it on the
     * scheduler's thread, and volatile makes the latest reference visible there.
     */
    public volatile AccountInfoCache accountRepository;
    /**
     * Checked only when enabling delegation, to decide whether the request may proceed.
     */
    public NotificationChecker notificationStatus;

    {
        accountRepository = AccountInfoCache.getInstance();
        notificationStatus = new NotificationChecker();
    }

    @Override
    public void onStart() {
        view.showLoading();
        // AccountQueryWork receives this presenter, so the query result is delivered back to it by
        // that class.
        PendingWork loadOwnerInfo = Scheduler.create().submit(
                new AccountQueryWork(this)
        );
        // The pending work is kept in the presenter's task list alongside the delegation work from
        // setDelegation.
        tasks.workers.add(loadOwnerInfo);

        // the pending feedback record is consumed once
        AppEnv appEnv = AppEnv.getInstance();
        ConversationRecord feedBackRecord = appEnv.conversation;
        // The shared field is read and set to null before the null check, so it ends up null
        // whether or not a record was waiting.
        appEnv.conversation = null;
        if (feedBackRecord != null) {
            view.displayFeedbackDialog(feedBackRecord);
        }
        // Every onStart empties missedCalls on the NotificationHelper singleton.
        NotificationHelper.getInstance().missedCalls.clear();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * delegate true requests delegation and false cancels it. Enabling with notifications off
     * submits no work: the switch is set back to off and the user is asked to open notifications.
     * Cancelling never checks notifications.
     */
    public void setDelegation(final boolean delegate) {
        if (delegate && ! notificationStatus.areNotificationsEnabled()) {
            view.showDelegate(false);
            view.showOpenNotificationDialog();
        } else {
            view.showLoading();
            PendingWork configDelegation = Scheduler.create().submit(
                    new BaseWork() {
                        @Override
                        public Object doWork() {
                            AccountInfoCache repository = accountRepository;
                            BaseModel<Boolean> model;
                            // Runs on the scheduler; the cached flag changes only when the service
                            // returns true, so a failed request leaves the cached account info as
                            // it was.
                            if (delegate) {
                                model = repository.accountService.delegate();
                                if (model.getResult().booleanValue()) {
                                    repository.accountInfo.getResult().setDelegate(true);
                                }
                            } else {
                                model = repository.accountService.cancelDelegation();
                                if (model.getResult().booleanValue()) {
                                    repository.accountInfo.getResult().setDelegate(false);
                                }
                            }
                            return model;
                        }

                        @Override
                        public void onComplete(Object result) {
                            view.hideLoading();
                            BaseModel<Boolean> booleanModel = (BaseModel<Boolean>) result;
                            // A false result sets the switch to the opposite of the request, for
                            // example a failed delegate=true calls showDelegate(false), after a
                            // toast that differs by direction.
                            if (!booleanModel.getResult()) {
                                if (delegate) {
                                    view.showToast("托管失败，请保持被托管手机号处于飞行模式或者关机，且未停机状态");
                                } else {
                                    booleanModel.getMessage();
                                    view.showToast("取消托管失败");
                                }
                                view.showDelegate(!delegate);
                            } else {
                                if (delegate) {
                                    // After delegation succeeds, the foreground service is started
                                    // with a bundle holding the int "Action" = 2.
                                    Bundle   params = StringHelper.newIntBundle("Action", 2);
                                       ServiceLauncher.startForegroundJalreZoService(AppEnv.getInstance().application, params);
                                } else {
                                    TelegramIntentFactory.getInstance();
                                    Application application = AppEnv.getInstance().application;
                                    Intent intent = new Intent();
                                    // After a successful cancel, a local broadcast goes out on
                                    // ACTION_TRAVEL_TELEGRAM with KEY_TELEGRAM_OPERATION 6.
                                    // ConversationPresenter's receiver on this action acts only on
                                    // operation 1.
                                    intent.setAction("ACTION_TRAVEL_TELEGRAM");
                                    Bundle telegramParams = new Bundle();
                                    telegramParams.putInt("KEY_TELEGRAM_OPERATION", 6);
                                    intent.putExtras(telegramParams);
                                    LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
                                }
                                view.showDelegate(delegate);
                            }
                        }
                    }
            );
            tasks.workers.add(configDelegation);
        }


    }

    /**
     * Contract for the account home screen; setDelegation uses showDelegate to put the switch into
     * its final state.
     */
    public interface JalreZoHomeView extends BaseView {
        void displayAccountInfo(JalreZoAccountInfo accountInfo);

        boolean hasAudioPermission();

        void requestAudioPermission(Runnable onGranted, Runnable onDeny);

        void showDelegate(boolean processed);

        void showDelegateConfirm(boolean npeek);

        void showOpenNotificationDialog();

        void displayFeedbackDialog(ConversationRecord feedbackRecord);

        void gotoOpenAccount();
    }
}
