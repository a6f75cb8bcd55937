/*
 * Handles incoming command events whose value has the form cdn=<host>&resourceId=<path>&md5=<md5>,
 * and turns them into a config index update. onEvent hands the work to the shared scheduled
 * executor; there parseValue splits the value into an XcmdInfo. When host and path are both
 * present, it builds an https URL and passes it with the md5 to ConfigCenter.updateIndex.
 */
package com.taobao.orange.xcmd;

import android.text.TextUtils;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OThreadPoolExecutorFactory;
import com.taobao.orange.util.OLog;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

public class ConfigXcmdListener implements IMTOPDataObject, NewXcmdListener {
    private static final String TAG = "ConfigXcmdListener";

    private static final String XCMD_VALUE_SEPARATE = "&";

    @Override
    public void onEvent(final NewXcmdEvent oXcmd) {
        // A null event is logged and dropped before anything is scheduled.
        if(oXcmd == null){
            OLog.e(TAG,"oXcmd null");
            return;
        }
        OLog.i(TAG, null,"onEvent", oXcmd.getValue());
        //value格式：cdn=<host>&resourceId=<path>&md5=<md5>
        OThreadPoolExecutorFactory.getScheduledExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String value = oXcmd.getValue();
                XcmdInfo data = parseValue(value);
                if (data == null) {
                    return;
                }
                if (!TextUtils.isEmpty(data.cdn) && !TextUtils.isEmpty(data.resourceId)) {
                    StringBuilder indexUrl = new StringBuilder();
                    indexUrl.append("https://").append(data.cdn).append("/").append(data.resourceId);
                    ConfigCenter.getInstance().updateIndex(indexUrl.toString(), data.md5);
                }
            }
        });
    }

    private XcmdInfo parseValue(String xcmdValue){
        if(TextUtils.isEmpty(xcmdValue)){
            OLog.e(TAG, "parseValue value null");
            return null;
        }
        // split takes a regex, but & has no special meaning in one, so it splits on each literal
        // ampersand.
        String[] temp = xcmdValue.split(XCMD_VALUE_SEPARATE);
        if(temp==null){
            return null;
        }
        XcmdInfo info = new XcmdInfo();
        for(String t : temp){
            if(t!=null){
                // With no '=' in a token, index is -1 and substring(0) yields the whole token.
                int index = t.indexOf("=");
                String value = t.substring(index+1);
                // Keys are matched by prefix, and a repeated key keeps its last value.
                if(t.startsWith(XcmdInfo.XCMD_KEY_CDN)){
                    info.cdn = value;
                }else if(t.startsWith(XcmdInfo.XCMD_KEY_MD5)){
                    info.md5 = value;
                }else if(t.startsWith(XcmdInfo.XCMD_KEY_RESOURCEID)){
                    info.resourceId = value;
                }
            }
        }
        // Returned even when no token matched, leaving every field null so the caller skips the
        // update.
        return info;
    }

    static class XcmdInfo{
        public String cdn;
        public String resourceId;
        public String md5;
        public static final String XCMD_KEY_CDN = "cdn";
        public static final String XCMD_KEY_MD5 = "md5";
        public static final String XCMD_KEY_RESOURCEID = "resourceId";

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(XCMD_KEY_CDN).append("=").append(cdn);
            builder.append(XCMD_KEY_RESOURCEID).append("=").append(resourceId);
            builder.append(XCMD_KEY_MD5).append("=").append(md5);
            return builder.toString();
        }
    }
}
