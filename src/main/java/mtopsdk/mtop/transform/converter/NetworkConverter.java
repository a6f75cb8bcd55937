/*
 * Turns an mtop request context into a network Request: subclasses implement convert and build on
 * these helpers. createRequestParams turns protocol-field ParamReaders into Params, and
 * createParamQueryStr URL-encodes them as key=value pairs, which initUrl appends to a base URL and
 * createParamPostData turns into POST bytes. The remaining helpers read the global SwitchConfig
 * and SDKConfig singletons to add SDK properties, add the unit header, prefix the host for unit
 * routing, pick the gzip threshold and attach an SSL callback.
 */
package mtopsdk.mtop.transform.converter;

import anetwork.channel.Param;
import anetwork.channel.Request;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.network.DefaultStringParam;
import mtopsdk.mtop.network.ssl.SslConfig;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SdkPropertyParamReader;
import mtopsdk.mtop.unit.ApiInfo;
import mtopsdk.mtop.unit.ApiUnit;
import mtopsdk.mtop.unit.UserUnit;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public abstract class NetworkConverter {
	private static final String TAG = "mtopsdk.NetworkConverter";
	/**
	 * Fallback threshold used whenever the global switch reports zero or a negative value.
	 */
	private static final int DEFAULT_GZIP_THRESHOLD = 1024;

	/**
	 * 转换为Request
	 * @param context mtop请求上下文
	 * @param protocolParams 需要设置到请求中（协议域中）的参数
	 * @return 一个Request对象
	 */
	public abstract Request convert(MtopProxy context, Map<String, ParamReader> protocolParams);

	/**
	 * 根据request headers得到header list
	 * 
	 * @param headerMap request header map
	 * @return header list
	 */
	public List<Header> createRequestHeaders(Map<String, String> headerMap) {
		List<Header> headerList = null;
		// A null or empty map returns null rather than an empty list.
		if (headerMap != null && headerMap.size() >= 1) {
			headerList = new ArrayList<Header>();
			for (Map.Entry<String, String> header : headerMap.entrySet()) {
				// Entries with a blank key are skipped; null values are passed through as they
				// are.
				if (header == null || StringUtils.isBlank(header.getKey())) {
					continue;
				}
				Header basicHeader = new BasicHeader(header.getKey(), header.getValue());
				headerList.add(basicHeader);
			}
		}
		return headerList;
	}

	/**
	 * 将所有参数列表信息转为Param对象列表
	 * 
	 * @return Param list
	 */
	public static List<Param> createRequestParams(Map<String, ParamReader> protocolParams) {
		List<Param> result = null;
		// Returns null for a null or empty map; each Param takes its key from the reader's getKey,
		// not the map key, and keeps the map's iteration order.
		if (protocolParams != null && protocolParams.size() >= 1) {
			final Collection<ParamReader> pReaders = protocolParams.values();
			result = new ArrayList<Param>();
			for (ParamReader pr : pReaders) {
				Param param = new DefaultStringParam(pr.getKey(), pr.getValue());
				result.add(param);
			}
		}
		return result;
	}
	
	/**
	 * 将提供的的参数转换{@code key=value&key=value}形式的查询字符串
	 * 
	 * @param params 提供的Param对象列表
	 * @param charset 指定对URL中的key-value进行URL编码的字符集
	 * @return 转换后的key=value&key=value形式的字符串
	 */
	public static String createParamQueryStr(List<Param> params, String charset) {
		String queryStr = null;
		if (params != null) {
			if (StringUtils.isBlank(charset)) {
				// A blank charset falls back to utf-8.
				charset = "utf-8";
			}
			StringBuilder sb = new StringBuilder();
			Iterator<Param> iterator = params.iterator();
			while (iterator.hasNext()) {
				Param p = iterator.next();
				try {
					String encodedKey = URLEncoder.encode(p.getKey(), charset);
					// Appending "" turns a null value into the text "null" before encoding.
					String encodedValue = URLEncoder.encode(p.getValue() + "", charset);
					// For example, a="x y" and b="1" give "a=x+y&b=1", since URLEncoder encodes a
					// space as '+'; a pair whose encoding throws is logged and left out.
					sb.append(encodedKey).append("=").append(encodedValue);
					if (iterator.hasNext()) {
						sb.append("&");
					}
				} catch (Throwable e) {
					TBSdkLog.e(TAG, "getQueryStr error ---" + e.toString());
				}
			}
			// An empty list gives an empty string, whereas a null list gives null.
			queryStr = sb.toString();
		}
		return queryStr;
	}
	
	/**
	 * 将提供的参数列表按照指定的字符编码组织得到post请求中的字节数组
	 * 
	 * @param params 提供的参数列表
	 * @param charset 指定的字符编码
	 * @return post参数对应的字节数组，可能为null
	 */
	public byte[] createParamPostData(List<Param> params, String charset) {
		byte[] postData = null;
		if (params != null) {
			if (StringUtils.isBlank(charset)) {
				charset = "utf-8";
			}
			String postDataStr = createParamQueryStr(params, charset);
			if (postDataStr != null) {
				try {
					// The same charset is used for the bytes as for the URL encoding; an
					// unsupported charset leaves the result null.
					postData = postDataStr.getBytes(charset);
				} catch (Exception e) {
					TBSdkLog.e(TAG, "getPostData error");
				}
			}
		}
		return postData;
	}
	
	/**
	 * 追加mtopsdk相关的property，即以mtopsdk.开头的属性（去掉该前缀后作为参数名）
	 * 
	 * @param mtopParamReaders 存放mtop协议域参数的map
	 */
	public void appendMtopSdkProperty(Map<String, ParamReader> mtopParamReaders) {
		// mtopsdk property
		if (SwitchConfig.getInstance().isMtopsdkPropertySwitchOpen() && mtopParamReaders != null) {
			for (Map.Entry<String, String> entry : SDKUtils.getMtopSdkProperties().entrySet()) {
				try {
					String key = entry.getKey();
					// Only keys with the "mtopsdk." prefix are used, with the prefix stripped:
					// "mtopsdk.foo" becomes the parameter "foo" and replaces any reader already
					// stored under that key.
					if(StringUtils.isNotBlank(key) && key.startsWith("mtopsdk.")) {
						SdkPropertyParamReader pr = new SdkPropertyParamReader(key.substring("mtopsdk.".length()), entry.getValue());
						mtopParamReaders.put(pr.getKey(), pr);
					}
				} catch (Exception e) {
					TBSdkLog.e(TAG, "get mtopsdk properties error,key=" + entry.getKey() + ",value=" + entry.getValue());
				}
			}
		}
	}

	/**
	 * 根据baseUrl和mtop协议域参数创建URL
	 * 
	 * @param baseUrl  协议中的url前缀
	 * @param urlParams mtop协议域参数
	 * @return 返回一个URL实例
	 */
	public static URL initUrl(String baseUrl, List<Param> urlParams) {
		URL url = null;
		if (StringUtils.isBlank(baseUrl)) {
			TBSdkLog.e(TAG, "[initUrl]  baseUrl is blank,initUrl error");
		} else {
			try {
				StringBuilder sb = new StringBuilder(baseUrl);
				if (urlParams != null) {
					String queryStr = createParamQueryStr(urlParams, "utf-8");
					// If baseUrl already contains '?', the parameters are not appended at all.
					if (StringUtils.isNotBlank(queryStr) && baseUrl.indexOf("?") == -1) {
						sb.append("?").append(queryStr);
					}
				}
				// A malformed URL is logged and null is returned.
				url = new URL(sb.toString());
			} catch (Exception e) {
				TBSdkLog.e(TAG, "initUrl new URL error", e);
			}
		}
		return url;
	}

	/**
	 * 判断是否会用缓存
	 * 
	 * @param context mtop请求上下文
	 * @return true:使用缓存false：不使用缓存
	 */
	protected boolean isUseCache(MtopProxy context) {
		final MtopNetworkProp property = context.getProperty();
		final MtopListener listener = context.getCallback();
		// Caching is chosen when the listener is a cache listener or split listener, or when the
		// property's useCache flag is set; a null property leaves the decision to the listener
		// alone.
		return (listener != null && (listener instanceof MtopCallback.MtopCacheListener || listener instanceof CacheResponseSplitListener))
				|| (property != null && property.useCache);
	}

	/**
	 * 获取Gzip分割阈值
	 * 
	 * @return Gzip阈值
	 */
	protected int getGzipThreshold() {
		int threshold = SwitchConfig.getInstance().getGlobalGzipThresholdSwitch();
		if(threshold <= 0) {
			// 如果为0或小于0，就用默认值
			threshold = DEFAULT_GZIP_THRESHOLD;
		}
		return threshold;
	}

	protected void addApiUnitVersionHeader(Map<String, String> requestHeaderMap) {
		if (requestHeaderMap == null) {
			return;
		}
		UserUnit userUnit = SDKConfig.getInstance().getGlobalUserUnit();
		if (userUnit == null) {
			return;
		}

		// The unit API version header is added only when the global user unit is of type UNIT and
		// the API unit has a non-blank version.
		if (UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())) {
			ApiUnit apiUnit = SDKConfig.getInstance().getGlobalApiUnit();
			if (apiUnit != null && StringUtils.isNotBlank(apiUnit.version)) {
				requestHeaderMap.put("x-m-unitapi-v", apiUnit.version);
			}
		}
	}

	/**
	 * 匹配无线接口的接口名和版本号
	 * 若匹配上用尝试生成单元化跳站URL
	 * 
	 * @param srcUrl 原始的跳站URL
	 * @param alias_apiName 接口的别名
	 * @param alias_apiVesion 接口版本号的别名
	 * 
	 * @return 若匹配上则返回单元化URL, 否则返回原始的跳站URL
	 *
	 */
	protected static URL replaceApiUnitUrl(URL srcUrl, String alias_apiName, String alias_apiVesion) {
		if (!SwitchConfig.getInstance().isGlobalUnitSwitchOpen()) {
			return srcUrl;
		}
		//若key为空
		if (srcUrl == null || StringUtils.isBlank(alias_apiName) || StringUtils.isBlank(alias_apiVesion)) {
			return srcUrl;
		}
		//是否设置单元化参数
		UserUnit userUnit = SDKConfig.getInstance().getGlobalUserUnit(); 
		if (userUnit == null) {
			return srcUrl;
		}
		//若未标记单元化 或单元化前缀为空
		if (!UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType()) || StringUtils.isBlank(userUnit.unitPrefix)) {
			return srcUrl;
		}
		
		//匹配apiUnit
		ApiUnit apiUnit = SDKConfig.getInstance().getGlobalApiUnit();
		// Only APIs listed in the global API unit are rewritten; all other requests keep the
		// original URL.
		if (apiUnit == null || apiUnit.apilist == null || !apiUnit.apilist.contains(new ApiInfo(alias_apiName, alias_apiVesion))) {
			return srcUrl;
		}
		try {
			// 在原域名前加上单元化前缀
			StringBuilder sb = new StringBuilder(userUnit.unitPrefix);
			sb.append(".").append(srcUrl.getHost());
			return new URL(srcUrl.getProtocol(), sb.toString(), srcUrl.getPort(), srcUrl.getFile());
		} catch (Exception e) {
			TBSdkLog.e(TAG, "[replaceApiUnitUri]replace original uri to unit uri errir ---" + e.toString());
		}
		return srcUrl;
	}

	protected static void decideSpdySSL(Request request, MtopProxy context) {
		String apiVKey = context.getMtopRequest().getKey();
		//是否是走https的请求或需要配置白名单
		if (ProtocolEnum.HTTPSECURE == context.getProperty().getProtocol() || SwitchConfig.getInstance().isSpdyUseSsl(apiVKey)) {
			request.setSslCallback(SslConfig.instance().getSslCallback(SDKConfig.getInstance().getGlobalContext()));
			TBSdkLog.d(TAG, "[NetworkConverter] setSslCallback - " + apiVKey);
		}
	}
}
