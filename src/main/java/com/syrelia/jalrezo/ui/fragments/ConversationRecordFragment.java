/*
 * Lists the conversation records for one phone number, taken from the fragment arguments, in a
 * RecyclerView with pull-to-refresh. The presenter reads the number through getPhoneNumber, and a
 * refresh asks it to reload. displayConversationRecords replaces the adapter's list and stops the
 * spinner. Tapping a record starts a call, once the RTC service is ready and audio permission is
 * granted, by launching the foreground service and navigating to the conversation page; the detail
 * action opens the contact detail page. The adapter and its item listener are set up in onCreate,
 * and the listeners are cleared in onDestroy.
 */
package com.syrelia.jalrezo.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.Navigator;
import app.presenter.BasePresenter;
import app.service.ServiceLauncher;
import app.jalrezo.ui.base.BaseFragment;
import app.jalrezo.ui.databinding.ConversationRecordBinding;
import app.jalrezo.ui.util.AudioPermissions;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.belrezo.jalrezo.sdk.presenters.ConversationRecordPresenter;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.jalrezo.ui.adapters.ConversationRecordAdapter;

import java.util.List;

public class ConversationRecordFragment extends BaseFragment implements ConversationRecordPresenter.ConversationRecordView {
    public ConversationRecordBinding binding;
    public String phoneNumber;
    /**
     * Argument key that onCreate reads the phone number from.
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    public ConversationRecordPresenter presenter = new ConversationRecordPresenter();
    public ConversationRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, phoneNumber stays null and getPhoneNumber returns null.
        if (arguments != null) {
            phoneNumber = arguments.getString(KEY_PHONE_NUMBER);
        }
        // The adapter belongs to the fragment instance rather than the view, so it keeps its
        // records when the view is recreated.
        adapter = new ConversationRecordAdapter();
        // itemListener is a field initializer and is assigned when the fragment is constructed, so
        // it is already non-null here.
        adapter.onItemListener = itemListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConversationRecordBinding.inflate(inflater);
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.mRecyclerView.setLayoutManager(linearLayoutManager);
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRefreshLayout.setOnRefreshListener(refreshListener);
        return binding.getRoot();
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void displayConversationRecords(List<ConversationRecord> conversationRecords) {
        // A null list keeps the previous records on screen but still stops the refresh spinner.
        if (conversationRecords != null) {
            adapter.records = conversationRecords;
            // The whole list is replaced, so every row is rebound.
            adapter.notifyDataSetChanged();
        }
        binding.mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both listeners stops the adapter and the refresh layout from holding anonymous
        // objects that reference this fragment.
        adapter.onItemListener = null;
        binding.mRefreshLayout.setOnRefreshListener(null);
    }

    @Override
    public BaseView getPresenterView() {
        return this;
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.loadConversationRecords();
        }
    };

    public ConversationRecordAdapter.OnItemListener itemListener = new ConversationRecordAdapter.OnItemListener() {
        @Override
        public void onItemClick(final ConversationRecord record) {
            // A call first needs the RTC service to be ready; otherwise a toast is shown. With
            // audio permission the call starts at once; without it, the call starts after
            // permission is granted, and a denial shows a toast instead.
            if (AliRtcManager.getInstance().isServiceReady()) {
                if (AudioPermissions.hasAudioPermission(getContext())) {
                    // The granted callback below repeats the same service arguments and
                    // navigation, so a change here must also be made there.
                    Bundle arguments = new Bundle();
                    arguments.putString("PhoneNumber", record.getPhoneNumber());
                    arguments.putInt("Action", 0x00000001);
                    ServiceLauncher.startForegroundJalreZoService(getContext(), arguments);
                    // The number is URL-encoded, so characters such as + reach the page as %2B
                    // inside the query parameter.
                    Navigator.from(getActivity()).navigateTo(
                            new StringBuilder("https://app.example/jalrezo/conversation.html?calleePhoneNumber=")
                                    .append(Uri.encode(record.getPhoneNumber())).toString());
                } else {
                    // The host activity must be a MytelBaseActivity, or the cast throws
                    // ClassCastException.
                    AudioPermissions.requestAudioPermission((MytelBaseActivity) getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            Bundle arguments = new Bundle();
                            arguments.putString("PhoneNumber", record.getPhoneNumber());
                            arguments.putInt("Action", 0x00000001);
                            ServiceLauncher.startForegroundJalreZoService(getContext(), arguments);
                            Navigator.from(getActivity()).navigateTo(
                                    new StringBuilder("https://app.example/jalrezo/conversation.html?calleePhoneNumber=")
                                            .append(Uri.encode(record.getPhoneNumber())).toString());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            showToast("提供语音权限，否则将无法接听和拨打电话!");
                        }
                    });
                }
            } else {
                showToast("Rtc没在线");
            }
        }

        @Override
        public void onItemDetailClick(ConversationRecord record) {
            // The detail page gets the encoded number followed by a slot id of -1.
            Navigator.from(getActivity()).navigateTo(
                    new StringBuilder("https://app.example/ixnelor/contactDetail.htm?peerNo=")
                            .append(Uri.encode(record.getPhoneNumber()))
                            .append("&slotId=")
                            .append(-1)
                            .toString());
        }
    };
}
