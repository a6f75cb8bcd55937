/*
 * Uploads a local file over HTTP in chunks, in a flow driven by an upload token.
 * getUploadToken(UploadFileInfo) reads the file's size, CRC32, name and suffix, then asks the MTOP
 * API for a token holding the server address, token string, max body length, timeout and retry
 * count. fileUpload POSTs the first chunk to /mc/post/. getResumeOffset sends a HEAD to /mc/head/
 * to read the server's Offset, and resumeUpload POSTs from that offset to /mc/patch/. Each of
 * these three rejects a null or invalid token, builds its URL with genUploadUrl and sends it
 * synchronously through the shared networkImpl. A negative status maps to a network error and
 * other non-200 statuses to the Error-Message header; the token also carries a retry counter that
 * getResumeOffset raises and resumeUpload sends.
 */
package mtopsdk.mtop.upload;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.http.HttpNetwork;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.upload.domain.BaseFileInfo;
import mtopsdk.mtop.upload.domain.MtopSysGetUploadTokenRequest;
import mtopsdk.mtop.upload.domain.MtopSysGetUploadTokenResponse;
import mtopsdk.mtop.upload.domain.MtopSysGetUploadTokenResponseData;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.UploadResult;
import mtopsdk.mtop.upload.domain.UploadToken;
import mtopsdk.mtop.upload.util.FileUtil;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopProxyUtils;
import mtopsdk.mtop.util.Result;
import mtopsdk.xstate.NetworkClassEnum;
import mtopsdk.xstate.XState;

/**
 * 文件上传基本服务实现，基于http
 *
 */
public class UploadFileServiceImpl implements UploadFileService {

	/**
	 * Log tag passed to every TBSdkLog.e call in this class.
	 */
	private static final String TAG = "mtopsdk.UploadFileServiceImpl";
	
	/**
	 * Path segments that genUploadUrl puts between the server address and the token: head for the
	 * offset query, post for the first chunk, patch for a resumed chunk.
	 */
	private static final String URL_HEAD	= "/mc/head/";
	private static final String URL_POST 	= "/mc/post/";
	private static final String URL_PATCH 	= "/mc/patch/";
	private static final String SCHEMA_HTTP = "http://";
	/**
     * 请求，返回时的重试次数：本次设置为0
     */
    private static final int NETWORK_RETRY_TIMES = 0;
    
	/**
	 * Single network instance, created in the constructor and shared by the three upload requests;
	 * each one sends through it with the blocking syncSend.
	 */
	private Network networkImpl = null;
	
	public UploadFileServiceImpl(){
		// Reads the global context from SDKConfig, so that context must be set before this service
		// is constructed.
		networkImpl = new HttpNetwork(SDKConfig.getInstance().getGlobalContext());
	}
	
	/**
	 * 生成上传地址URL，任一参数为空时返回null
	 */
	private String genUploadUrl(String schema,String address,String urlPath,String token){
		// Returns null if any part is blank; callers pass the result to new URL inside a try, so a
		// null ends in their catch and an invalid-address Result.
		if (StringUtils.isBlank(schema) || StringUtils.isBlank(address)
				|| StringUtils.isBlank(urlPath) || StringUtils.isBlank(token)){
			return null;
		}
		// Parts are joined with no separator, so the address must not end with a slash: schema +
		// address + "/mc/post/" + token.
		StringBuilder sb = new StringBuilder(schema);
		sb.append(address).append(urlPath).append(token);
		return sb.toString();
	}
	
	/**
	 * 获取token
	 */
	private Result<UploadToken> getUploadToken(BaseFileInfo baseFileInfo,MtopSysGetUploadTokenRequest request){
		Result<UploadToken> result = null;
		// Blocks until the token API answers; the request object is converted to an MTOP request
		// first.
		MtopProxy mtopProxy = new MtopProxy(MtopConvert.inputDoToMtopRequest(request), null,null,null);
		MtopResponse response = mtopProxy.syncApiCall();
		// The token always carries baseFileInfo, even on failure, because every branch below ends
		// up with this token as the Result model.
		UploadToken uploadToken = new UploadToken();
		uploadToken.setBaseFileInfo(baseFileInfo);
		
		// Checked in order: API success, network error, session invalid, then everything else.
		if (response.isApiSuccess()) {// 调用MTOP成功
			BaseOutDo mtopSysGetUploadTokenResponse = MtopConvert.mtopResponseToOutputDO(response, MtopSysGetUploadTokenResponse.class);
			// An API success that cannot be converted, or that has no data, is reported as an
			// upload failure rather than a success.
			if (mtopSysGetUploadTokenResponse != null && mtopSysGetUploadTokenResponse.getData() != null) {// api返回信息
				MtopSysGetUploadTokenResponseData responseData = (MtopSysGetUploadTokenResponseData) mtopSysGetUploadTokenResponse.getData();
				// 上传token
				uploadToken.setToken(responseData.getToken());
				// 上传重试次数
				uploadToken.setRetryCount(responseData.getRetryCount());
				// 上传地址
				uploadToken.setServerAddress(responseData.getServerAddress());
				// 上传超时时间
				uploadToken.setTimeout(responseData.getTimeout());
				uploadToken.setMaxBodyLength(responseData.getMaxBodyLength());
				
				// No-argument Result, unlike the failure branches, which all pass false.
				result = new Result<UploadToken>();
			}else{
				result = new Result<UploadToken>(false, "OTHER_UPLOAD_ERROR",
						"ANDROID_SYS_FILE_UPLOAD_FAIL", "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
			} 
		} else if (response.isNetworkError()) {// 网络错误
			result = new Result<UploadToken>(false, "NETWORK_ERROR",
                    "ANDROID_SYS_NETWORK_ERROR", "\u7f51\u7edc\u9519\u8bef"); 
		} else if (response.isSessionInvalid()) {// 会话失效
			// Session expiry keeps the server's own retCode and retMsg, unlike the network branch,
			// which uses fixed codes.
			result = new Result<UploadToken>(false, "SESSION_EXPIRE_ERROR",
					response.getRetCode(), response.getRetMsg());
		} else {// 非上述错误之外的其他错误
			result = new Result<UploadToken>(false, "OTHER_UPLOAD_ERROR",
					response.getRetCode(), response.getRetMsg());
		}
		
		// Every branch has assigned result by this point, so the model is always set.
		result.setModel(uploadToken);
		return result;
	}
	
	public static void main(String[] args){
		System.out.println(FileUtil.getFileCRC32("D:\\test\\json\\test.json"));
	}

	/**
	 * Sends the first chunk from offset 0. Content-Length is min(fileSize, maxBodyLength); for
	 * example, a 5,000,000-byte file with maxBodyLength 1,048,576 sends Content-Length 1048576,
	 * while Entity-Length stays 5000000. On 200, a Location header gives a finished UploadResult
	 * with that location; 200 without one is a failure. On 201 the method returns a UploadResult
	 * with false and no location. Any other status is a failure carrying the Error-Message header.
	 */
	@Override
	public Result<UploadResult> fileUpload(UploadToken uploadToken) {
		Result<UploadResult> result = null;
		
		// Same guard at the start of every upload method; a failed check returns before any URL is
		// built.
		if (uploadToken == null || !uploadToken.isValid()){
            return new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
                    "ANDROID_SYS_INVALID_UPLOAD_TOKEN", "\u4e0a\u4f20token\u4e3a\u7a7a\u6216\u8005token\u5df2\u5931\u6548");
        }
		
		String uploadUrl = genUploadUrl(SCHEMA_HTTP,uploadToken.getServerAddress(),URL_POST, uploadToken.getToken());
        Request request = null;
        try {
            // Catches any exception from building the URL, including the one caused by a null from
            // genUploadUrl.
            request = new DefaultRequestImpl(new URL(uploadUrl));
        } catch (Exception e) {
            TBSdkLog.e(TAG, "gen upload address url error",e);
            return new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
            		"ANDROID_SYS_INVALID_UPLOAD_ADDRESS", "\u65e0\u6548\u7684\u4e0a\u4f20\u5730\u5740");
        }
        // No retries in the network layer; repeated attempts are counted on the token through
        // getResumeOffset instead.
        request.setRetryTime(NETWORK_RETRY_TIMES);
        request.setMethod(MethodEnum.POST.getMethod());
        File uploadFile = uploadToken.getBaseFileInfo().file;
        long fileSize = uploadToken.getBaseFileInfo().fileSize;

        Map<String, String> headersMap = new HashMap<String, String>();
        headersMap.put("content-type", "application/octet-stream");
        // Entity-Length is always the whole file size, whatever size this chunk has.
        headersMap.put("Entity-Length", String.valueOf(fileSize));
        //当次上传的偏移量，startPos=0 表示从文件开始读
        long startPos = 0;
        // Equal sizes take the first branch, so a file exactly maxBodyLength long goes in one
        // request.
        if (fileSize <= uploadToken.getMaxBodyLength()){
            headersMap.put("Content-Length",String.valueOf(fileSize));
        }else{
        	headersMap.put("Content-Length",String.valueOf(uploadToken.getMaxBodyLength()));
        }
        request.setHeaders(MtopProxyUtils.createHttpHeaders(headersMap));

        //设置params,需要设置的参数有fileName
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("fileName", uploadToken.getBaseFileInfo().fileName);
        // Here the network type, deviceId, appKey and ttid come from XState, while the other two
        // requests read deviceId, appKey and ttid from SDKConfig.
        paramsMap.put("clientNetType", XState.getNetworkType());
        // deviceId is left out entirely when blank, not sent empty.
        if(StringUtils.isNotBlank(XState.getDeviceId())){
            paramsMap.put("deviceId", XState.getDeviceId());
        }
        paramsMap.put("appKey", XState.getAppkey());
        paramsMap.put("ttid", XState.getTtid());
        
        request.setParams(MtopProxyUtils.createHttpParams(paramsMap));
        
        // The body handler gets the file, start offset 0 and the max body length.
        request.setBodyHandler(new FileUploadBodyHandlerImpl(uploadFile,startPos,uploadToken.getMaxBodyLength()));
        
        Response response = networkImpl.syncSend(request,null);
        int statusCode = response.getStatusCode();
        Map<String,List<String>> headerFields = response.getConnHeadFields();

        // A negative status is treated as a network failure with no usable HTTP answer.
        if(statusCode < 0){
        	result = new Result<UploadResult>(false, "NETWORK_ERROR", 
        			"ANDROID_SYS_NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR");
        }else if(200 == statusCode){
        	String location = HeaderHandlerUtil.getSingleHeaderFieldByKey(headerFields,"Location");
        	if(StringUtils.isNotBlank(location)){
        		result = new Result<UploadResult>(new UploadResult(true,location));
        	}else{//读取数据成功，返回图片许是失败的
        		result = new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
        				"ANDROID_SYS_FILE_UPLOAD_FAIL", "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
        	}
        }else if(201 == statusCode){
        	// 201 is not an error here: the Result wraps an unfinished UploadResult.
        	result = new Result<UploadResult>(new UploadResult(false,null));
        }else{//失败
        	String errorMessage = HeaderHandlerUtil.getSingleHeaderFieldByKey(headerFields,"Error-Message");
        	result = new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
        			errorMessage,errorMessage);
        }
		return result;
	}

	/**
	 * Queries how many bytes the server holds. It raises the token's retry time before any
	 * request, so the count grows even when the request fails. On 200, the Offset header is
	 * parsed: "1048576" gives a Result of 1048576L. A blank or non-numeric Offset gives an
	 * invalid-offset error, and other statuses give Error-Message.
	 */
	@Override
	public Result<Long> getResumeOffset(UploadToken uploadToken) {
		Result<Long> result = null;
		if (uploadToken == null || !uploadToken.isValid()){
            return new Result<Long>(false, "OTHER_UPLOAD_ERROR",
                    "ANDROID_SYS_INVALID_UPLOAD_TOKEN", "\u4e0a\u4f20token\u4e3a\u7a7a\u6216\u8005token\u5df2\u5931\u6548");
        }
		//请求网络之前retryTime++
		uploadToken.setRetryTime(uploadToken.getRetryTime()+1);
		
		// The retry count set just above is already in the token here and is sent as the retryTime
		// param below.
		String uploadUrl = genUploadUrl(SCHEMA_HTTP,uploadToken.getServerAddress(),URL_HEAD, uploadToken.getToken());
        Request request = null;
        try {
            request = new DefaultRequestImpl(new URL(uploadUrl));
        } catch (Exception e) {
            TBSdkLog
                    .e(TAG, "gen getResumeOffset address url error",e);
            return new Result<Long>(false, "OTHER_UPLOAD_ERROR",
            		"ANDROID_SYS_INVALID_UPLOAD_ADDRESS", "\u65e0\u6548\u7684\u4e0a\u4f20\u5730\u5740");
        }
        request.setRetryTime(NETWORK_RETRY_TIMES);
        // HEAD has no body; the answer comes back in response headers.
        request.setMethod(MethodEnum.HEAD.getMethod());
        //设置params,需要设置的参数有fileName、clientNetType、deviceId、retryTime、appKey、ttid
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("fileName", uploadToken.getBaseFileInfo().fileName);
        paramsMap.put("retryTime", String.valueOf(uploadToken.getRetryTime()));
        paramsMap.put("clientNetType", XState.getNetworkType());
        if(StringUtils.isNotBlank(SDKConfig.getInstance().getGlobalDeviceId())){
        	paramsMap.put("deviceId", SDKConfig.getInstance().getGlobalDeviceId());
        }
        paramsMap.put("appKey", SDKConfig.getInstance().getGlobalAppKey());
        paramsMap.put("ttid", SDKConfig.getInstance().getGlobalTtid());
        
        request.setParams(MtopProxyUtils.createHttpParams(paramsMap));
        
        Response response = networkImpl.syncSend(request,null);
        int statusCode = response.getStatusCode();
        Map<String,List<String>> headerFields = response.getConnHeadFields();
        
        if(statusCode < 0){
        	result = new Result<Long>(false, "NETWORK_ERROR", 
        			"ANDROID_SYS_NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR");
        }else if(200 == statusCode){
        	 String offset = HeaderHandlerUtil.getSingleHeaderFieldByKey(headerFields,"Offset");
        	 if(StringUtils.isNotBlank(offset)){
        		 try {
					// A non-numeric value throws NumberFormatException, which the catch turns into
					// the invalid-offset error.
					long offsetLong = Long.parseLong(offset);
					result = new Result<Long>(offsetLong);
				} catch (Exception e) {
					TBSdkLog.e(TAG, "parse offset headerField error ");
					 result = new Result<Long>(false, "OTHER_UPLOAD_ERROR", 
		        			 "ANDROID_SYS_INVALID_UPLOAD_OFFSET", "\u65e0\u6548\u7684\u4e0a\u4f20OFFSET");
				}
        	 }else {
        		 result = new Result<Long>(false, "OTHER_UPLOAD_ERROR", 
        				 "ANDROID_SYS_INVALID_UPLOAD_OFFSET", "\u65e0\u6548\u7684\u4e0a\u4f20OFFSET");
        	 }
        }else{//失败
        	String errorMessage = HeaderHandlerUtil.getSingleHeaderFieldByKey(headerFields,"Error-Message");
        	result = new Result<Long>(false, "OTHER_UPLOAD_ERROR", errorMessage , errorMessage );
        }
		return result;
	}
	
	/**
	 * Fills BaseFileInfo from the path; any exception while reading, such as a null path, is
	 * logged and leaves the defaults (size 0, crc 0, empty name and suffix). A file is only
	 * accepted with size > 0 and crc > 0, so a missing file, whose length is 0, takes the
	 * illegal-file branch without any API call.
	 */
	@Override
	public Result<UploadToken> getUploadToken(UploadFileInfo uploadFileInfo) {
		String filePath = uploadFileInfo.getFilePath();
		File file = null;
		long fileSize = 0;
		long crc = 0;
		String fileName = "";
		String fileSuffix = "";
		
		try {
			file = new File(filePath);
			fileSize = file.length();
			crc = FileUtil.getFileCRC32(file);
			// 文件名
			fileName = file.getName();
			if(StringUtils.isNotBlank(fileName)){
				// 文件后缀名
				int dotIndex = fileName.lastIndexOf(".");
				if(dotIndex >= 0){
					fileSuffix = fileName.substring(dotIndex);
				}
			}
		} catch (Exception e) {
			TBSdkLog.e(TAG, "get BaseFileInfo error.check filePath="
					+ filePath + ";" + " ---" + e.toString());
		}
		
		BaseFileInfo baseFileInfo = new BaseFileInfo(file,fileName,fileSuffix,fileSize);
		Result<UploadToken> result = null;
		
		// 检查文件合法性
		if (fileSize > 0 && crc > 0) {
			// Reached only when size and CRC are both positive; the request carries size, CRC and
			// name so the server can identify the file.
			MtopSysGetUploadTokenRequest uploadTokenRequest = new MtopSysGetUploadTokenRequest();
			// 设置文件大小
			uploadTokenRequest.setSize(fileSize);
			// 设置CRC
			uploadTokenRequest.setCrc(crc);
			// 设置文件名
			uploadTokenRequest.setFileName(fileName);
			// The upload type is optional and is left unset when not given.
			if(uploadFileInfo.getType() != null){
				uploadTokenRequest.setType(uploadFileInfo.getType().getUploadType());
			}
			// 客户端网络类型
			String netType = XState.getNetworkType();
			// A blank network type falls back to the 3G class rather than being sent blank.
			uploadTokenRequest.setClientNetType(StringUtils.isBlank(netType) ? NetworkClassEnum.NET_3G.getNetClass() : netType);
			// 业务码
			uploadTokenRequest.setBizCode(uploadFileInfo.getBizCode());
			// 外界定制的上传参数
			uploadTokenRequest.setPrivateData(uploadFileInfo.getPrivateData());
			// 设置上传人的NICK
			uploadTokenRequest.setUserNick(uploadFileInfo.getOwnerNick());
			result = getUploadToken(baseFileInfo,uploadTokenRequest);
		} else {// 文件不合法
			// The failure still carries a token with the file info, matching what the API path
			// returns.
			UploadToken uploadToken = new UploadToken();
			uploadToken.setBaseFileInfo(baseFileInfo);
			result = new Result<UploadToken>(false, "ILLEGAL_FILE_ERROR",
					"ANDROID_SYS_FILE_INVALID", "\u65e0\u6548\u7684\u4e0a\u4f20\u6587\u4ef6");
			result.setModel(uploadToken);
		}

		return result;

	}

	/**
	 * Sends the chunk that starts at offset, which is taken to come from getResumeOffset.
	 * Remaining bytes are fileSize - offset, and a negative value fails before any request. For
	 * example, size 5,000,000 and offset 4,194,304 leave 805,696, which is under a maxBodyLength
	 * of 1,048,576, so Content-Length is 805696. The HTTP method is POST even though the path is
	 * /mc/patch/. On 200, Location decides whether the UploadResult is finished; any other status,
	 * 201 included, is a failure.
	 */
	@Override
	public Result<UploadResult> resumeUpload(UploadToken uploadToken,long offset) {
		Result<UploadResult> result = null;
		if (uploadToken == null || !uploadToken.isValid()){
            return new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
                    "ANDROID_SYS_INVALID_UPLOAD_TOKEN", "\u4e0a\u4f20token\u4e3a\u7a7a\u6216\u8005token\u5df2\u5931\u6548");
        }
		
		String uploadUrl = genUploadUrl(SCHEMA_HTTP,uploadToken.getServerAddress(),URL_PATCH, uploadToken.getToken());
        Request request = null;
        try {
            request = new DefaultRequestImpl(new URL(uploadUrl));
        } catch (Exception e) {
            TBSdkLog.e(TAG, "gen resumeUpload address url error",e);
            return new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
            		"ANDROID_SYS_INVALID_UPLOAD_ADDRESS", "\u65e0\u6548\u7684\u4e0a\u4f20\u5730\u5740");
        }
        request.setRetryTime(NETWORK_RETRY_TIMES);
        request.setMethod(MethodEnum.POST.getMethod());
        File uploadFile = uploadToken.getBaseFileInfo().file;
        // This holds the bytes left after offset, not the file size; an offset equal to the size
        // gives 0, passes the check and sends Content-Length 0.
        long fileSize = uploadToken.getBaseFileInfo().fileSize-offset;
        
        if (fileSize < 0){
            result = new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
            		"ANDROID_SYS_FILE_UPLOAD_FAIL", "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
            return result;
        }
 
        long maxBodyLength =  uploadToken.getMaxBodyLength();
        //客户端当次上传远端需要写多少偏移
        long needWriteLen = fileSize > maxBodyLength ? maxBodyLength : fileSize;
        
        Map<String, String> headersMap = new HashMap<String, String>();
        // The content type differs from fileUpload, and the Offset header tells the server where
        // this chunk starts.
        headersMap.put("content-type", "application/offset+octet-stream");
        headersMap.put("Offset", String.valueOf(offset));
		headersMap.put("Content-Length",String.valueOf(needWriteLen));
		
        request.setHeaders(MtopProxyUtils.createHttpHeaders(headersMap));
     
        //设置params,需要设置的参数有fileName, retryTime, clientNetType, deviceId
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("fileName", uploadToken.getBaseFileInfo().fileName);
        // retryTime is not raised here, so it carries the value last set by getResumeOffset.
        paramsMap.put("retryTime",String.valueOf(uploadToken.getRetryTime()));
        paramsMap.put("clientNetType", XState.getNetworkType());
        if(StringUtils.isNotBlank(SDKConfig.getInstance().getGlobalDeviceId())){
        	paramsMap.put("deviceId", SDKConfig.getInstance().getGlobalDeviceId());
        }
        paramsMap.put("appKey", SDKConfig.getInstance().getGlobalAppKey());
        paramsMap.put("ttid", SDKConfig.getInstance().getGlobalTtid());
        
        request.setParams(MtopProxyUtils.createHttpParams(paramsMap));
        // The body handler gets the resume offset and maxBodyLength, not needWriteLen.
        request.setBodyHandler(new FileUploadBodyHandlerImpl(uploadFile,offset,maxBodyLength));
        
        Response response = networkImpl.syncSend(request,null);
        int statusCode = response.getStatusCode();
        Map<String,List<String>> headerFields = response.getConnHeadFields();
        
        if(statusCode < 0){
        	result = new Result<UploadResult>(false, "NETWORK_ERROR", 
        			"ANDROID_SYS_NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR");
        }else if(200 == statusCode){
        	//break-point resume upload
        	result = new Result<UploadResult>();
        	// Both 200 outcomes are non-failure Results; only the model shows whether the upload
        	// finished.
        	String location = HeaderHandlerUtil.getSingleHeaderFieldByKey(headerFields,"Location");
        	if(StringUtils.isNotBlank(location)){
        		result.setModel(new UploadResult(true,location));
        	}else{
        		result.setModel(new UploadResult(false,null));
        	}
        }else{//失败
        	// Every non-200, non-negative status reports the server's Error-Message header as both
        	// code and message.
        	String errorMessage = HeaderHandlerUtil.getSingleHeaderFieldByKey(headerFields,"Error-Message");
        	result = new Result<UploadResult>(false, "OTHER_UPLOAD_ERROR",
        			errorMessage,errorMessage);
        }
        
		return result;
		
	}
	
	

}
