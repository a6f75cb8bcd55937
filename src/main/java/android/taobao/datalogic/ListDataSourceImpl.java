/*
 * List data source that fetches each page synchronously through ApiRequestMgr with its
 * MTOPListConnectorHelper, giving every page its own cache key. With an ApiProperty, the key
 * prefix and cache policies come from it. Without one, a key built from this instance's index is
 * used, and clearCache later deletes those recorded keys.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.apirequest.ApiCache;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.MTOPListConnectorHelper;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;

import java.util.ArrayList;

public class ListDataSourceImpl extends ListDataSource
{
    /**
     * Shared counter; each constructor takes its next value so every instance gets a distinct
     * temporary key prefix.
     */
    static int tempKeyIndex = 0;
    private int mTempKeyIndex;
    private ArrayList<String> tempCacheKey=new ArrayList<String>();
    protected MTOPListConnectorHelper helper;
    private ApiProperty apiProperty;
    public ListDataSourceImpl(MTOPListConnectorHelper helper, int catchType,Application context,ApiProperty apiProperty)
    {
        super(helper, catchType,context);
        this.helper = helper;
        this.apiProperty=apiProperty;
        mTempKeyIndex = tempKeyIndex++;
    }

    public ListDataSourceImpl(MTOPListConnectorHelper helper,Application context,ApiProperty apiProperty)
    {
        super(helper,context);
        this.helper = helper;
        this.apiProperty=apiProperty;
        mTempKeyIndex = tempKeyIndex++;
    }

    @Override
    protected Object getRemoteData(Parameter p)
    {
    	helper.setParam(p);
    	String key=null;
    	ApiProperty apiProperty_temp=new ApiProperty();
    	if ( p != null && apiProperty != null )
    	{
    		// Example: cache key "goods" and a parameter printing "p=2" give "goods page:p=2".
    		key=apiProperty.getCacheKey()+" page:"+p.toString();
    		apiProperty_temp.setCacheKey(key);
    		apiProperty_temp.setCachePolicy(apiProperty.getCachePolicy());
    		apiProperty_temp.setCacheStoragePolicy(apiProperty.getCacheStoragePolicy());
    	}
    	else if ( p != null )
    	{
    		key="listTempKey:index="+mTempKeyIndex+" page:"+p.toString();
    		apiProperty_temp.setCacheKey(key);
    		apiProperty_temp.setCachePolicy(8);
    		apiProperty_temp.setCacheStoragePolicy(2);
    	}
    	// When p is null, no key or policy is set on apiProperty_temp.
    	Object obj= ApiRequestMgr.getInstance().syncConnect(helper,apiProperty_temp);
    	// Only exact PageDataObject results fetched under the temporary key are recorded, since
    	// entries under a caller's ApiProperty key are not this instance's to delete.
    	if(obj!=null && obj.getClass()==PageDataObject.class && key!=null && apiProperty == null ){
    		tempCacheKey.add(key);
    	}
        return obj;
    }

	@Override
	public void clearCache() {
		super.clearCache();
		
		for ( String cKey : tempCacheKey )
		{
        	// Deletes each recorded key, then empties the list so a later call does not delete the
        	// same keys again.
        	ApiCache.getInstance().deleteCacheData(cKey, 0);
		}
		tempCacheKey.clear();
	}

	public void setApiProperty(ApiProperty apiProperty) {
		this.apiProperty = apiProperty;
	}

	@Override
	public DLConnectorHelper getConnectHelper() {
		return this.helper;
	}
	
}
