/*
 * Holds a single string result and no logic.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretSmsReadedResponseData implements IMTOPDataObject{
    public String result;
}
