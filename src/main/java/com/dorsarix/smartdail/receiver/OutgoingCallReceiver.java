/*
 * Intercepts outgoing-call broadcasts and decides for each dialed number whether to let the call
 * go on, open the CallChooser screen, or place it through CommunicationUtils.callByXH. When
 * DailApplication.passOutGoing is set, one broadcast is let through and a popup for the latest
 * virtual call may be scheduled. Other numbers are typed by a suffix check or a contact lookup,
 * and the matching rule from PreferenceHelper picks the action. Rules 1 and 3 cancel the system
 * call by clearing the result data and aborting the broadcast, and any exception in onReceive is
 * swallowed.
 */
package com.dorsarix.smartdail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.VirtualCallDTO;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.utils.WindowLogicManager;
import com.dorsarix.smartdail.view.enter.CallChooser;

public class OutgoingCallReceiver extends BroadcastReceiver {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(OutgoingCallReceiver.class.getSimpleName());

    /**
     * 判断拨打的号码是否小号联系通话
     *
     * @return 电话号码类型，-1为无效号码（不做处理），1为陌生电话号码（dialer），2为虚拟号码联系人
     */
    private int judgeNumberIsXHConcat(String number) {
        int type = -1;
        if (!TextUtils.isEmpty(number)) {
            String contactId = null;
            final int NUMBER_TYPE_STRANGE = 1;
            final int NUMBER_TYPE_TUSECRETNO_CONTACT = 2;
            // The in-memory contact map is used whenever it has entries, and a number absent from
            // it then counts as having no contact; the contacts query runs only while the map is
            // empty.
            if (DailApplication.contactCacheMap.size() > 0) {
                ContactBean cb = DailApplication.contactCacheMap.get(number);
                if (cb != null) {
                    contactId = String.valueOf(cb.getContactId());
                }

            } else {
                //从联系人的ID
                contactId = CommunicationUtils.queryContactIDByNumber(number);
            }
            // A number with a contact id is type 2 only if that contact is a virtual member; any
            // other contact stays -1. A number with no contact id is a stranger, type 1.
            if (contactId != null) {
                // 判断是否是虚拟号码联系人
                if (VirtualGroupUtils.isVirtualMember(contactId)) {
                    type = NUMBER_TYPE_TUSECRETNO_CONTACT;
                }
            } else {
                type = NUMBER_TYPE_STRANGE;
            }
        }
        return type;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        try {
            // A null action throws here and ends in the outer catch, leaving the broadcast
            // untouched.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                if (DailApplication.passOutGoing) {
                    // The popup is posted 800 ms later and reads whichever DTO is last in the list
                    // at that moment, not when the broadcast arrived.
                    if (DailApplication.needShowOutGoingCall && DailApplication.mVirtualCallDTOs != null && DailApplication.mVirtualCallDTOs.size() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VirtualCallDTO vcd = DailApplication.mVirtualCallDTOs
                                        .get(DailApplication.mVirtualCallDTOs.size() - 1);
                                WindowLogicManager
                                        .showOutGoingCallPopup(DailApplication.mContext, vcd.getNumber());
                            }
                        }, 800);
                    }
                    // Both flags are cleared whether or not a popup was scheduled, so only one
                    // call passes and the next one is typed normally.
                    DailApplication.needShowOutGoingCall = false;
                    DailApplication.passOutGoing = false;
                    return;
                }
                String number = null;
                try {
                    number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                } catch (Exception e) {
                }
                // If the extra is missing or empty, the current result data of the ordered
                // broadcast is used as the number.
                if (TextUtils.isEmpty(number)) {
                    number = getResultData();
                }
                if (!TextUtils.isEmpty(number)) {
                    // All three start at -1, which means no action unless a branch below sets
                    // them.
                    int numberType = -1;
                    int rule = -1;
                    int type = -1;
                    final int NUMBER_TYPE_STRANGE = 1;
                    final int NUMBER_TYPE_TUSECRETNO_CONTACT = 2;
                    final int XH_DIAL_TYPE = 3;
                    if (PhoneNumberSPUtil.numberIsCalledByXH(number)) {
                        // 如果拨打的号码是通过小号格式拨打的，按照通过小号拨打的陌生人逻辑拨打
                        rule = PreferenceHelper.getXHStrangerCallRule();
                        // The last five characters are dropped before dialing, e.g. a 16-character
                        // string keeps its first 11.
                        number = number.substring(0, number.length() - 5);
                        type = XH_DIAL_TYPE;
                    } else {
                        numberType = judgeNumberIsXHConcat(number);
                        if (numberType == NUMBER_TYPE_STRANGE) {
                            // A stranger gets a rule only when strangeNumberIsNeedTip accepts the
                            // number; otherwise rule stays -1 and the switch below does nothing.
                            if (PhoneNumberSPUtil.strangeNumberIsNeedTip(number)) {
                                rule = PreferenceHelper.getStrangerCallRule();
                                type = numberType;
                            }

                        } else if (numberType == NUMBER_TYPE_TUSECRETNO_CONTACT) {

                            rule = PreferenceHelper.getXHContactCallRule();
                            type = numberType;
                        } else {
                            // Type -1, such as a contact that is not a virtual member, returns at
                            // once, so the system places the call as dialed.
                            return;
                        }
                    }

                    // Only rules 1 and 3 act; any other value, including -1, leaves the call to
                    // the system.
                    switch (rule) {

                        // let the user choose how to dial
                        case 1:
                            final Intent it = new Intent(context, CallChooser.class);
                            // The number travels as the scheme-specific part of an alxh URI and
                            // its type in the CALL_TYPE extra; the new-task flag is needed because
                            // a receiver's context is not an activity.
                            it.setData(Uri.fromParts("alxh", number, null));
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.putExtra("CALL_TYPE", type);
                            // When Build.BRAND is xiaomi or hongmi, in any case, the chooser
                            // starts after 750 ms; on other devices it starts at once.
                            if (!"xiaomi".equalsIgnoreCase(Build.BRAND) && !"hongmi".equalsIgnoreCase(Build.BRAND)) {
                                context.startActivity(it);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.startActivity(it);
                                    }
                                }, 750);
                            }
                            // Clearing the result data and aborting the ordered broadcast stops
                            // the original call, so only the chooser goes on to dial.
                            setResultData(null);
                            abortBroadcast();
                            break;
                        // dial through the virtual number
                        case 3:
                            // The number passed here has already lost its suffix when the call was
                            // typed XH.
                            CommunicationUtils.callByXH(context, number);
                            setResultData(null);
                            abortBroadcast();
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
