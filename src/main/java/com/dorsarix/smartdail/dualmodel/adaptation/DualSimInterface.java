/*
 * Contract that every adapter chosen by the factory implements: place a call or send a text
 * through a chosen SIM, read that SIM's line number, and report dual-SIM support.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.app.PendingIntent;

public interface DualSimInterface {
	
	boolean call(String number, int simcardID);
	
	void sendTextMessage(int simID, String destAddr, String scAddr, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent);
	
	String getLine1NumberGemini(int simID);
	
	/**
	 * 是否支持双卡双待，或双卡单待
	 * 注意：false能得出的结论是系统关闭了/不支持双卡双待，并不能得出只支持单卡
	 */
	boolean isDualMode();
	
	/**
	 * 是否支持双卡(双待两张卡都可以正常使用，单待是同一时间只能使用其中一张卡)
	 */
	boolean isDualSim();
}
