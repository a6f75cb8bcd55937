/*
 * Plain mutable holder for one result: a source URL, an integer parse type and an item URL, with a
 * no-argument constructor, an all-fields constructor and a toString that prints all three fields.
 */
package com.taobao.wireless.tbShortUrl.entity;

public class CodeResult {
	private String srcUrl;//源URL
	private Integer parseType;//URL种类
	private String itemUrl;//短格式URL
	
	public CodeResult(){}
	
	/**
	 * Stores the three arguments as given, without checks, so any of them may be null.
	 */
	public CodeResult(String srcUrl,Integer parseType,String itemUrl){
		this.srcUrl = srcUrl;
		this.parseType = parseType;
		this.itemUrl = itemUrl;
	}
	
	public String getSrcUrl() {
		return srcUrl;
	}
	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}
	public Integer getParseType() {
		return parseType;
	}
	public void setParseType(Integer parseType) {
		this.parseType = parseType;
	}
	public String getItemUrl() {
		return itemUrl;
	}
	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	@Override
	public String toString() {
		return "CodeResult [srcUrl=" + srcUrl + ", parseType=" + parseType
				+ ", itemUrl=" + itemUrl + "]";
	}
}
