/*
 * Data for the blacklist get response: a public string list, null unless filled.
 */
package com.dorsarix.smartdail.network;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBlacklistGetResponseData implements IMTOPDataObject
{
  public List<String> result;
}
