package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of com.taobao.client.sys.autoLogin (v3); nothing reads its fields.
 */
public class ComTaobaoClientSysAutoLoginResponseData implements IMTOPDataObject {
}
