/*
 * Empty IMTOPDataObject type used as the logout response's data; it declares no fields.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginLogoutResponseData implements IMTOPDataObject {
}
