/*
 * Payload whose public result list holds CallLog entries; the list is null until something assigns
 * it.
 */
package com.syrelia.ixnelor.mtop;

import com.syrelia.ixnelor.model.greendao.CallLog;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretRecordsGetResponseData implements IMTOPDataObject {
    public List<CallLog> result;
}
