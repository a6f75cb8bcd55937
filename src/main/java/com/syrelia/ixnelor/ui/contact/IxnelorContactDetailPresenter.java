/*
 * Builds the item list for a contact detail screen that belongs to one secret slot. The
 * constructor picks the slot and registers a local receiver for two refresh actions. It finishes
 * the activity early if no slot is found. refresh resolves the contact from the slot's contact
 * cache, first by lookup key and then by phone number, or makes a temporary one. It then puts a
 * header, number toggles, a footer and call-log rows (or a spacer) into items and calls
 * activity.notifyUpdate. Each registered broadcast runs refresh again, so the whole list is
 * rebuilt every time.
 */
package com.syrelia.ixnelor.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.base.MytelBasePresenter;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ContactData;
import com.syrelia.ixnelor.model.greendao.CallLog;
import com.syrelia.ixnelor.model.greendao.CallLogDao;

import app.res.strings2.SecretSlot;
import app.secret.cache.BlacklistCache;
import app.ixnelor.contact.detail.ContactDetailFooter;
import app.ixnelor.contact.detail.ContactDetailHeader;
import app.ixnelor.contact.detail.ContactDetailSpacer;
import app.ixnelor.contact.detail.ContactDetailToggle;
import app.ixnelor.contact.detail.ContactDetailTitleTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 小号联系人 presenter
 */
public class IxnelorContactDetailPresenter implements MytelBasePresenter {

    public IxnelorContactDetailActivity    activity;
    public ContactData                     contactData;
    public SecretSlot                      secretNumber;
    public List<SecretSlot>                slots;
    public List<Object>                    items;

    public String lookUpKey;
    public String phoneNumber;

    public ContactReceiver                 receiver;

    public IxnelorContactDetailPresenter(IxnelorContactDetailActivity activity, long slotId, String lookUpKey, String phoneNumber) {
        this.activity = activity;

        // A slot id of -1 means no slot was passed in, so the slot with id 1 is used.
        if (slotId == -1L) {
            secretNumber = SecretNumberManager.getInstance().getSlot(1L);
        } else {
            secretNumber = SecretNumberManager.getInstance().getSlot(slotId);
        }
        slots = SecretNumberManager.getInstance().slots;

        // Returning here leaves lookUpKey, phoneNumber and receiver unset. No broadcast is
        // registered, and refresh on this instance would hit a null secretNumber.
        if (secretNumber == null) {
            activity.finish();
            return;
        }

        this.lookUpKey = lookUpKey;
        this.phoneNumber = phoneNumber;

        receiver = new ContactReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrelia.mytel.contact.refresh");
        filter.addAction("com.syrelia.mytel.calllog.refresh");

        // Either action reaches ContactReceiver, which calls refresh. So a contact change or a
        // call-log change rebuilds the whole screen.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    @Override
    public void refresh() {
        ContactData contact = null;

        // The lookup key wins when present. The phone number is only tried when the key is empty
        // or not in the cache.
        if (!TextUtils.isEmpty(lookUpKey)) {
            Map<String, ContactData> contacts = secretNumber.contactCache.contacts;
            if (contacts != null) {
                contact = contacts.get(lookUpKey);
            }
        }

        if (contact == null && !TextUtils.isEmpty(phoneNumber)) {
            String key = secretNumber.contactCache.findLookupKeyByNumber(phoneNumber);
            Map<String, ContactData> contacts = secretNumber.contactCache.contacts;
            if (contacts != null) {
                contact = contacts.get(key);
            }
        }

        // The fallback contact carries only the number passed in and a null lookUpKey. Because of
        // this, getHeader takes its branch without subtitle or value. If phoneNumber is also
        // empty, the toggle and call-log builders skip that empty entry.
        if (contact == null) {
            // 手机联系人里不存在，新建一个临时显示的联系人
            contact = new ContactData();
            
            contact.phoneNumber = new ArrayList<>();
            contact.phoneNumber.add(this.phoneNumber);

            contact.displayName = "陌生联系人";
            contact.lookUpKey = null;
        }
        contactData = contact;
        
        // Item order is fixed: header, one toggle per number, footer, and then either the call
        // logs or a single spacer when there are none.
        List<Object> list = new ArrayList<>();

        list.add(getHeader(contactData));

        list.addAll(getToggles(contactData));

        list.add(new ContactDetailFooter());

        List<Object> callLogs = getCallLogs(contactData);
        if (callLogs.isEmpty()) {
            list.add(new ContactDetailSpacer());
        } else {
            list.addAll(callLogs);
        }

        items = list;
        activity.notifyUpdate();
    }

    /**
     * For a contact with a lookup key, the subtitle and value are the aliases of the first and
     * second slots. checked and enabled show whether the key is listed under each of those slots.
     * For example, a key listed only under slot 0 gives checked true and enabled false. This
     * branch reads slots.get(1), so it needs at least two slots.
     */
    ContactDetailTitleTag getHeader(ContactData contact) {
        ContactDetailTitleTag header = new ContactDetailTitleTag();

        header.title = contact.displayName;
        header.key = contact.lookUpKey;
        
        if (TextUtils.isEmpty(contact.lookUpKey)) {
            header.subtitle = null;
            header.value = null;
            
        }else {
            
            header.subtitle = slots.get(0).slotAlias;
            header.value = slots.get(1).slotAlias;
            header.checked = false;
            header.enabled = false;
            
            // The cast requires getContactLookupKeys to return a HashMap keyed by slot id. A slot
            // with no entry counts as not containing the key.
            HashMap<Long, List<String>> lookupKeysMap = (HashMap<Long, List<String>>) secretNumber.getContactLookupKeys();
            if (lookupKeysMap.get(slots.get(0).slotId) != null && lookupKeysMap.get(slots.get(0).slotId).contains(contact.lookUpKey)) {
                header.checked = true;
            }
            if (lookupKeysMap.get(slots.get(1).slotId) != null && lookupKeysMap.get(slots.get(1).slotId).contains(contact.lookUpKey)) {
                header.enabled = true;
            }
        }
        

        return header;
    }

    /**
     * One toggle is made per non-empty number. It is checked when that exact string is in this
     * slot's blacklist. With no DTO or an empty blacklist, every toggle is unchecked.
     */
    List<ContactDetailToggle> getToggles(ContactData contact) {
        List<ContactDetailToggle> toggles = new ArrayList<>();

        if (contact.phoneNumber == null) {
            return toggles;
        }

        for (String number : contact.phoneNumber) {
            if (TextUtils.isEmpty(number)) {
                continue;
            }

            ContactDetailToggle toggle = new ContactDetailToggle();
            toggle.title = number;

            BlacklistCache blacklistCache = secretNumber.blacklistCache;
            if (blacklistCache.secretNoDto == null
                    || blacklistCache.secretNoDto.getBlackList() == null
                    || blacklistCache.secretNoDto.getBlackList().isEmpty()) {
                toggle.checked = false;
            } else {
                toggle.checked = blacklistCache.secretNoDto.getBlackList().contains(number);
            }

            toggles.add(toggle);
        }

        return toggles;
    }

    /**
     * Queries this slot's call logs, newest first, matching any of the contact's non-empty
     * numbers. Each hit becomes one ContactDetailHeader row.
     */
    List<Object> getCallLogs(ContactData contact) {
        List<Object> logs = new ArrayList<>();

        if (contact.phoneNumber == null) {
            return logs;
        }

        List<CallLog> callLogs = new ArrayList<>();
        QueryBuilder<CallLog> builder = SecretNumberManager.getInstance().daoSession.getCallLogDao().queryBuilder();
        List<WhereCondition> conditions = new ArrayList<>();
        builder = builder.orderDesc(CallLogDao.Properties.CallTime)
                .where(CallLogDao.Properties.SlotId.eq(secretNumber.slotId));
        for (String number : contact.phoneNumber) {
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            conditions.add(CallLogDao.Properties.PeerNo.eq(number));
        }

        // 查询该小号下与联系人任一号码相关的通话记录
        if (conditions.size() == 1) {
            // greenDAO's whereOr takes two fixed conditions plus varargs, so one condition uses
            // where and two or more use whereOr. With zero conditions no query runs, callLogs
            // stays empty, and refresh adds a spacer.
            callLogs = builder.where(conditions.get(0)).list();
        } else if (conditions.size() == 2) {
            callLogs = builder.whereOr(conditions.get(0), conditions.get(1)).list();
        } else if (conditions.size() > 2) {
            // Conditions from index 2 onward go into the varargs array. With four numbers the
            // array has length 2 and holds conditions 2 and 3.
            WhereCondition[] moreConditions = new WhereCondition[conditions.size() - 2];
            for (int i = 2; i < conditions.size(); i++) {
                moreConditions[i - 2] = conditions.get(i);
            }
            callLogs = builder.whereOr(conditions.get(0), conditions.get(1), moreConditions).list();
        }
        
        for(CallLog callLog : callLogs){
            if(callLog == null){
                continue;
            }
            ContactDetailHeader header = new ContactDetailHeader();
            // Only a callType equal to "MASTER" gets the outgoing label. Any other value, null
            // included, gets the incoming label, and calling equals on the literal avoids a null
            // dereference.
            header.number = "MASTER".equals(callLog.callType) 
                    ? "呼出"
                    : "呼入";
            SecretNumberManager.getInstance().findAlias(callLog.peerNo);
            header.label = callLog.peerNo;
            header.name = callLog.callTime;
            logs.add(header);
        }

        return logs;
    }


    /**
     * Calls refresh for every action it is registered for, without checking which action arrived.
     */
    public class ContactReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
