/*
 * Keeps process-wide statistics settings in one eagerly built instance: app key and secret,
 * channel, context, and the current and last-known user nick and id. A non-empty nick or id is
 * written in encoded form to the private UTMCBase preferences and read back when a context is set,
 * so the last-known values survive restarts. Setting the key or the context starts the log
 * transfer once both are present.
 */
package com.ut.mini;

import android.content.Context;
import android.content.SharedPreferences;

import com.ut.mini.util.ByteCodec;
import com.ut.mini.util.StringChecker;
import com.ut.mini.core.UTMCLogTransferMain;
import com.ut.mini.log.UTMCLogger;

import java.io.UnsupportedEncodingException;

public class UTMCStatConfig {
	private static UTMCStatConfig s_instance = new UTMCStatConfig();
	private Context mContext = null;
	private String mAppkey = null;
	private String mAppSecret = null;
	private String mChannel = null;
	private String mUsernick = null;
	private String mLUsernick = null;
	private String mUserid = null;
	private String mLUserid = null;
	private boolean mIsSecuritySDKSupportOn = false;

	private UTMCStatConfig() {
	}

	/**
	 * Runs only when both app key and context are set, so setKey and setContext can be called in
	 * either order.
	 */
	private void _ActiveTransder() {		
		if ((mAppkey != null) && (mContext != null)) {
			UTMCLogTransferMain.getInstance().transferLog(null);
		}
	}

	/**
	 * The current id follows every call, even null or empty, while the last-known id and its
	 * stored copy change only for a non-empty id, so clearing the id keeps the last one.
	 */
	private void _setUserid(String uid) {		
		mUserid = uid;

		if (!StringChecker.isEmpty(uid))
			mLUserid = mUserid;

		if ((!StringChecker.isEmpty(uid)) && (mContext != null)) {
			try {
				SharedPreferences.Editor sp = mContext.getSharedPreferences("UTMCBase", Context.MODE_PRIVATE).edit();
				// Stored under _luid after ByteCodec.encode with argument 2; setContext decodes it
				// with the same argument.
				sp.putString("_luid", new String(ByteCodec.encode(
						uid.getBytes("UTF-8"), 2)));
				sp.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same rules as _setUserid, stored under _lun.
	 */
	private void _setUsernick(String usernick) {		
		mUsernick = usernick;

		if (!StringChecker.isEmpty(usernick))
			mLUsernick = mUsernick;

		if ((!StringChecker.isEmpty(usernick)) && (mContext != null)) {
			try {
				SharedPreferences.Editor sp = mContext.getSharedPreferences("UTMCBase", Context.MODE_PRIVATE).edit();
				sp.putString("_lun", new String(ByteCodec.encode(
						usernick.getBytes("UTF-8"), 2)));
				sp.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public static UTMCStatConfig getInstance() {
		return s_instance;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	public String getAppkey() {		
		return mAppkey;
	}

	public String getChannel() {		
		return mChannel;
	}

	public Context getContext() {		
		return mContext;
	}

	public String getLongLoginUsernick() {		
		return mLUsernick;
	}

	public String getLongLoingUserid() {
		return mLUserid;
	}

	public String getUserid() {
		return mUserid;
	}

	public String getUsernick() {		
		return mUsernick;
	}

	public boolean isSecuritySDKSupportOn() {		
		return mIsSecuritySDKSupportOn;
	}

	public void setChannel(String channel) {
		mChannel = channel;
	}

	/**
	 * A null context keeps the old one but still tries to start the transfer; stored values
	 * replace any last-known values already in memory.
	 */
	public void setContext(Context context) {		
		if (context != null) {
			mContext = context;
			SharedPreferences sp = mContext.getSharedPreferences("UTMCBase", Context.MODE_PRIVATE);
			String lun = sp.getString("_lun", "");
			if (!StringChecker.isEmpty(lun)) {
				try {
					// The stored string is turned into bytes with the default charset before
					// decoding.
					mLUsernick = new String(ByteCodec.decode(lun.getBytes(),
							2), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			String luid = sp.getString("_luid", "");
			if (!StringChecker.isEmpty(luid)) {
				try {
					mLUserid = new String(ByteCodec.decode(luid.getBytes(),
							2), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		_ActiveTransder();
	}

	public void setKey(String key, String secret) {		
		mAppkey = key;
		mAppSecret = secret;

		_ActiveTransder();
	}

	public void turnOnDebug() {		
		UTMCLogger.setDebug(true);
	}

	public void turnOnSecuritySDKSupport(String appkey) {		
		// Also replaces the app key, but unlike setKey does not start the log transfer.
		mIsSecuritySDKSupportOn = true;
		mAppkey = appkey;
	}

	public void updateUserAccount(String usernick, String uid) {		
		_setUsernick(usernick);
		_setUserid(uid);
	}
}
