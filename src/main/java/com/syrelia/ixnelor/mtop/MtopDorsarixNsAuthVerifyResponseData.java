package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the ns.auth.verify reply (MtopDorsarixNsAuthVerifyResponse). Nothing reads its
 * fields, so it carries none.
 */
public class MtopDorsarixNsAuthVerifyResponseData implements IMTOPDataObject {
}
