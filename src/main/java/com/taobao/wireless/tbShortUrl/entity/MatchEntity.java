/*
 * Holds a source-URL regex, a rule type and a short-URL format, compiling the regex when src is
 * set through the constructor or setSrc and is not null. isUrlMatch searches a URL for that regex
 * anywhere in it, and isEntityBlank reports whether src or item is missing.
 */
package com.taobao.wireless.tbShortUrl.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchEntity {
	private String src;//源url规则
	private String type;//规则类型
	private String item;//短URL格式
	private Pattern urlPattern = null;//源url规则匹配对象
	
	public MatchEntity(){}
	public MatchEntity(String src, String type, String item) {
		super();
		this.src = src;
		this.type = type;
		this.item = item;
		if(src != null && src != ""){
			urlPattern = Pattern.compile(src);
		}
	}
	
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
		// When src is null the previous pattern stays, so urlPattern can differ from src.
		if(src != null && src != ""){
			urlPattern = Pattern.compile(src);
		}
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}

	public boolean isUrlMatch(String url){
		if(url == null || url == ""){
			return false;
		}
		Matcher urlMatcher = urlPattern.matcher(url);
		return urlMatcher.find();
	}

	public String getItemSrctUrl(String url) {
		return null;
	}

	public String getItemShortUrl(String url) {
		return null;
	}

	public boolean isEntityBlank(){
		return src==null || src=="" || item==null || item=="";
	}
	
	
	@Override
	public String toString() {
		return "MatchEntity [src=" + src + ", type=" + type + ", item="
				+ item + "]";
	}
	
}
