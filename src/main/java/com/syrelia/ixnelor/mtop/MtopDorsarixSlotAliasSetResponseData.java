/*
 * Payload with a public result string, also exposed through a getResult accessor.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSlotAliasSetResponseData  implements  IMTOPDataObject{
	public String result;

	public String getResult() {
		return result;
	}
}
