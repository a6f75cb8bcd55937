/*
 * Wraps one slot received from the server: the constructor copies the status, alias, id and
 * secret-number DTO from a SlotDTO and starts a BlacklistCache for that number. Actions first
 * check that the slot holds a number, meaning a DTO is present and the status is HAVING. For SMS
 * and calls they also check that its switch is OPENED, reporting each failure through
 * SecretNumberCallback with a localized message. SMS sends and call attempts that pass the slot
 * checks record the peer's contact lookup key in the shared ContactCache under this slot's id.
 * Getters fall back to an empty string, or "-1" for the type, when no DTO is present.
 */
package app.res.strings2;

import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ContactData;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.syrelia.ixnelor.model.EnumSwitchStatus;
import com.syrelia.ixnelor.model.SecretNoDTO;
import com.syrelia.ixnelor.model.SlotDTO;
import com.syrelia.ixnelor.model.greendao.SecretContact;
import com.syrelia.ixnelor.model.greendao.SecretContactDao;
import com.syrelia.ixnelor.tools.BlacklistAddListener;
import com.syrelia.ixnelor.tools.BlacklistDelListener;
import com.syrelia.ixnelor.tools.CallManager;
import com.syrelia.ixnelor.tools.CallManager.PushCallListener;
import com.syrelia.ixnelor.tools.MessageManager;
import com.syrelia.ixnelor.utils.PhoneNumberUtil;
import com.taobao.login4android.Login;

import app.secret.cache.BlacklistCache;
import app.secret.cache.ContactCache;
import app.secret.cache.SecretNumberRequests;
import app.common.AppHelper;
import app.common.DisplayUtils;
import app.ixnelor.db.IxnelorPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecretSlot {

    /**
     * Only EnumSlotStatus.HAVING lets the action methods proceed; it stays null when the slot was
     * built from a null DTO.
     */
    public EnumSlotStatus status;
    public boolean calledAlert;
    /**
     * Null when the slot holds no number; every getter checks it and returns a fallback instead of
     * throwing.
     */
    public SecretNoDTO secretNoDto;
    public ContactCache contactCache;
    public CallManager callManager;
    public MessageManager messageManager;
    public BlacklistCache blacklistCache;
    public long slotId;
    public String slotAlias;

    public static SecretSlot parse(SlotDTO dto, CallManager callManager, MessageManager messageManager, ContactCache contactCache) {
        return new SecretSlot(dto, callManager, messageManager, contactCache);
    }

    public SecretSlot(SlotDTO dto, CallManager callManager, MessageManager messageManager, ContactCache contactCache) {

        // A null DTO leaves every field at its default, so status and secretNoDto are null and the
        // slot checks in the action methods fail with the secret_none message.
        if (dto == null) {
            return;
        }

        this.status = dto.getStatus();
        this.calledAlert = dto.isCalledAlert();

        dto.getPhoneNo();
        this.slotAlias = dto.getSlotAlias();
        this.slotId = dto.getSlotId();
        dto.getCarrier();
        this.secretNoDto = dto.getSecretNoDTO();

        this.callManager = callManager;
        this.messageManager = messageManager;
        this.contactCache = contactCache;
        // Building the cache immediately requests the blacklist for this number when the DTO is
        // non-null, so each SecretSlot constructed with a number starts one request.
        this.blacklistCache = new BlacklistCache(secretNoDto);
    }

    public boolean isSwitchOpen() {
        return secretNoDto != null && secretNoDto.getSwitchStatus() == EnumSwitchStatus.OPENED;
    }

    public String getSecretNo() {
        if (secretNoDto != null) {
            return secretNoDto.getSecretNo();
        }
        return "";
    }

    public String getUndisturbBegin() {
        if (secretNoDto != null) {
            return secretNoDto.getUndisturbBeg();
        }
        return "";
    }

    public String getUndisturbEnd() {
        if (secretNoDto != null) {
            return secretNoDto.getUndisturbEnd();
        }
        return "";
    }

    public String getTypeName() {
        if (secretNoDto != null) {
            return secretNoDto.getTypeName();
        }
        return "";

    }

    /**
     * Returns -1 without sending when the slot has no number or its switch is not open. Otherwise
     * it returns the value from sendSms.
     */
    public long sendMessage(String phoneNumber, String content, SecretNumberCallback callback) {
        // A DTO and HAVING status are checked first and the switch only afterwards, so a slot with
        // no number reports secret_none, never secret_close.
        if (secretNoDto != null && status == EnumSlotStatus.HAVING) {
            if (!isSwitchOpen()) {
                SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_close));
                return -1;
            }
        } else {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
            return -1;
        }
        // Despite the variable name this is the contact's lookup key; it is stored only when the
        // recipient exactly matches a number of a loaded contact.
        String name = contactCache.findLookupKeyByNumber(phoneNumber);
        if (!TextUtils.isEmpty(name)) {
            contactCache.addContact(slotId, name);
        }
        return messageManager.sendSms(-1, getSecretNo(), phoneNumber, content, callback);
    }

    public String getType() {
        if (secretNoDto != null) {
            return secretNoDto.getType();
        }
        // Unlike the other getters, a missing DTO yields "-1" rather than an empty string.
        return "-1";
    }

    public String getLocation() {
        if (secretNoDto != null) {
            return DisplayUtils.getLocation(secretNoDto.getProvince(), secretNoDto.getCity());
        }
        return "";
    }

    public void addBlacklist(String number, String name, SecretNumberCallback callback) {
        // Blacklist changes need a held number but not an open switch, unlike SMS and calls.
        if (secretNoDto == null || status != EnumSlotStatus.HAVING) {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
            return;
        }
        // blacklistCache.secretNoDto is the same DTO object assigned in the constructor; the
        // listener is given the cache, the number, the name and the callback to handle the reply.
        SecretNumberRequests.addSecretBlacklist(blacklistCache.secretNoDto.getSecretNo(), number,
                new BlacklistAddListener(blacklistCache, number, name, callback));
    }

    public void removeBlacklist(String number, SecretNumberCallback callback) {
        if (secretNoDto == null || status != EnumSlotStatus.HAVING) {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
            return;
        }
        SecretNumberRequests.delSecretBlacklist(blacklistCache.secretNoDto.getSecretNo(), number,
                new BlacklistDelListener(blacklistCache, number, callback));
    }

    /**
     * Success hands over the shared contacts map itself when it has entries; a null or empty map
     * calls onFailure with an empty reason. The callback is invoked directly, so it must not be
     * null.
     */
    public void loadContacts(SecretNumberCallback<Map<String, ContactData>> callback) {
        Map<String, ContactData> contacts = contactCache.contacts;
        if (contacts != null && !contacts.isEmpty()) {
            callback.onSuccess(contactCache.contacts);
        } else {
            callback.onFailure("");
        }
    }

    /**
     * Groups the stored contact lookup keys of the current user by slot id.
     */
    public Map<Long, List<String>> getContactLookupKeys() {
        HashMap<Long, List<String>> lookupKeys = new HashMap<>();
        // Filters by the logged-in user only, not by this slot, so the result covers every slot:
        // rows (1,A), (1,B), (2,C) give {1=[A,B], 2=[C]}.
        List<SecretContact> secretContacts = SecretNumberManager.getInstance().daoSession.getSecretContactDao()
                .queryBuilder().where(SecretContactDao.Properties.UserId.eq(Login.getUserId())).list();
        if (secretContacts != null) {
            for (SecretContact secretContact : secretContacts) {
                // Null rows are skipped; a list is created the first time each slot id appears.
                if (secretContact == null) continue;
                if (lookupKeys.get(secretContact.getSlotId()) == null) {
                    lookupKeys.put(secretContact.getSlotId(), new ArrayList<>());
                }
                lookupKeys.get(secretContact.getSlotId()).add(secretContact.getLookupKey());
            }
        }
        return lookupKeys;
    }

    public void callNumber(String calleeNumber, SecretNumberCallback callback) {
        if (secretNoDto == null || status != EnumSlotStatus.HAVING) {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
        } else {
            if (!isSwitchOpen()) {
                SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_close));
                return;
            }
            // Resolved before the number is validated and passed on to PushCallListener along with
            // the alias.
            String displayName = SecretNumberManager.getInstance().dataManager.getDisplayNameByNumber(calleeNumber);
            String secretNo = getSecretNo();
            if (TextUtils.isEmpty(calleeNumber)) {
                SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.call_number_illegal));
            } else {
                // Validation uses the filtered number, while the empty check above and the contact
                // lookup below use the raw input.
                String number = PhoneNumberUtil.filterNumber(calleeNumber);
                // numbers of restricted categories may not be called
                String restrictReason = null;
                // Codes 1 to 4 each select their own restriction message; any other code leaves
                // restrictReason null so the remaining checks run.
                switch (PhoneNumberUtil.numberIsInRestrict(number)) {
                    case 1:
                        restrictReason = AppHelper.getString(StringResources.number_sp_call_restrict);
                        break;
                    case 2:
                        restrictReason = AppHelper.getString(StringResources.number_bank_call_restrict);
                        break;
                    case 3:
                        restrictReason = AppHelper.getString(StringResources.number_vsp_call_restrict);
                        break;
                    case 4:
                        restrictReason = AppHelper.getString(StringResources.number_rs_call_restrict);
                        break;
                    default:
                        break;
                }
                // The first failing check is reported, in this order: restriction, the secret
                // number not being a mobile number, jugerPhoneNumberIsIllegal returning false,
                // fewer than 5 characters, then the callee not being a mobile number. For example
                // "1234", if it passes the earlier checks, fails on length with dail_alert.
                if (!TextUtils.isEmpty(restrictReason)) {
                    SecretNumberCallback.onFailCallback(callback, restrictReason);
                } else if (!PhoneNumberUtil.isMobileNumber(secretNo)) {
                    SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_null_info));
                } else if (!PhoneNumberUtil.jugerPhoneNumberIsIllegal(number)) {
                    SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.call_number_illegal));
                } else if (number.length() < 5) {
                    SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.dail_alert));
                } else if (!PhoneNumberUtil.isMobileNumber(number)) {
                    SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.dail_hint));
                } else {
                    // Only when every check passes is the call request sent, with the real number
                    // from IxnelorPrefs, the secret number and the filtered callee.
                    SecretNumberRequests.invokeTurboCall(IxnelorPrefs.getIxnelorRealNumber(), secretNo, number,
                            new PushCallListener(callManager, secretNo, slotAlias, displayName, number, callback));
                }
            }
            // Runs after the checks whatever their outcome, so a matching contact is recorded
            // under this slot even when the call was rejected.
            String name = contactCache.findLookupKeyByNumber(calleeNumber);

            if (!TextUtils.isEmpty(name)) {
                contactCache.addContact(slotId, name);
            }
        }
    }

    public String getEndTimeShow() {

        if (secretNoDto != null) {
            return secretNoDto.getEndTimeShow();
        }

        return "";
    }
}
