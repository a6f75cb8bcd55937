/*
 * Holds the parsed result of an SMS list query as a list of Message records, each a set of public
 * string fields with no logic or checks.
 */
package com.dorsarix.smartdail.network;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretSmsGetResponseData implements IMTOPDataObject{
    public List<Message> result;
    public static class Message{
    	public String id;
    	public String phoneNo;
    	public String gmtCreate;
    	public String smsContent;
    	public String calledNo;
    	public String callingNo;
    	public String userId;
    	public String productCat;
    }
}
