/*
 * Scheduled by AccountQueryWork after an open account is shown. doWork starts RTC listening on the
 * account's RTC id. For delegate accounts only, onComplete makes sure audio permission is held,
 * prompts for notifications if they are off, and starts the foreground service with an action
 * bundle. The view and notification status are reached through the AccountQueryWork's own
 * presenter.
 */
package app.jalrezo.work;

import android.os.Bundle;

import app.service.ServiceLauncher;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import util.string.StringHelper;

public class DelegateStartWork implements BaseWork {
    public final BaseModel mModel;
    public final AccountQueryWork presenter;

    public DelegateStartWork(AccountQueryWork presenter,BaseModel mModel) {
        this.presenter = presenter;
        this.mModel=mModel;
    }
    @Override
    public Object doWork() {
        AliRtcManager.getInstance().startListening(((JalreZoAccountInfo) mModel.getResult()).getRtcId());
        return null;
    }

    @Override
    public void onComplete(Object result) {
        // Non-delegate accounts stop here, with RTC listening already started in doWork.
        if (((JalreZoAccountInfo) mModel.getResult()).isDelegate()) {
            if (!presenter.presenter.view.hasAudioPermission()) {
                // The first Runnable does the same notification check and service start as the
                // branch below, and the second only shows a toast.
                presenter.presenter.view.requestAudioPermission(new Runnable() {
                    @Override
                    public void run() {
                        if (!presenter.presenter.notificationStatus.areNotificationsEnabled()) {
                            presenter.presenter.view.showOpenNotificationDialog();
                        }
                        Bundle bundle = StringHelper.newIntBundle("Action", 2);
                        ServiceLauncher.startForegroundJalreZoService(AppEnv.getInstance().application, bundle);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        presenter.presenter.view.showToast("提供语音权限，否则将无法接听和拨打电话!");
                    }
                });
            } else {
                if (!presenter.presenter.notificationStatus.areNotificationsEnabled()) {
                    presenter.presenter.view.showOpenNotificationDialog();
                }
                Bundle bundle = StringHelper.newIntBundle("Action", 2);
                ServiceLauncher.startForegroundJalreZoService(AppEnv.getInstance().application, bundle);
            }
        }
    }
}
