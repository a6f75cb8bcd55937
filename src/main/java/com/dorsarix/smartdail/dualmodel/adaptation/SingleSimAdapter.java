/*
 * Adapts phones with one SIM: it reports neither dual mode nor dual SIM, returns false for every
 * call request, ignores text messages, and reads the phone number from the standard
 * TelephonyManager whatever simId is passed.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SingleSimAdapter implements DualSimInterface {
    private Context mContext;

    /**
     * Must run before getLine1NumberGemini, which reads the stored context. It returns this so
     * that creation and init can be chained.
     */
    public DualSimInterface init(Context context) {
        mContext = context;
        return this;
    }

    @Override
    public boolean isDualMode() {
        return false;
    }

    @Override
    public boolean isDualSim() {
        return false;
    }

    @Override
    public boolean call(String str, int simId) {
        return false;
    }

    @Override
    public void sendTextMessage(int simIndex, String destAddr, String scAddr, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }
}
