/*
 * Payload whose public result list holds MessageFromWeb items and stays null until assigned.
 */
package com.syrelia.ixnelor.mtop;

import com.syrelia.ixnelor.model.MessageFromWeb;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretSmsGetResponseData implements IMTOPDataObject {

	public List<MessageFromWeb> result;
}
