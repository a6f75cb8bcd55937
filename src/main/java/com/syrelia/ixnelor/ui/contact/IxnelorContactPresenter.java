/*
 * Drives the contact list screen for one secret slot. The constructor picks the slot and sets up a
 * ContactFilter whose published results go straight into the activity's adapter. It also registers
 * a receiver for contact-refresh broadcasts. refresh and that receiver both show loading and ask
 * the slot to load contacts through a PresenterCallback. On success the callback feeds the filter
 * and calls buildItems. buildItems sorts the contacts, adds a first-letter title before each
 * group, stores the list in items and updates the activity. filterBySlot switches between all
 * contacts and one slot's contacts, then rebuilds.
 */
package com.syrelia.ixnelor.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.base.MytelBasePresenter;
import com.syrelia.ixnelor.SecretNumberManager;

import app.res.strings2.SecretSlot;
import app.ixnelor.contact.ContactEntry;
import app.ixnelor.contact.ContactEntryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 小号联系人界面
 */
public class IxnelorContactPresenter implements MytelBasePresenter {

    public IxnelorContactActivity  activity;
    public SecretSlot              secretNumber;
    public List<SecretSlot>        secretNumbers;
    public List<Object>            items;
    
    public int                     filterType       = -1;
    public boolean                 useDefaultSlot   = false;
    
    public ContactFilter           filter;

    public ContactReceiver         receiver;
    public String                  query = "";

    public IxnelorContactPresenter(IxnelorContactActivity activity, long slotId,boolean isSelectFrom) {
        this.activity = activity;

        // A slot id of -1 selects slot id 1 and sets useDefaultSlot. Either way, a missing slot
        // finishes the activity before the filter and receiver are created.
        if (slotId == -1L) {
            useDefaultSlot = true;
            secretNumber = SecretNumberManager.getInstance().getSlot(1L);
            if(secretNumber == null){
                activity.finish();
                return;
            }
        } else {
            secretNumber = SecretNumberManager.getInstance().getSlot(slotId);
            if(secretNumber == null){
                activity.finish();
                return;
            }
        }

        secretNumbers = SecretNumberManager.getInstance().slots;

        filter = new ContactFilter(false,!isSelectFrom) {
            @Override
            public void publishResults(CharSequence query, Filter.FilterResults results) {
                // Results are dropped when the presenter's current query no longer equals the
                // query they were made for. This stops a slower, older search from replacing newer
                // results. Accepted results replace the adapter's items directly, not the
                // presenter's items field.
                if (!IxnelorContactPresenter.this.query.equals(query.toString()) || results == null) {
                    return;
                }

                IxnelorContactActivity contactActivity = IxnelorContactPresenter.this.activity;
                List values = (List) results.values;
                IxnelorContactListAdapter adapter = contactActivity.adapter;
                adapter.items = values;
                adapter.notifyDataSetChanged();
                contactActivity.hideLoading();
            }
        };
        
        SecretNumberManager.getInstance().updateUserSlot(true,null);
        
        receiver = new ContactReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.syrelia.mytel.contact.refresh"));
    }

    public void buildItems() {
        List<ContactEntry> contacts = null;
        // filterType -1 shows every contact. Otherwise filterType is an index into secretNumbers,
        // and that slot's id selects the contacts.
        if (filterType == -1) {
            contacts = filter.getAllContactsToShow();
        } else {
            contacts = filter.getIxnelorContactsToShow(secretNumbers.get(filterType).slotId);
        }
        // Sorting before grouping lets each title string land just before the first contact with
        // that initial. For example, sort keys "Ann", "Ben", "Bob" in that order give ["A", Ann,
        // "B", Ben, Bob].
        Collections.sort(contacts, new ContactEntryComparator());

        List<Object> list = new ArrayList<>();

        for (ContactEntry contact : contacts) {
            // Contacts without a sort key are left out entirely, because their title letter could
            // not be taken.
            if (contact == null || TextUtils.isEmpty(contact.sortKey)) {
                continue;
            }

            String title = contact.sortKey.substring(0, 1);

            // list.contains scans the whole list, so each initial appears only once even if the
            // sorted order splits a group.
            if (!list.contains(title)) {
                list.add(title);
            }
            list.add(contact);
        }

        items = list;

        activity.hideLoading();
        activity.notifyUpdate();
    }

    /**
     * Traced from the code: from -1, tapping 0 gives 0 and tapping 1 gives 1. From 0, tapping 0
     * gives -1 and tapping 1 gives 1. From 1, tapping 0 gives -1 and tapping 1 gives 0.
     */
    public void filterBySlot(int viewId) {
        if (filterType == -1) {
            filterType = viewId;
        } else if (filterType == 0) {
            filterType = viewId == 0 ? -1 : 1;
        } else if (filterType == 1) {
            filterType = viewId == 0 ? -1 : 0;
        }
        buildItems();
    }

    @Override
    public void refresh() {
        // secretNumber is null only after the constructor finished the activity early.
        if (secretNumber == null) {
            return;
        }
        
        activity.showLoading();
        // The loaded contacts come back through PresenterCallback. That callback hides loading on
        // failure, and buildItems hides it on success.
        secretNumber.loadContacts(new PresenterCallback(this));
    }

    /**
     * Registered only for the contact-refresh action. It repeats the same loading steps as
     * refresh.
     */
    public class ContactReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (secretNumber != null) {
                activity.showLoading();
                secretNumber.loadContacts(new PresenterCallback(IxnelorContactPresenter.this));
            }
        }
    }
}
