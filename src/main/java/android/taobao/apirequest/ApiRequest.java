/*
 * Collects query parameters for an API call, starting with "v" set to "*", and turns them into a
 * request URL or a signature.
 */
package android.taobao.apirequest;

import android.net.Uri;
import android.taobao.util.TaoApiSign;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiRequest {
    
    protected HashMap<String, String> params = new HashMap<String, String>();
    
    public ApiRequest() {
        super();
        params.put("v", "*");
    }
    
    public void addParams(String name, String value){
        // Null names or values are ignored; a repeated name overwrites the earlier value,
        // including "v".
        if (name != null&& value != null)
            params.put(name, value);
    }
    public String generalRequestUrl(String url)
    {
        String u = ""; 
        // A null or empty url yields an empty string.
        if(url != null && url.length() > 0){
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            String path = uri.getPath();
            if(path == null || path.length() == 0){
                builder.appendPath("");
            }
            Set<Map.Entry<String, String>> set = params.entrySet();
            Object[] ss = set.toArray();
            // Parameters are appended in HashMap iteration order, which is not fixed.
            for (int i = 0; i < ss.length; i++) 
               builder = builder.appendQueryParameter(((Map.Entry<String, String>)ss[i]).getKey(), ((Map.Entry<String, String>)ss[i]).getValue());
            u = builder.toString();
        }
        return u;
    }
    
    public String getSign(String url){
        // The url is ignored; the signature covers only the parameters.
        return TaoApiSign.getSign(params);
    }
}
