/*
 * Runs account login and session upkeep through blocking mtop calls. Password login takes two
 * steps: it fetches a token and a public key, encrypts the password with that key, then sends the
 * login request with the token. The check code, auto-login, logout and device-id calls all follow
 * one pattern: build a request object, wrap it with MtopProxyHelper.createSyncMtopProxy, convert
 * the reply, then test ret[0] for "SUCCESS". Sessions are registered with the shared Mtop
 * instance, saved through SessionManager and time-stamped in a private preferences file. reLogin
 * and registerDeviceId hand their network work to DailApplication.executorService.
 */
package com.dorsarix.smartdail.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.ComTaobaoMtopLoginLogoutRequest;
import com.dorsarix.smartdail.network.ComTaobaoMtopLoginLogoutResponse;
import com.dorsarix.smartdail.network.ComTaobaoMtopLoginLogoutResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysCheckCodeRequest;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysCheckCodeResponse;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysCheckCodeResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysGetAppTokenResponse;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysGetAppTokenResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysLoginResponse;
import com.dorsarix.smartdail.network.login.ComTaobaoMtopLoginAutoLoginRequest;
import com.dorsarix.smartdail.network.login.ComTaobaoMtopLoginAutoLoginResponse;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysLoginResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoMtopLoginAutoLoginResponseData;
import com.dorsarix.smartdail.network.login.sso.Cookie;
import com.dorsarix.smartdail.network.login.LoginDataModel;
import com.dorsarix.smartdail.network.login.MtopSysNewDeviceIdRequest;
import com.dorsarix.smartdail.network.login.MtopSysNewDeviceIdResponse;
import com.dorsarix.smartdail.network.login.MtopSysNewDeviceIdResponseData;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.ta.utdid2.device.UTDevice;
import com.taobao.accs.ACCSManager;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.login4android.Login;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EntranceEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.Result;

public class LoginUtils {
	private static DorsaRixLog logger = DorsaRixLog.getLogger(LoginUtils.class.getName());
	/**
	 * The check code, auto-login, logout and device-id calls set this to true when a failed reply
	 * reports an invalid session. This class never sets it back to false.
	 */
	public static boolean IS_SID_INVALID = false;
	
	private static final int RELOGIN_INTERVAL=23;
	/**
	 * Key, in the LOGIN_DATE_FILE preferences, under which saveLoginDate stores the last login
	 * time in milliseconds.
	 */
	private static final String LOGIN_DATE = "LOGIN_DATE";
	private static final String LOGIN_DATE_FILE = "LOGIN_DATE_FILE";
	
	/**
	 * Returns null when the token step fails or the encrypted password is blank. Otherwise it
	 * returns whatever invokeLogin returns, which can itself be null. checkCode and checkCodeId
	 * reach the request only when both are non-null.
	 */
	public static BaseOutDo RunLoginProcess(String username,String password, String checkCode, String checkCodeId,EntranceEnum ent){
		BaseOutDo bod = null;
		Result<ComTaobaoClientSysGetAppTokenResponseData> result = invokeGetAppToken(username,ent);
		if(!result.isSuccess()){
			logger.error("result is not Success!");
		} else {
			ComTaobaoClientSysGetAppTokenResponseData data = result.getModel();
			// getEncyptPwd returns "" when the password or the key is blank, and the isBlank check
			// below turns that into a null result.
			String encryptPwd = MtopProxyHelper.getEncyptPwd(password, data.getPubKey());
			if(StringUtils.isBlank(encryptPwd)){
				logger.error("encryptPwd is blank");
				return bod;
			}
			bod = invokeLogin(data.getToken(),encryptPwd,username, checkCode, checkCodeId,ent);
		}
		return bod;
	}
	
    /**
     * The Result stays unsuccessful, with no model, unless the reply data carries both a non-blank
     * public key and a non-blank token, so callers must check isSuccess before getModel. A blank
     * username fails without any network call.
     */
    public static Result<ComTaobaoClientSysGetAppTokenResponseData> invokeGetAppToken(String username,EntranceEnum ent){
    	
    	Result<ComTaobaoClientSysGetAppTokenResponseData> result = new Result<ComTaobaoClientSysGetAppTokenResponseData>();
    	result.setSuccess(false);
    	if(StringUtils.isBlank(username)){
    		logger.error("username is blank");
    		return result;
    	}
    	// Retries up to three times and is not marked for HTTPS.
    	MtopProxy MtopProxy = MtopProxyHelper.createSyncMtopProxy(MtopProxyHelper.initGetAppTokenInputDO(username), true,false);
		MtopProxy.setEntrance(ent);
		MtopResponse response = MtopProxy.syncApiCall();
		if(response == null || response.getBytedata() == null){
			logger.error("response invoking GetAppToken is null");
			return result;
		}
		BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, ComTaobaoClientSysGetAppTokenResponse.class);

        if(outputDo == null){
              logger.error("outputDo converted from GetAppToken MtopResponse is null");
              return result;
         }
        ComTaobaoClientSysGetAppTokenResponseData data = (ComTaobaoClientSysGetAppTokenResponseData)outputDo.getData();
        // Both values are required because RunLoginProcess uses the key to encrypt the password
        // and passes the token on to invokeLogin.
        if(data== null || StringUtils.isNotBlank(data.getPubKey()) == false ||StringUtils.isNotBlank(data.getToken()) == false  ){
       	 return result;
        }
        result.setSuccess(true);
        result.setModel(data);
    	return result;
    }
	 
	  /**
   	 * 调用登录的Mtop接口
   	 * @param token
   	 * @param encryptPwd 
   	 * @param username 
   	 * @param checkCode 
   	 * @param checkCodeId 
   	 * @return
   	 */
	public static BaseOutDo invokeLogin(String token,String encryptPwd,String username, String checkCode, String checkCodeId,EntranceEnum ent){
		// Uses retry and the HTTPS flag, so the request goes over HTTPSECURE whenever
		// CommonUtils.getMtopValue() is 0. The converted reply is returned without its ret being
		// inspected, so the caller decides success.
		IMTOPDataObject do_object = MtopProxyHelper.initLoginInputDO(token,encryptPwd,username,checkCode,checkCodeId);
		MtopProxy MtopProxy = MtopProxyHelper.createSyncMtopProxy(do_object, true,true);
		MtopProxy.setEntrance(ent);
		MtopResponse response = MtopProxy.syncApiCall();
		if(response == null || response.getBytedata() == null){
			logger.error("response invoking Login is null");
		}
		BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, ComTaobaoClientSysLoginResponse.class);
        if(outputDo == null){
              logger.error("outputDo converted from login MtopResponse is null");
         }
        return outputDo;
	}
	

	/**
	 * Fetches a fresh check code with no retries through the GW entrance. Returns the data only
	 * when ret[0] contains "SUCCESS" and the data is non-null; every other path returns null.
	 */
	public static ComTaobaoClientSysCheckCodeResponseData invokeUpdateCheckCode(){
		IMTOPDataObject do_object = new ComTaobaoClientSysCheckCodeRequest();
		MtopProxy MtopProxy = MtopProxyHelper.createSyncMtopProxy(do_object, true,false);
		MtopProxy.setEntrance(EntranceEnum.GW);
		MtopResponse response = MtopProxy.syncApiCall();
		if(response == null || response.getBytedata() == null){
			logger.error("response invokeUpdateCheckCode is null");
		}
		BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, ComTaobaoClientSysCheckCodeResponse.class);
        if(outputDo == null){
              logger.error("outputDo converted from invokeUpdateCheckCode is null");
        } else {
            String[] ret = outputDo.getRet();
            if(ret[0].contains("SUCCESS")){
                ComTaobaoClientSysCheckCodeResponseData data = (ComTaobaoClientSysCheckCodeResponseData)outputDo.getData();
                if(data !=null){
                    logger.info("invokeUpdateCheckCode ComTaobaoClientSysCheckCodeResponseData = "+data);
                    return data;
                }
            } else {
            	if(response.isSessionInvalid()){
            		IS_SID_INVALID=true;
            	}
            }
        }
        return null;
		
	}
	
	/**
	 * synchronized lets only one thread run an auto-login at a time. Returns null when there is no
	 * stored session or user ID, or when the reply cannot be converted. Returns "SUCCESS" on
	 * success and otherwise the text after "::" in ret[0]; for example "CODE::msg" gives "msg",
	 * and a ret[0] with no "::" gives "".
	 */
	public synchronized static String invokeAutoLogin(){
		final UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
		if(userSessionInfo==null)
			return null;
		if(TextUtils.isEmpty(userSessionInfo.getUserID()))
			return null;
		ComTaobaoMtopLoginAutoLoginRequest inputDO = new ComTaobaoMtopLoginAutoLoginRequest();
		inputDO.setAutoLoginToken(userSessionInfo.getToken());		
		inputDO.setNeedCookie(true);
		// The stored user ID must be numeric, because Long.valueOf throws NumberFormatException on
		// anything else.
		inputDO.setUserId(Long.valueOf(userSessionInfo.getUserID()));
		inputDO.setUmidToken(CommonUtils.getUmidToken());
		MtopProxy MtopProxy = MtopProxyHelper.createSyncMtopProxy(inputDO, true,true);
		MtopProxy.setEntrance(EntranceEnum.GW);
		MtopResponse response = MtopProxy.syncApiCall();
		if(response == null || response.getBytedata() == null){
			logger.error("response invokeAutoLogin is null");
		}
		BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, ComTaobaoMtopLoginAutoLoginResponse.class);
        if(outputDo == null){
			logger.error("outputDo converted from invokeAutoLogin MtopResponse is null");
		} else {
			String[] ret = outputDo.getRet();
			logger.info("invokeAutoLogin ret[0] = "+ret[0]);
			if(ret[0].contains("SUCCESS")){
				ComTaobaoMtopLoginAutoLoginResponseData data = (ComTaobaoMtopLoginAutoLoginResponseData)outputDo.getData();
		        if(data !=null){
		            logger.info("invokeAutoLogin ComTaobaoClientSysAutoLoginResponseData = "+data);
		            // Replaces the WebView cookies and the saved session with the fresh login
		            // data; "SUCCESS" is still returned when the data is null.
		            updateAutoLoginUserSession(data.model);
		        }
		        return "SUCCESS";
			} else {
				if(response.isSessionInvalid()){
            		IS_SID_INVALID=true;
            	}
				// Checks the length because a ret[0] without "::" splits into a single element.
				String[] parts = ret[0].split("::");
				return parts.length > 1 ? parts[1] : "";
			}
		}
		return null;
	}
	
	/**
	 * Sends the device security token with the logout request. Returns "SUCCESS" on success, the
	 * text after the first "::" of ret[0] on failure, or null when the reply cannot be converted.
	 */
	public static String  invokeLoginOut(){
		ComTaobaoMtopLoginLogoutRequest inputDO = new ComTaobaoMtopLoginLogoutRequest();
		String umidToken = DeviceSecuritySDK.getInstance(DailApplication.mContext).getSecurityToken();
		inputDO.setUmidToken(umidToken);
		MtopProxy MtopProxy = MtopProxyHelper.createSyncMtopProxy(inputDO, true,false);
		MtopProxy.setEntrance(EntranceEnum.GW);
		MtopResponse response = MtopProxy.syncApiCall();
		if(response == null || response.getBytedata() == null){
			logger.error("response invokeAutoLogin is null");
		}
		BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, ComTaobaoMtopLoginLogoutResponse.class);
        if(outputDo == null){
			logger.error("outputDo converted from invokeAutoLogin MtopResponse is null");
		} else {
			String[] ret = outputDo.getRet();
			if(ret[0].contains("SUCCESS")){
				ComTaobaoMtopLoginLogoutResponseData data = (ComTaobaoMtopLoginLogoutResponseData)outputDo.getData();
		        if(data !=null){
		            logger.info("invokeAutoLogin ComTaobaoClientSysAutoLoginResponseData = "+data);
		        }
		        return "SUCCESS";
			} else {
				if(response.isSessionInvalid()){
            		IS_SID_INVALID=true;
            	}
				return ret[0].split("::")[1];
			}
		}
		return null;
	}
	 
	public static void saveLoginDate() {
	    SharedPreferences mySharedPreferences;
	    mySharedPreferences = DailApplication.mContext.getSharedPreferences(LOGIN_DATE_FILE,Activity.MODE_PRIVATE);
	    //实例化SharedPreferences.Editor对象
	    SharedPreferences.Editor editor = mySharedPreferences.edit();
	    //用putLong的方法保存数据
	    editor.putLong(LOGIN_DATE, System.currentTimeMillis());
	    // commit writes synchronously, so the timestamp is on disk when the method returns.
	    editor.commit();
	}
	
	public static boolean isNeedReLogin() {
		// Relies only on the login SDK's session check; the UserSessionInfo saved here is not
		// consulted.
		return !Login.checkSessionValid();
	}
	
	/**
	 * Copies the session held by the login SDK. It caches the token in DailApplication.mToke,
	 * registers sid, ecode and user ID with Mtop, binds the user for ACCS push when a user ID
	 * exists, saves the session and stamps the login date.
	 */
	public static void updateUserSession(){
		DailApplication.mToke = Login.getLoginToken();
    	Mtop mtop = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)  + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number());

    	mtop.registerSessionInfo(Login.getSid(), Login.getEcode(), Login.getUserId());
		UserSessionInfo userSessionInfo = new UserSessionInfo();
		userSessionInfo.setToken(Login.getLoginToken());
		userSessionInfo.setEcode(Login.getEcode());
		userSessionInfo.setSid(Login.getSid());
		userSessionInfo.setNick(Login.getNick());
		userSessionInfo.setUserID(Login.getUserId());
		userSessionInfo.setLoginTime(System.currentTimeMillis());
		userSessionInfo.setSsoToken(Login.getSsoToken());
		userSessionInfo.setLoginType("normal_Login");
		if(!TextUtils.isEmpty(Login.getUserId())){
			ACCSManager.bindUser(DailApplication.mContext, Login.getUserId());
		}
		SessionManager.saveUserSessionInfo(DailApplication.mContext, userSessionInfo);
		saveLoginDate();
	}
	
	/**
	 * Saves the session of a password login (com.taobao.client.sys.login), whose reply carries it
	 * instead of the login SDK.
	 */
	public static void updateUserSession(ComTaobaoClientSysLoginResponseData data){
		// This reply has no user ID, so Mtop is registered with a null user ID. The saved session
		// has no token or user ID, and neither mToke nor the ACCS binding is touched.
		Mtop mtop = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)  + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number());
		mtop.registerSessionInfo(data.getSid(), data.getEcode(), null);
		UserSessionInfo userSessionInfo = new UserSessionInfo();
		userSessionInfo.setEcode(data.getEcode());
		userSessionInfo.setSid(data.getSid());
		userSessionInfo.setNick(data.getNick());
		userSessionInfo.setSsoToken(data.getSsoToken());
		userSessionInfo.setLoginTime(System.currentTimeMillis());
		userSessionInfo.setLoginType("normal_Login");
		SessionManager.saveUserSessionInfo(DailApplication.mContext, userSessionInfo);
		saveLoginDate();
	}

	/**
	 * Updates the stored session in place when one exists, so fields not set here, such as the SSO
	 * token, keep their earlier values. The new autoLoginToken goes into both mToke and the
	 * session, so the next invokeAutoLogin sends it.
	 */
	public static void updateAutoLoginUserSession(LoginDataModel data){
		Mtop mtop = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)  + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number());

    	mtop.registerSessionInfo(data.sid, data.ecode, data.userId);
    	UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
    	if(userSessionInfo==null)
    		userSessionInfo = new UserSessionInfo();
    	DailApplication.mToke = data.autoLoginToken;
    	userSessionInfo.setToken(DailApplication.mToke);
    	userSessionInfo.setEcode(data.ecode);
    	userSessionInfo.setSid(data.sid);
    	userSessionInfo.setNick(data.nick);
    	userSessionInfo.setUserID(data.userId);
    	userSessionInfo.setLoginTime(System.currentTimeMillis());
    	userSessionInfo.setLoginType("auto_Login");
    	injectArrayCookie(data.cookies);
		SessionManager.saveUserSessionInfo(DailApplication.mContext, userSessionInfo);
		saveLoginDate();
	}
	
	
	/**
	 * A null array leaves the cookies alone. Any other array, even an empty one, first clears
	 * every WebView cookie. Each entry is then parsed, has its expiry adjusted and is set under
	 * the domain from CookieUtils; entries that fail to parse are skipped.
	 */
	public static void injectArrayCookie(String[] arrayCookies){
		if(arrayCookies==null)
			return;
		CookieManager instance = CookieManager.getInstance();
		instance.removeAllCookie();
		for (String string : arrayCookies) {
			Cookie cook = CookieUtils.parseCookie(string);
			if(cook!=null){
				String httpDomin = CookieUtils.getHttpDomin(cook);
				CookieUtils.adjustExpiresTime(cook);
				instance.setCookie(httpDomin, cook.toString());
			}
		}
	}
	

	
	/**
	 * Does the same as injectArrayCookie, but takes a JSON array string. The string is parsed
	 * before removeAllCookie, so input that fails to parse leaves the existing cookies intact. Any
	 * exception is logged and swallowed.
	 */
	public static void injectCookie(String cookieString){
		try{
		JSONArray parseArray = JSON.parseArray(cookieString);
		String[] arrayCookies = new String[parseArray.size()];
		for (int i = 0; i < parseArray.size(); i++) {
			arrayCookies[i]= new String(parseArray.getString(i));
		}
		CookieManager instance = CookieManager.getInstance();
		instance.removeAllCookie();
		for (String string : arrayCookies) {
			Cookie cook = CookieUtils.parseCookie(string);
			if(cook!=null){
				String httpDomin = CookieUtils.getHttpDomin(cook);
				CookieUtils.adjustExpiresTime(cook);
				instance.setCookie(httpDomin, cook.toString());
			}
		}
		}catch(Exception e){
			logger.error("injectCookie error :"+e.toString());
		}
	}
	
	 
	/**
	 * Registers a cached device ID at once. Without one, it runs getDeviceId on the executor and
	 * ignores its result.
	 */
	public static void registerDeviceId(){
		String deviceId = PreferenceHelper.getUserPref("USER_DATA_FILE","deviceId", null);
		Mtop mtop = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)  + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number());
		if(!TextUtils.isEmpty(deviceId)){
			mtop.registerDeviceId(deviceId);
		}else{
			DailApplication.executorService.submit(new Runnable() {
				
				@Override
				public void run() {
					getDeviceId();
				}
			});
		}
	}
	
	
	/**
	 * Blocks on the network when no device ID is cached in USER_DATA_FILE. In that case it
	 * requests a new ID keyed by the UTDID, and on success saves it, registers it with Mtop and
	 * returns it. Any failure returns null.
	 */
	public static String  getDeviceId(){
		String deviceID = PreferenceHelper.getUserPref("USER_DATA_FILE","deviceId", null);
		Mtop mtop = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)  + "@" + DailApplication.mContext.getString(R.string.group) + "_" + PhoneInfoHelper.getVersion_number());
		if(!TextUtils.isEmpty(deviceID)){
			mtop.registerDeviceId(deviceID);
		}  else{
			// The cached value may be "" here, since isEmpty also matches ""; resetting it makes
			// every failure return null.
			deviceID = null;
			MtopSysNewDeviceIdRequest inputDO = new MtopSysNewDeviceIdRequest();
			inputDO.setDevice_global_id(UTDevice.getUtdid(DailApplication.mContext));
			MtopProxy MtopProxy = MtopProxyHelper.createSyncMtopProxy(inputDO, true,false);
			MtopProxy.setEntrance(EntranceEnum.GW);
			MtopResponse response = MtopProxy.syncApiCall();
			if(response == null || response.getBytedata() == null){
				logger.error("response getDeviceIdByMtop is null");
			}
			BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, MtopSysNewDeviceIdResponse.class);
	        if(outputDo == null){
				logger.error("outputDo converted from getDeviceIdByMtop MtopResponse is null");
			} else {
				String[] ret = outputDo.getRet();
				if(ret[0].contains("SUCCESS")){
					MtopSysNewDeviceIdResponseData data = (MtopSysNewDeviceIdResponseData)outputDo.getData();
			        if(data !=null){
			            logger.info("getDeviceIdByMtop MtopSysNewDeviceIdResponseData deviceId = "+data.getDevice_id());
			        
			    		final String deviceId = data.getDevice_id();
				        if(!TextUtils.isEmpty(deviceId)){
				        	PreferenceHelper.setUserPref("USER_DATA_FILE","deviceId" , deviceId);
				    		mtop.registerDeviceId(deviceId);
				    		return deviceId;
				        }
			        }
				} else {
					if(response.isSessionInvalid()){
	            		IS_SID_INVALID=true;
	            	}
				}
				
			}
		}
		return deviceID;
	}
	
	 
	/**
	 * Acts only when the login SDK reports an invalid session and the network is available. A
	 * null, empty or non-"SUCCESS" auto-login result clears the stored user data.
	 */
	public static void reLogin(){
		if(isNeedReLogin()){
			if(PhoneInfoHelper.checkNetwork()){
		    DailApplication.executorService.submit(new Runnable() {
					
					@Override
					public void run() {
						String loginRet = invokeAutoLogin();
						if(TextUtils.isEmpty(loginRet)||!loginRet.contains("SUCCESS")){
							 PreferenceHelper.clearUserData();
						}
					}
				});
			}
		}
		 
	}
	
}
