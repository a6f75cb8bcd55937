/*
 * Holds login session state as public fields: identifiers, tokens, expiry times, values from the
 * previous session, and cookies. update copies another instance's fields into this one, field by
 * field. toString and its two helpers render the whole state as one line of text.
 */
package com.taobao.login4android.session;

import com.taobao.login4android.session.cookies.LoginCookie;

import java.util.ArrayList;
import java.util.List;

public class SecureSession {
    public String  mUserId;
    public String  mSid;
    public String  mNick;
    public String mUserName;
    public String mEcode;
    public String[] mSsoDomainList;
    public String mHeadPicLink;
    public boolean mIsCommentUsed;    //是否用过评价

    public long mSessionExpiredTime; //session过期的时间
    public long mLoginTime; // 本次登录的时间

    public long mHavanaSsoTokenExpiredTime;

    public String mOldSid;
    public String mOldUserId;
    public String mOldNick;

    public List<LoginCookie> mCookie = new ArrayList<>();   //cookie列表
    public int mInjectCookieCount;  //是否完成cookie注入标记

    public String mAutoLoginToken;
    public String mSsoToken;
    public String mHavanaSsoToken;

    public String mEventTrace;

    public SecureSession() {
        super();
    }

    /**
     * A null argument leaves this session unchanged; otherwise scalar fields are overwritten, even
     * with nulls or zeros from the source.
     */
    public void update(SecureSession sessinModel) {
        if (null != sessinModel) {
            mUserId = sessinModel.mUserId;
            mSid = sessinModel.mSid;
            mSessionExpiredTime=sessinModel.mSessionExpiredTime;
            mHavanaSsoTokenExpiredTime=sessinModel.mHavanaSsoTokenExpiredTime;

            mEcode = sessinModel.mEcode;
            mNick = sessinModel.mNick;
            mUserName = sessinModel.mUserName;
            mIsCommentUsed = sessinModel.mIsCommentUsed;
            mLoginTime = sessinModel.mLoginTime;
            mHeadPicLink = sessinModel.mHeadPicLink;
            
            mOldSid = sessinModel.mOldSid;
            mOldUserId = sessinModel.mOldUserId;
            mOldNick = sessinModel.mOldNick;
            mInjectCookieCount = sessinModel.mInjectCookieCount;
            
            // A null cookie list in the source keeps the current cookies; otherwise the list is
            // emptied and refilled with the same LoginCookie objects, not copies of them.
            if (sessinModel.mCookie != null) {
                mCookie.clear();
                mCookie.addAll(sessinModel.mCookie);
            }
            
            mAutoLoginToken = sessinModel.mAutoLoginToken;
            mSsoToken = sessinModel.mSsoToken;
            mHavanaSsoToken = sessinModel.mHavanaSsoToken;

            
            // The domain list is copied into a new array only when the source has at least one
            // entry; a null or empty source list keeps the current value.
            if (sessinModel.mSsoDomainList != null && sessinModel.mSsoDomainList.length > 0) {
                mSsoDomainList = new String[sessinModel.mSsoDomainList.length];
                for (int i = 0; i < sessinModel.mSsoDomainList.length; i++) {
                    mSsoDomainList[i] = sessinModel.mSsoDomainList[i];
                }
            }

            mEventTrace=sessinModel.mEventTrace;
        }
    }
    
    @Override
    public String toString(){
        return "<" + "userid=" + mUserId + ",name="+mUserName+ ",sid=" + mSid + ",headpic=" + mHeadPicLink
                + ",sessionExpire=" + mSessionExpiredTime + ",ecode=" + mEcode + ",nick=" + mNick + ",mLoginTime="
                + mLoginTime + ",mIsCommentUsed=" + mIsCommentUsed + ",oldSid=" + mOldSid
                + ",oldNick=" + mOldNick + ",oldUSerId=" + mOldUserId + ",mInjectCookieCount="
                + mInjectCookieCount + ",oldNick=" + mOldNick +",mAutoLoginToken="+mAutoLoginToken+",ssoToken="+mSsoToken+",mHavanaSsoToken="
                + mHavanaSsoToken + ",havanaExpire=" + mHavanaSsoTokenExpiredTime+",mSsoDomainList="+ arrayToString(mSsoDomainList)+",eventTrace = "+mEventTrace
                + ",cookie=" + listToString(mCookie) + ">";
    }
    
    /**
     * Each cookie is followed by a dollar sign, so two cookies give <c1$c2$> and an empty list
     * gives <>.
     */
    public String listToString(List<LoginCookie> list){
        if(null == list){
            return "<null>";
        }
        
        String res = "<";
        for(LoginCookie coo:list){
            res += coo.toString() + "$";
        }
        
        return res + ">";
    }

    /**
     * Each item is followed by a comma, so {"a","b"} gives [a,b,], an empty array gives [] and
     * null gives [null].
     */
    public String arrayToString(String[] aar){
        if(null == aar){
            return "[null]";
        }

        String res = "[";
        for(String item:aar){
            res += item + ",";
        }

        return res + "]";
    }
}
