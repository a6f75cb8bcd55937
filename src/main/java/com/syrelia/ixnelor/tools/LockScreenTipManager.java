/*
 * Keeps the lock-screen tip in step with screen state. When the screen turns on while the keyguard
 * is up, it collects the aliases and numbers of slots whose status is HAVING and asks the helper
 * to show them. When the user unlocks, it asks the helper to dismiss. The helper is
 * KeyGuardNotifier on Android O and later and LockScreenNotifyHelperImpl below that, and the
 * receiver is registered on the application context in the constructor.
 */
package com.syrelia.ixnelor.tools;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syrelia.ixnelor.SecretNumberManager;
import com.dorsarix.smartdail.model.EnumSlotStatus;

import app.common.AppHelper;
import app.res.strings2.SecretSlot;
import app.secret.cache.KeyGuardNotifier;
import app.ixnelor.db.IxnelorPrefs;

import java.util.ArrayList;
import java.util.List;

public class LockScreenTipManager {

    /**
     * Parallel lists reused on every screen-on, where entry i of aliases belongs to entry i of
     * nums. They are cleared before each rebuild and passed to the helper as the same objects.
     */
    public final List<String> nums = new ArrayList<String>();
    public final List<String> aliases = new ArrayList<String>();

    public Context context;

    public LockScreenNotifyHelper notifyHelper;

    public BroadcastReceiver screenReceiver;

    public LockScreenTipManager(){
        context = AppHelper.getApplication();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyHelper = new KeyGuardNotifier();
        } else {
            notifyHelper = new LockScreenNotifyHelperImpl();
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // inKeyguardRestrictedInputMode is true while the lock screen is up, so a
                // screen-on with the phone already unlocked changes nothing.
                if (action.equals(Intent.ACTION_SCREEN_ON) && km.inKeyguardRestrictedInputMode()) {
                    aliases.clear();
                    nums.clear();

                    boolean isData = false;
                    List<SecretSlot> slots = SecretNumberManager.getInstance().slots;
                    if (slots != null) {
                        // Lists only slots with status HAVING, and only when the lock-screen
                        // preference is on. If none qualify, no show call is made, and a hint
                        // already shown is dismissed.
                        boolean isLockScreen = IxnelorPrefs.getIxnelorShowLockScreen();
                        for (SecretSlot info : SecretNumberManager.getInstance().slots ) {
                            if (info == null)
                                continue;
                            if (info.status == EnumSlotStatus.HAVING ) {
                                if (isLockScreen){
                                    aliases.add(info.slotAlias);
                                    nums.add(info.getSecretNo());
                                }
                            }
                        }
                        if (nums.size() > 0)
                            isData = true;
                    }
                    if (isData){
                        notifyHelper.showKeyGuardHint(aliases, nums);
                    } else {
                        notifyHelper.dismissKeyGuardHint();
                    }

                }else if (action.equals(Intent.ACTION_USER_PRESENT)){
                    // ACTION_USER_PRESENT arrives after unlocking, so the tip is removed then.
                    notifyHelper.dismissKeyGuardHint();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }


    /**
     * showKeyGuardHint receives the two parallel lists. dismissKeyGuardHint must tolerate being
     * called when nothing is shown, because the screen-on path may call it at any time.
     */
    public interface LockScreenNotifyHelper{

        void dismissKeyGuardHint();
        void showKeyGuardHint( List<String> alias,  List<String> nums);

    }
}
