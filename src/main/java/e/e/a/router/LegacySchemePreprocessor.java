/*
 * Rewrites the data URI of a navigation intent before the Nav router resolves it. A fixed chain of
 * prefix checks turns the app's custom schemes into web URLs; the toast scheme only shows a toast
 * and returns early. After the rewrite, a URI that has no scheme gets an `http` prefix, and the
 * text before the prefix is kept in the `URL_REFERER_ORIGIN` extra.
 */
package e.e.a.router;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.android.nav.Nav;

import app.common.AppHelper;
import util.string.StringHelper;

public class LegacySchemePreprocessor implements Nav.NavPreprocessor {
    // Turns the app's own schemes into web URLs, or shows a toast for the toast scheme.
    @Override
    public boolean beforeNavTo(Intent intent) {
        boolean debug = AppHelper.isDebug();
        String originData = intent.getDataString();
        String newData = originData;
        // An empty or absent data string returns false before any rewriting takes place.
        if (TextUtils.isEmpty(originData)) {
            return false;
        }
        if(originData.startsWith("aliqin://qinxin:goToLogin")) {
            String url = originData.substring(originData.indexOf("(") + 1, originData.contains(")") ? originData.indexOf(")") : originData.length());
            // The extracted URL is appended as is, without encoding, after `redirectURL=`.
            newData = "http://login.m.taobao.com/login.htm?redirectURL=" + url;
        } else if(originData.startsWith("aliqin://qinxin:callBrowser")) {
            String url = originData.substring(originData.indexOf("(") + 1, originData.contains(")") ? originData.indexOf(")") : originData.length());
            newData = url;
        } else if (originData.startsWith("aliqin://qinxin:toast")) {
            String text = originData.substring(originData.indexOf("(") + 1, originData.contains(")") ? originData.indexOf(")") : originData.length());
            // The text is percent-decoded before it is shown, so "a%20b" is displayed as "a b".
            Toast.makeText(AppHelper.getApplication(), Uri.decode(text), Toast.LENGTH_SHORT).show();
            // This is the only non-empty input that returns false: the intent's data is left
            // unchanged.
            return false;
        } else if (originData.startsWith("xh://sms/")) {
            // `replace` substitutes every occurrence of the prefix, not just the leading one.
            newData = originData.replace("xh://sms/", "https://telecom.example/ixnelor/conversation.htm?number=");
        } else if (originData.startsWith("xh://xh/")) {
            newData = originData.replace("xh://xh/", "https://telecom.example/ixnelor/home.htm?slotId=");
        } else if (originData.startsWith("mytel://action?web=")) {
            newData = originData.replace("mytel://action?web=", "");
        } else if (originData.startsWith("mytel://")) {
            newData = originData.replace("mytel://", "https://");
        }
        // URIs that match none of the prefixes fall through here unchanged and are still checked
        // for a scheme.
        intent.setData(Uri.parse(newData));
        String scheme = intent.getData().getScheme();
        if (scheme == null) {
            intent.putExtra("URL_REFERER_ORIGIN", newData);
            if (newData.startsWith("//")) {
                newData = StringHelper.concatTwoString("http:", newData);
            } else {
                newData = StringHelper.concatTwoString("http://", newData);
            }
            intent.setData(Uri.parse(newData));
        } else if (scheme.startsWith("//")) {
            intent.putExtra("URL_REFERER_ORIGIN", newData);
            newData = "http:"+newData;
            intent.setData(Uri.parse(newData));
        }

        if (debug) {
            intent.toString();
        }
        return true;
    }
}
