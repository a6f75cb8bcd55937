/*
 * Payload with one public result string, read directly without accessors.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretSmsReadedResponseData implements IMTOPDataObject {
	public String result;
}
