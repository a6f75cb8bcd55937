/*
 * Wraps SsoManager to keep one shared sign-on account, stored under the fixed DEFAULT_USERNAME
 * label, holding a token and a real user name. Login, shareSsoToken, logout and getLoginUserName
 * each first push the signature whitelist, then find that account and read, store, replace or
 * remove its data. They throw CalledFromWrongThreadException on the main thread, so callers must
 * use a worker thread. Login hands the token and name to the SsoLoginRequest, which builds the
 * result. A registered listener hears of login or logout after each account-change broadcast,
 * through EventProcesser tasks that drop stale results using mToken.
 */
package com.taobao.android.ssologin;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.taobao.android.sso.SsoManager;
import com.taobao.android.sso.internal.Whitelist;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SsoLogin {
	public static final String TOKEN_TYPE = "alibaba:ssotoken";

	public static final String DEFAULT_USERNAME = "淘宝主账号";
	private SsoStatesChangedListener mListener;
	private BroadcastReceiver mAccountChangedReceiver;
	private Context mApplicationContext;
	/**
	 * Counts account-change broadcasts; each EventProcesser keeps the value it started with and
	 * may notify only if that still equals this counter.
	 */
	private int mToken = 0;
	private SsoLoginRequest mRemoteRequest ;


	
	/**
	 * Set from updateWhitelist's return, so a false return or a swallowed exception leaves it
	 * false and the next call tries again.
	 */
	private boolean mIsWhitelistUpdated=false;//是否已经更新了白名单

	public SsoLogin(SsoLoginRequest request, Context context){
		mRemoteRequest = request ;
		mApplicationContext = context.getApplicationContext();
	}

	/**
	 * Parses Whitelist.mWhitelistV as MM/dd/yyyy HH:mm:ss in the device's default time zone to get
	 * the update time in epoch milliseconds. Each Whitelist.mWhitelist string is turned into a
	 * Signature, which expects hex-encoded bytes. Cancellation, I/O and parse failures are only
	 * printed, while UnauthorizedAccessException and AuthenticatorException reach the caller.
	 */
	private void updateWhiteList() throws SsoManager.UnauthorizedAccessException, AuthenticatorException{
		try {
			if(!mIsWhitelistUpdated){
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				Date date = sdf.parse(Whitelist.mWhitelistV);
				long lastUpdated = date.getTime();

				Signature[] newSignatures = new Signature[Whitelist.mWhitelist.length];

				int i = 0 ;

				for (String keysign : Whitelist.mWhitelist) {
					newSignatures[i] =  new Signature(keysign);
					i++;
				}
				mIsWhitelistUpdated = SsoManager.updateWhitelist(mApplicationContext,newSignatures, lastUpdated);
			}
		} catch (OperationCanceledException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first account whose name equals DEFAULT_USERNAME, or null when there are none;
	 * the real user name is read separately by getUserName.
	 */
	private Account getDefaultAccount(){
		Account[] accounts= SsoManager.getAccounts(mApplicationContext);

		if(null== accounts || 0==accounts.length){
			return null;
		}
		for (Account account : accounts) {
			if (DEFAULT_USERNAME.equals(account.name)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Reads the real name from the Bundle returned by revealActualNames, keyed by the account's
	 * name. Gives null for a null account, a missing entry, or a caught and printed error.
	 */
	private String getUserName(Account account) throws SsoManager.UnauthorizedAccessException, AuthenticatorException{
		if(null== account){
			return null;
		}
		String nick = null;
		try {
			Account[] accounts = { account };
			Bundle nickNames = SsoManager.revealActualNames(mApplicationContext, accounts);
			nick = nickNames.getString(account.name);		} catch (OperationCanceledException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (RuntimeException e) {
			e.printStackTrace();
		}
		return nick;
	}

	/**
	 * Returns null when there is no default account or no readable name. Throws
	 * AuthenticatorException when the token is empty or its peek failed, since a caught failure
	 * leaves token null.
	 */
	public SsoLoginResult Login() throws IOException, SsoManager.UnauthorizedAccessException, AuthenticatorException, CertificateException{

		if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
			throw new CalledFromWrongThreadException();
		}
		// update whitelist
		updateWhiteList();

		// get default account
		Account defaultAccount = getDefaultAccount();

		if(null== defaultAccount){
			return null;
		}

		// get the ssotoken by tokentype
		String  token= null;

		try {
			token = SsoManager.peekToken(mApplicationContext, defaultAccount, TOKEN_TYPE);
		} catch (OperationCanceledException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}


		if(null == token || 0== token.length()){
			throw new AuthenticatorException("sso service has err account- empty ssotoken");
		}
		Log.i("SsoLogin", "peek ssotoken success");

		// get username
		String userName = getUserName(defaultAccount);
		if(null== userName || 0== userName.length()){
			return null;
		}
		
		Log.i("SsoLogin", "peek username success");

		//发送请求
		return mRemoteRequest.doRequest(token, userName);
	}
	
	/**
	 * With no default account it adds one; if the stored real name equals userName it only updates
	 * the token; otherwise it removes the old account and adds a new one. Returns false if that
	 * removal is refused, if either argument is null or empty, or if an error is caught.
	 */
	public boolean shareSsoToken(String token, String userName) throws SsoManager.UnauthorizedAccessException, AuthenticatorException{
		boolean result = false ;
		Log.v("SsoLogin", "shareSsoToken " + userName);

		if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
			throw new CalledFromWrongThreadException();
		}

		if(null == token  || null == userName || 0 == token.length() || 0 == userName.length()){
			return result ;
		}
		
		// update whitelist
		updateWhiteList();

		// get default account
		Account defaultAccount = getDefaultAccount();

		try{
			if(null == defaultAccount){
				SsoManager.addAccountWithToken(mApplicationContext,userName,DEFAULT_USERNAME,TOKEN_TYPE,token);
				result = true ;
			}else{
				String oldUserName = getUserName(defaultAccount);
				if(userName.equals(oldUserName)){
					SsoManager.updateToken(mApplicationContext,defaultAccount,TOKEN_TYPE,token);
					result = true ;
				}else{
					if(! SsoManager.removeAccount(mApplicationContext,defaultAccount)){
						//login no success
						return result ;
					}else{
						SsoManager.addAccountWithToken(mApplicationContext,userName,DEFAULT_USERNAME,TOKEN_TYPE,token);
						result = true ;
					}
				}

			}
			return result;
		} catch (OperationCanceledException e) {
			Log.w("SsoLogin", "share token has been canceled");
		} catch (IOException e) {
			e.printStackTrace();
		}catch (RuntimeException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Removes the default account only when its real name equals userName. With no default account
	 * getUserName yields null and nothing is removed.
	 */
	public void logout (String userName) throws SsoManager.UnauthorizedAccessException, AuthenticatorException {

		if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
			throw new CalledFromWrongThreadException();
		}
		Log.v("SsoLogin", "logout: "+userName);

		if(null == userName || 0== userName.length()){
			return ;
		}

		// update whitelist
		updateWhiteList();
		Account defaultAccount = getDefaultAccount();
		String oldTaoName = getUserName(defaultAccount);
		if(userName.equals(oldTaoName)){ //remove default account
			try {
				Log.v("SsoLogin", "logout find defaultAccount: "+userName);

				SsoManager.removeAccount(mApplicationContext, defaultAccount);
			} catch (OperationCanceledException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}	catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public String getLoginUserName() throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
		if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
			throw new CalledFromWrongThreadException();
		}
		// update whitelist
		updateWhiteList();

		Account defaultAccount = getDefaultAccount();

		return getUserName(defaultAccount);
	}

	/**
	 * Replaces any earlier listener and ignores a null one; the LOGIN_ACCOUNTS_CHANGED receiver is
	 * registered on the application context only on the first call.
	 */
	public void regSsoStateListener(final SsoStatesChangedListener listener){
		if(null == listener){
			return ;
		}

		mListener = listener;

		if(null== mAccountChangedReceiver){
			IntentFilter intentFilter = new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED");

			mAccountChangedReceiver = new AccountChangedReceiver();

			mApplicationContext.registerReceiver(mAccountChangedReceiver, intentFilter);
		}

	}

	public void unRegSsoStateListener(){
		if(null== mListener){
			return ;
		}
		mListener = null;
		if(null != mAccountChangedReceiver){
			mApplicationContext.unregisterReceiver(mAccountChangedReceiver);
			mAccountChangedReceiver =null;
		}
	}

	/**
	 * Reads the login state off the main thread and reports it on the main thread. The token
	 * becomes -1 when reading throws, or when an account exists but its name is unreadable, so
	 * that result no longer matches mToken and is dropped instead of reported as a logout.
	 */
	private class EventProcesser extends AsyncTask<Void, Void, String> {
		private int mTmpToken;

		public EventProcesser(int mTmpToken) {
			super();
			this.mTmpToken = mTmpToken;
		}

		@Override
		protected String doInBackground(Void... params) {
			String userName =null;

			try {
				userName= getLoginUserName();
				if(userName==null){
					if(getDefaultAccount()!=null){
						mTmpToken = -1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mTmpToken = -1;

			}
			return userName;
		}

		@Override
		protected void onPostExecute(String result) {
			// main thread
			if(mListener==null) return;

			// Example: two broadcasts start tasks 1 and 2; if task 1 finishes after mToken became
			// 2, its result is ignored and only task 2 reports.
			if (mTmpToken != mToken) {
				//the event processed now is droped
			} else {
				if (result != null) {
					mListener.onSsoLogin(result);
					Log.i("SsoLogin", result+"is login");
				} else {
					mListener.onSsoLogout();
					Log.i("SsoLogin", "useris logout");
				}
			}
			super.onPostExecute(result);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private class AccountChangedReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(null==mListener){
				Log.v("SsoLogin", "AccountChangedReceiver mListener is null");
				return ;
			}
			Log.v("SsoLogin", "AccountChangedReceiver onReceived");

			
			// On newer releases execute() runs tasks serially, so the thread-pool executor is used
			// there to avoid queueing behind other AsyncTasks.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				new EventProcesser(++mToken).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new EventProcesser(++mToken).execute();
			}
		}
	}


}
