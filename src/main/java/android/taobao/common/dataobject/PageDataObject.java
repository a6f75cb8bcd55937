/*
 * Holds one page of list results: request result, error code and text, total count, cache flag and
 * item array. isSuccess treats a missing error code as success and otherwise requires exactly
 * "SUCCESS".
 */
package android.taobao.common.dataobject;

import android.taobao.apirequest.ApiResult;
import android.text.TextUtils;

public class PageDataObject {
	
	/** 请求结果 */
	public ApiResult result;
	
	/** 数据错误码 */
	public String errorCode;
	
	/** 数据错误描述*/
	public String errStr;
	
	/** 查询返回的总数据数量 */
    public int totalnum = -1;
    
    /** 标识是否为缓存的数据 */
    public boolean isCached = false;
    public int dealedTime = 0;
    /** 返回的商品列表， 如果data中存放的列表则使用该字段*/
    public ItemDataObject[] data = null;
    
	/** 非法的翻页返回值 */
	public static final int INVALID_PAGE_SIZE = -2;

	
    public PageDataObject() {
    	
    }
    
	/**
	 * 判断后台返回的数据是否为无错误
	 * 
	 * @return true，表示数据成功获取
	 */
	public boolean isSuccess(){
		// The comparison is case-sensitive, so "success" counts as failure.
		if (errorCode != null) {
			return TextUtils.equals(errorCode, "SUCCESS");
		} 
		return true;
	}
}
