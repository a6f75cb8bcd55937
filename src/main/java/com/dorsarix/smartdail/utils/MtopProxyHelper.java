/*
 * Builds mtop request objects for the app-token, login and feedback calls and wraps request
 * objects in synchronous MtopProxy instances. The two-flag createSyncMtopProxy, used by
 * LoginUtils, sets retries and an optional HTTPS protocol. The Context overloads set the HTTP
 * method and the GW entrance instead. It also RSA-encrypts passwords with a server-supplied public
 * key.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.ComTaobaoClientUserFeedback2Request;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysGetAppTokenRequest;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysLoginRequest;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.EntranceEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;

public class MtopProxyHelper {
	public static IMTOPDataObject initGetAppTokenInputDO(String username){
		ComTaobaoClientSysGetAppTokenRequest inputDO = new ComTaobaoClientSysGetAppTokenRequest();
		// The username is sent as the lookup key for the token request.
		inputDO.setKey(username);
		return inputDO;
	}
	
	/**
	 * 登录的Mtop请求参数初始化
	 * @param token
	 * @param encryptPwd 
	 * @param username
	 * @param checkCode 
	 * @param checkCodeId
	 * @return
	 */
	public static IMTOPDataObject initLoginInputDO(String token,String encryptPwd,String username, String checkCode, String checkCodeId){
		ComTaobaoClientSysLoginRequest inputDO = new ComTaobaoClientSysLoginRequest();
		inputDO.setToken(token);
		inputDO.setPassword(encryptPwd);
		inputDO.setUsername(username);
		inputDO.setNeedSSOToken(true);
		inputDO.setNeedCookie(true);
		// The check code pair is attached only when both values are non-null, so a login without a
		// check code leaves both fields unset.
		if(checkCode != null && checkCodeId != null){
			inputDO.setCheckCode(checkCode);
			inputDO.setCheckCodeId(checkCodeId);
		}
		
		return inputDO;
	}
	
	/**
	 * 用户反馈的Mtop请求参数初始化
	 * @param feedback
	 * @return
	 */
	public static IMTOPDataObject initUserFeedbackInputDO(String feedback){
		ComTaobaoClientUserFeedback2Request inputDo = new ComTaobaoClientUserFeedback2Request();
		inputDo.setContent(feedback);
		inputDo.setApptype("qxxh_android");
		inputDo.setAppInfo(assemblyFeedbackAppInfo());
		return inputDo;
	}
	

	/**
	 * Joins the values with colons: version, SDK level, hstype, the literal "China", then network
	 * type.
	 */
	public static String assemblyFeedbackAppInfo(){
		return PhoneInfoHelper.getVersion_number()+":"+PhoneInfoHelper.getSDKLevle()
				+":"+ PhoneInfoHelper.getHstype()+":China:"
				+PhoneInfoHelper.getNetWorkType(DailApplication.mContext,false);
		
	}
	
	/**
	 * needRetry gives three retries and false gives none. HTTPSECURE is set only when isHttps is
	 * true and CommonUtils.getMtopValue() is 0; otherwise the library's default protocol stays. No
	 * entrance is set here, so callers set it themselves.
	 */
	public static MtopProxy createSyncMtopProxy(IMTOPDataObject inputDO,boolean needRetry,boolean isHttps){
		MtopNetworkProp property = new MtopNetworkProp();
		property.autoRedirect = true;
		if(needRetry)
		property.retryTime = 3;
		else property.retryTime = 0;
		if(isHttps &&  CommonUtils.getMtopValue()==0)
		property.setProtocol(ProtocolEnum.HTTPSECURE);
		MtopProxy MtopProxy = new MtopProxy(MtopConvert.inputDoToMtopRequest(inputDO), property, new Object(), null);
		
		return MtopProxy;
	 }
	
	/**
	 * Uses the same retry rule as the two-flag overload and sets the HTTP method, but never
	 * changes the protocol.
	 */
	public static MtopProxy createSyncMtopProxy(Context context , 
    		IMTOPDataObject inputDO,MethodEnum methodEnum,boolean needRetry){
		MtopNetworkProp property = new MtopNetworkProp();
		property.autoRedirect = true;
		property.setMethod(methodEnum);
		if(needRetry)
		property.retryTime = 3;
		else property.retryTime = 0;
    	 return createSyncMtopProxy(context,inputDO, property);
	}
	
	public static MtopProxy createSyncMtopProxy(Context context  ,IMTOPDataObject inputDO,MtopNetworkProp property){
		MtopProxy MtopProxy = new MtopProxy(MtopConvert.inputDoToMtopRequest(inputDO), property, context, null);
    	// Every proxy built through the Context overloads uses the GW entrance.
    	MtopProxy.setEntrance(EntranceEnum.GW);
    	return MtopProxy;
	 }
	
	public static String getEncyptPwd(String password,String pubKey){
		  String encryptPwd= "";
		  // Returns "" rather than null when either input is blank, so callers test the result
		  // with isBlank.
		  if(!StringUtils.isBlank(password) && !StringUtils.isBlank(pubKey)){
			  encryptPwd = RSAUtil.encode(password, pubKey);
		  }
		  return encryptPwd;
      }
}
