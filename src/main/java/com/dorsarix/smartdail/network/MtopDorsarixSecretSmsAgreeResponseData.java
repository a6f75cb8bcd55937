/*
 * Holds the SMS agree reply in a single public result field that has no getter or setter.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretSmsAgreeResponseData implements IMTOPDataObject{
	public String result;
}
