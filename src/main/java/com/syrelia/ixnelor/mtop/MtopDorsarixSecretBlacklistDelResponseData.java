/*
 * Response payload holding only a public list of strings named result, with no accessors.
 */
package com.syrelia.ixnelor.mtop;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBlacklistDelResponseData implements IMTOPDataObject {
    public List<String> result;
}
