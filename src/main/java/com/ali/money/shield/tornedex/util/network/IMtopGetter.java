package com.ali.money.shield.tornedex.util.network;

import mtopsdk.mtop.intf.Mtop;

/**
 * Given by a host that has its own MTOP instance for the SDK's cloud calls.
 */
public interface IMtopGetter {

    Mtop getMtop();
}
