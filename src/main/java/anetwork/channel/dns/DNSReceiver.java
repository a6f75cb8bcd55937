/*
 * Turns a broadcast carrying host and address data into address lists for DnsMgr, off the
 * receiving thread. onReceive hands the context and intent to an AsyncTask, whose background step
 * runs doWithIntent. For the matching action only, that method loads a helper class by name and
 * calls its static ParserDomainIP by reflection to get a list of entries. Each entry's name and
 * raw addresses are read reflectively and turned into strings by ipToStr, and the host goes to
 * DnsMgr.onHackHost with any addresses found.
 */
package anetwork.channel.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.ReflectUtils;
import mtopsdk.common.util.TBSdkLog;

public class DNSReceiver extends BroadcastReceiver {

	private static final String TAG = "ANet.DNSReceiver";

	private Class<?> mAppStateManager_Class;

	private static final String DNS_ACTION = "setaobao.bbox.DNS";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		TBSdkLog.i(TAG,"intent:"+intent);
		new CAsyncTask(context,intent).execute(new Object());
	}

	/**
	 * Holds the receiver's context and intent so that the reflective parsing runs on the AsyncTask
	 * background thread instead of in onReceive.
	 */
	class CAsyncTask extends AsyncTask{

		private Context context;
		private Intent intent;
		public CAsyncTask(Context context, Intent intent){
			this.context = context;
			this.intent = intent;
		}

		@Override
		protected Object doInBackground(Object... params) {
			doWithIntent(context, intent);
			return null;
		}
	}

	private void doWithIntent(Context context, Intent intent) {

		String action = intent.getAction();
		if (action != null) {
			try {
				// If loading fails, the stack trace is printed and the field keeps whatever it
				// held before, so parsing goes ahead only once a load has succeeded.
				mAppStateManager_Class = Class.forName("com.taobao.securityjni.bcast.AppStateManager");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(mAppStateManager_Class != null){
				if (action.equals(DNS_ACTION)){
					Object object = ReflectUtils.invokeStaticMethod(mAppStateManager_Class.getName(), "ParserDomainIP",new Class[]{Intent.class}, intent);
					if ( object != null && object instanceof List ){
						ArrayList<?> ret = (ArrayList<?>)object;
						TBSdkLog.i(TAG, "ret :"+ret.toString());
						for ( int i = 0 ; i < ret.size(); i++ ){
							Object ob = ret.get(i);
							if (ob != null) {
								String host = "" + ReflectUtils.getField(ob, "name");
								Object  iparry = ReflectUtils.getField(ob, "ip");
								ArrayList<String> result = null;
								// Only a byte[][] field is used; each inner array is one raw
								// address, four bytes for IPv4 or sixteen for IPv6, as
								// InetAddress.getByAddress expects.
								if (iparry != null && iparry instanceof byte[][]){
									iparry = (byte[][])iparry;
									byte ip [][] = (byte[][])iparry;

									if ( host!= null && ip != null){
										int count = ip.length;
										result = new ArrayList<String>();
										for ( int j = 0; j < count; j++) {
											byte ipByte[] = ip[j];
											if (ipByte != null) {
												// 1. 将ip byte[]转换成ip 字符串
												String ipStr = ipToStr(ipByte,host);
												// 2. add结果列表中
												result.add(ipStr);
												TBSdkLog.i("TAG", "ip str:"+ ipStr);
											}
										}
									}
								}

								// Entries that yielded no address are skipped, so DnsMgr only
								// receives non-empty lists.
								if (host !=null && result !=null && result.size() > 0 ){
									DnsMgr.onHackHost(host, result);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 将byte[] 转换为ip str
	 * @param addByte
	 * @return
	 *
	 */
	private String ipToStr(byte[] addByte, String hostName) {
		String hostAddress = null;
		if ( addByte != null && hostName != null ){
			try {
				hostAddress = InetAddress.getByAddress(addByte).getHostAddress();
			} catch (UnknownHostException e) {
				TBSdkLog.e(TAG, "convert byte[] ip to Str error.", e);
			}
		}
		return hostAddress;
	}

	static void main() {
		System.out.print("test");
	}
}
