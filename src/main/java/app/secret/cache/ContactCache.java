/*
 * Keeps the device's contacts in memory as a map of ContactData and answers number-to-lookup-key
 * and number-to-name queries by linear scans over it. loadSystemContacts refreshes the map on a
 * background task, adds pinyin forms of each name and notifies the main thread. It then makes sure
 * every held slot with an alias has a matching system contact, tracking that contact's ids per
 * slot in IxnelorPrefs. addContact stores a per-slot lookup key in the database and broadcasts the
 * same refresh action the handler sends.
 */
package app.secret.cache;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ContactData;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.syrelia.ixnelor.model.greendao.SecretContact;
import com.taobao.login4android.Login;

import app.common.AppHelper;
import app.common.TaskExecutor;
import app.res.strings2.SecretSlot;
import app.ixnelor.db.PinyinUtils;
import app.ixnelor.db.QueryHelper;
import app.ixnelor.db.IxnelorPrefs;
import util.string.StringHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactCache {

    /**
     * Volatile because loadSystemContacts replaces the whole map from a background thread; the new
     * map is fully built before assignment, so readers see either the old map or the complete new
     * one.
     */
    public volatile Map<String, ContactData> contacts = new HashMap<>();

    /**
     * Main-looper handler: message 0, sent after a non-empty reload, broadcasts the contact
     * refresh action; message 1, sent after an empty or null result, does nothing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringHelper.sendLocalBroadcast("com.syrelia.mytel.contact.refresh",
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Callers in SecretSlot pass a lookup key here; the row is tagged with the current user id,
     * and the insert and broadcast both run on the calling thread.
     */
    public void addContact(long slotId, String contactNumber) {

        SecretContact secretContact = new SecretContact();
        secretContact.setSlotId(slotId);
        secretContact.setUserId(Login.getUserId());
        secretContact.setLookupKey(contactNumber);

        SecretNumberManager.getInstance().daoSession.getSecretContactDao().insert(secretContact);
        StringHelper.sendLocalBroadcast("com.syrelia.mytel.contact.refresh",
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppHelper.getApplication()));
    }

    public String findLookupKeyByNumber(String phoneNumber) {
        if (contacts == null || TextUtils.isEmpty(phoneNumber))
            return null;

        // Exact string match against each contact's numbers; when several contacts share the
        // number, the one returned depends on the map's iteration order.
        for (ContactData data : contacts.values()) {

            if (data == null) continue;
            List<String> numbers = data.phoneNumber;
            if (numbers == null) continue;

            for (String number : numbers) {
                if (phoneNumber.equals(number)) {
                    return data.lookUpKey;
                }
            }
        }
        return null;
    }

    public String getDisplayNameByNumber(String calleeNumber) {

        if (TextUtils.isEmpty(calleeNumber)) {
            return "";
        }
        if (contacts == null) {
            return "";
        }
        for (ContactData data : contacts.values()) {
            if (data == null) continue;
            List<String> numbers = data.phoneNumber;
            if (numbers == null) continue;
            if (numbers.contains(calleeNumber)) {
                return data.displayName;
            }
        }
        return "";
    }

    public String getDisplayNameOrDefault(String phoneNumber, String defaultName) {
        // An empty number returns "", not defaultName; a null map or no matching contact returns
        // defaultName.
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        if (contacts == null) {
            return defaultName;
        }
        for (ContactData data : contacts.values()) {
            if (data == null) continue;
            List<String> numbers = data.phoneNumber;
            if (numbers == null) continue;
            if (numbers.contains(phoneNumber)) {
                return data.displayName;
            }
        }
        return defaultName;
    }


    public void loadSystemContacts() {
        // Without READ_CONTACTS the map is left as it is and no slot contacts are synced.
        int isAllowed = androidx.core.content.ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_CONTACTS);
        if (isAllowed == PackageManager.PERMISSION_DENIED) {
            return;
        }
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, ContactData> data = QueryHelper.querySystemContacts();

                int res;
                // An empty or null result keeps the previous map and posts message 1.
                if (data == null || data.isEmpty()) {
                    res = 1;
                } else {
                    for (ContactData contactData : data.values()) {
                        // Pinyin is filled in before the map is published, so readers never see
                        // entries without it.
                        contactData.pinyin = PinyinUtils.convert2Pinyin(contactData.displayName);
                        contactData.initialPinyin = PinyinUtils.convert2InitialPinyin(contactData.displayName);
                    }

                    contacts = data;
                    res = 0;
                }
                // The slot sync below runs even when the query came back empty.
                handler.obtainMessage(res).sendToTarget();

                // With no slot list there is nothing to sync and the prefs are not rewritten.
                List<SecretSlot> slots = SecretNumberManager.getInstance().slots;
                if (slots == null) {
                    return;
                }
                JSONObject mapping = IxnelorPrefs.getIxnelorContactKey();

                for (SecretSlot slot : slots) {

                    // Only slots with status HAVING and a non-empty alias get a system contact.
                    if (slot == null || slot.status != EnumSlotStatus.HAVING || TextUtils.isEmpty(slot.slotAlias))
                        continue;

                    // First case: no stored entry for this slot, so the result of
                    // queryOrInsertContact becomes its entry.
                    if (mapping == null || !mapping.containsKey(StringHelper.newBuilderFrom("").append(slot.slotId).toString())) {

                        JSONObject map = QueryHelper.queryOrInsertContact(slot.slotAlias, slot.getSecretNo());

                        if (mapping == null) {
                            mapping = new JSONObject();
                        }
                        mapping.put(StringHelper.newBuilderFrom("").append(slot.slotId).toString(), map);

                    } else {
                        JSONObject subMap = mapping.getJSONObject(StringHelper.newBuilderFrom("").append(slot.slotId).toString());

                        String rawContactId = subMap.getString("rawContactId");
                        String aliasDataId = subMap.getString("aliasDataId");
                        String localAlias = subMap.getString("alias");
                        String localNumber = subMap.getString("number");


                        // Second case: an entry missing any of its four fields is rebuilt the same
                        // way.
                        if (TextUtils.isEmpty(rawContactId) || TextUtils.isEmpty(aliasDataId) || TextUtils.isEmpty(localAlias) || TextUtils.isEmpty(localNumber)) {
                            JSONObject map = QueryHelper.queryOrInsertContact(slot.slotAlias, slot.getSecretNo());
                            mapping.put(StringHelper.newBuilderFrom("").append(slot.slotId).toString(), map);
                        } else if (!localNumber.equals(slot.getSecretNo()) || !localAlias.equals(slot.slotAlias)) {

                            // Third case: the alias or number changed. A stored alias Work and
                            // number A, while the slot now has Work and B, gives only
                            // insertContactNumber for B, then stores Work and B. The stored ids
                            // must parse as long, or parseLong throws and the mapping is not
                            // saved.
                            if (!localAlias.equals(slot.slotAlias)) {
                                QueryHelper.updateContactName(Long.parseLong(aliasDataId), slot.slotAlias);
                            }

                            if (!localNumber.equals(slot.getSecretNo())) {
                                QueryHelper.insertContactNumber(Long.parseLong(rawContactId), slot.getSecretNo());
                            }
                            subMap.put("alias", slot.slotAlias);
                            subMap.put("number", slot.getSecretNo());
                            mapping.put(StringHelper.newBuilderFrom("").append(slot.slotId + "").toString(), subMap);


                        }
                    }
                }
                // Written once after all slots; an entry whose alias and number both still match
                // is saved unchanged.
                IxnelorPrefs.putIxnelorContactKey(mapping);
            }
        });
    }


}
