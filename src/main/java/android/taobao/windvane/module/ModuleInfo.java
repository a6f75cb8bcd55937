/*
 * Mutable holder for a page link, a module name and a map of string parameters.
 */
package android.taobao.windvane.module;

import java.util.HashMap;
import java.util.Map;

public class ModuleInfo {
	private String mUrl; //h5链接
	private String moduleName;//模块名
	private Map<String, String> params = new HashMap<String, String>();
	
	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * Returns the internal map itself, so changes made by the caller alter this object's
	 * parameters.
	 */
	public Map<String, String> getParams() {
		return params;
	}
	
	/**
	 * Copies entries but skips any with a null key or value, and ignores a null map; addParam, by
	 * contrast, stores whatever it is given.
	 */
	public void putParams(Map<String,String> map){
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String k = entry.getKey();
				String v = entry.getValue();
				if (k != null && v != null) {
					params.put(k, v);
				}
			}		
		}
	}
	public void addParam(String key, String val) {
		params.put(key, val);
	}

	public void removeParam(String key) {
		params.remove(key);
	}

	public void clearParams() {
		params.clear();
	}
}
