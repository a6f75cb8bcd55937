/*
 * Opens a module's page by resolving its real address and then launching an activity. During
 * gotoModule the singleton stores the target activity class, the context and any extra parameters
 * in fields, then passes the module name to a lazily created WapModule. It uses those fields when
 * WapModule answers through callback, so a second gotoModule before the first answer overwrites
 * the target. addRule separately parses and stores a rule response through a new WapRuleParser.
 */
package android.taobao.windvane.module;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginModelInterface;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;
import android.taobao.windvane.module.rule.WapRuleParser;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.ParamsParcelable;
import android.widget.Toast;


public class WapPlugin implements WVH5UrlPluginModelInterface, WapModuleListener {
	
	private static WapPlugin wapPlugin;
	private Class<?> cls;
	private Context context;
	private WapModule wapModule;
	private ParamsParcelable params;

	public static synchronized WapPlugin getInstance() {
		if (wapPlugin == null) {
			wapPlugin = new WapPlugin();
		}
		return wapPlugin;
	}

	private WapPlugin() {
	}

	@Override
	public void gotoModule(Context context, String moduleName, Class<?> cls) {
		gotoModule(context, moduleName, cls, null);
	}

	@Override
	public void gotoModule(Context context, String moduleName, Class<?> cls, ParamsParcelable params) {
		this.cls = cls;
		this.context = context;
		this.params = params;
		if (wapModule == null) {
			// The WapModule is built once from the first caller's application context and reused
			// for later calls.
			wapModule = new WapModule((Application) context.getApplicationContext());
		}
		wapModule.getRealUrl(moduleName, this);
	}

	/**
	 * Sends the address under "URL" and the payload under "DATA", and adds "PARAMS" only when
	 * parameters were given; a missing activity is logged instead of thrown.
	 */
	private void jumpTo(String url, byte[] data) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		intent.putExtra("URL", url);
		intent.putExtra("DATA", data);
		if(params != null){
			intent.putExtra("PARAMS", params);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			TaoLog.e("WapPlugin", "ActivityNotFoundException, jumpTo module fail. cls: " + cls.getName() + ";url: "
					+ url);
		}
	}
	
	public WVH5UrlPluginRuleModel addRule(String moduleName, String result){
		WapRuleParser paser = new WapRuleParser();
		WVH5UrlPluginRuleModel rs = null;
		try {
			// Any exception, including a token mismatch, is printed and yields null.
			rs = paser.saveRule(moduleName, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	@Override
	public void callback(String moduleName, String url, byte[] data, int resCode, String errorDiscription) {
		// Result code 1 with an address opens the page, code 0 shows an error toast, and other
		// codes do neither; the stored context is then cleared.
		if (resCode == 1 && url != null) {
			if(TaoLog.getLogStatus()){
				TaoLog.d("WapPlugin", "gotoModule module success. moduleName: " +moduleName +";url: " + url);
			}
			jumpTo(url, data);
		}
		if(resCode == 0){
			if(TaoLog.getLogStatus()){
				TaoLog.w("WapPlugin", "gotoModule module not exist. moduleName: " +moduleName +";url: " + url +";resCode: " + resCode +";errorDiscription: " + errorDiscription );
			}
			Toast.makeText(context, "对不起，系统出现异常", Toast.LENGTH_SHORT).show();
		}
		context = null;
	}
}
