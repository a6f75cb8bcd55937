/*
 * Receives ScanCodes from InstallReceiver, which ignores the returned value.
 */
package com.ali.money.shield.tornedex.app.receiver;

import sdk.risk.ScanCodes;

public interface ScanCallback {

	ScanCodes process(ScanCodes codes);
}
