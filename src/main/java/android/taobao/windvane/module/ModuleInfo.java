package android.taobao.windvane.module;

import com.taobao.verify.Verifier;

import java.util.HashMap;
import java.util.Map;

import pnf.this_.object.does.not.Exist;

public class ModuleInfo {
	private String mUrl; //h5链接
	private String moduleName;//模块名
	private Map<String, String> params = new HashMap<String, String>();

	public ModuleInfo() {
		if (Boolean.FALSE) {
			System.out.println(Verifier.class);
		}
	}
	
	public String getmUrl() {
		Exist.b(Exist.a() ? 1 : 0);
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		Exist.b(Exist.a() ? 1 : 0);
		this.mUrl = mUrl;
	}
	
	public String getModuleName() {
		Exist.b(Exist.a() ? 1 : 0);
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		Exist.b(Exist.a() ? 1 : 0);
		this.moduleName = moduleName;
	}

	public Map<String, String> getParams() {
		Exist.b(Exist.a() ? 1 : 0);
		return params;
	}
	
	public void putParams(Map<String,String> map){
		Exist.b(Exist.a() ? 1 : 0);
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
		Exist.b(Exist.a() ? 1 : 0);
		params.put(key, val);
	}

	public void removeParam(String key) {
		Exist.b(Exist.a() ? 1 : 0);
		params.remove(key);
	}

	public void clearParams() {
		Exist.b(Exist.a() ? 1 : 0);
		params.clear();
	}
}
