package com.syrelia.ixnelor.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The module of the ns.auth.gateway reply (MtopDorsarixNsAuthGatewayResponseData). Nothing reads
 * its fields, so it carries none.
 */
public class AuthRet implements IMTOPDataObject {
}
