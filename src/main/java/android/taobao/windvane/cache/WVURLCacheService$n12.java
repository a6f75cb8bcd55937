/*
 * Loads the native mobisec library when the class is initialized and exposes its decrypt_native
 * entry point, plus two helpers that write a given string to the verbose or warning log.
 */
package android.taobao.windvane.cache;

import android.util.Log;

// 类名由native库通过JNI查找，不能修改
public class WVURLCacheService$n12 {

	static {
		System.loadLibrary("mobisec");
	}

	public static native String decrypt_native(String key, int keyLength);

	public static void testLogv(String decrypted) {
		Log.v("cheatecore", decrypted);
	}
	
	public static void testLogw(String decrypted) {
		Log.w("cheatecore", decrypted);
	}
	
}
