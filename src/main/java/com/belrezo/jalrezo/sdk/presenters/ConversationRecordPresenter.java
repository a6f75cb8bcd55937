/*
 * Loads call records when the presenter starts. The view's phone number is read first; if it is
 * empty, the latest records of any number are listed, otherwise only that number's records, capped
 * at RECORD_LIMITS either way. The query runs in a background work item, and the resulting list is
 * handed to the view on completion.
 */
package com.belrezo.jalrezo.sdk.presenters;

import android.text.TextUtils;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;

import app.presenter.BasePresenter;
import app.presenter.PendingWork;
import app.data.service.ConversationRecordProxy;

import java.util.List;

public class ConversationRecordPresenter extends BasePresenter {
    /**
     * Caps both the unfiltered and the per-number query at 50 records.
     */
    public static final int RECORD_LIMITS = 50;

    public ConversationRecordProxy recordRepository = new ConversationRecordProxy();

    @Override
    public void onStart() {
        loadConversationRecords();
    }

    @Override
    public void onAttach(BaseView view) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDetach() {
    }

    public void loadConversationRecords() {
        // Read on the calling thread before submitting and captured as final for doWork.
        final String phoneNumber = ((ConversationRecordView) view).getPhoneNumber();
        PendingWork loadOwnerInfo = Scheduler.create().submit(
                new BaseWork() {
                    @Override
                    public Object doWork() {
                        List<ConversationRecord> records;
                        // A null or empty number falls back to the unfiltered list.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            records = recordRepository.delegate.list(RECORD_LIMITS);
                        } else {
                            records = recordRepository.delegate.listByPhoneNumber(phoneNumber, RECORD_LIMITS);
                        }
                        return records;
                    }

                    @Override
                    public void onComplete(Object o) {
                        List<ConversationRecord> records = (List<ConversationRecord>) o;
                        ((ConversationRecordView) view).displayConversationRecords(records);
                    }
                }
        );
        // Tracked with the presenter's other pending work.
        tasks.workers.add(loadOwnerInfo);
    }

    public interface ConversationRecordView extends BaseView {

        void displayConversationRecords(List<ConversationRecord> records);

        String getPhoneNumber();
    }
}
