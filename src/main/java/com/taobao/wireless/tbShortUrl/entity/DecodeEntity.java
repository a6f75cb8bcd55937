/*
 * Holds one decode rule: a regular expression for a short URI plus the id name, format string and
 * action type that go with it. The regex is compiled once in the constructor, and isPatternMatch
 * tests a URL against it by search, so MEContainer picks the first rule whose pattern occurs
 * anywhere in the URL.
 */
package com.taobao.wireless.tbShortUrl.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析的实体
 */
public class DecodeEntity {
	private String type;//解析采取的操作
	private String shortUri;//短链URI 正则表达式
    private String idName;//对应参数名
    private String stringformat;//解析URI　格式
    private Pattern matchPattern = null;//短链URI 正则匹配规则
    
    public DecodeEntity(String shortUri,String type,String idName,String stringformat){
    	this.shortUri = shortUri;
    	this.type = type;
    	this.idName = idName;
    	this.stringformat = stringformat;
    	// Compiling here makes a malformed shortUri throw PatternSyntaxException at construction;
    	// setShortUri does not recompile, so matching keeps using the pattern compiled here.
    	matchPattern = Pattern.compile(shortUri);
    }
    
	public String getShortUri() {
		return shortUri;
	}
	public void setShortUri(String shortUri) {
		this.shortUri = shortUri;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIdName() {
		return idName;
	}
	public void setIdName(String idName) {
		this.idName = idName;
	}
	public String getStringformat() {
		return stringformat;
	}
	public void setStringformat(String stringformat) {
		this.stringformat = stringformat;
	}

	public Pattern getMatchPattern() {
		return matchPattern;
	}
	
	public boolean isPatternMatch(String url){
		if(url == null || url == ""){
			return false;
		}
		if(matchPattern == null){
			matchPattern = Pattern.compile(shortUri);
		}
		Matcher matcher = matchPattern.matcher(url);
		return matcher.find();
	}
}
