/*
 * Holds one encode rule that maps a long URL to a short-link format: the host and URI it applies
 * to, whether it is found by id or by regex, the id name, the output format and extra parameter
 * keys. getUrl joins host and URI into the text that keys the rule in MEContainer and also serves
 * as its regex. Rules of type "pattern" compile that regex at construction; other types compile it
 * on first regex use.
 */
package com.taobao.wireless.tbShortUrl.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 生成短链的实体
 */
public class EncodeEntity {
	private String domain;// 　网站的域名
	private String uri;//真实URI
	private String type;//生成短链时采取的操作
    private String converName;//短链路径名
    private String idName;//对应id名
    private String stringformat;//生成短链格式
    private String[] paramkeys;//uri后追加的其他的参数的字段名
    private Pattern matchPattern = null;//原始URI 正则匹配规则
    
    public EncodeEntity(String domain,String uri,String type,String idName,String stringformat,String[] paramkeys){
        this.domain = domain;
        this.uri = uri;
        this.type = type;
        this.idName = idName;
        this.stringformat = stringformat;
        this.paramkeys = paramkeys;
        // type must be non-null here, or equalsIgnoreCase throws NullPointerException; an invalid
        // regex in a pattern rule fails at construction.
        if(this.type.equalsIgnoreCase("pattern")){
        	matchPattern = Pattern.compile(getUrl());
        }
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUrl() {
        // With a null domain the URI alone is returned, so such rules carry the host inside uri;
        // e.g. domain "h" and uri "/a.htm" give "h/a.htm".
        return domain == null ? uri : domain + uri;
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getConverName() {
        return converName;
    }

    public void setConverName(String converName) {
        this.converName = converName;
    }

    public String[] getParamkeys() {
        return paramkeys;
    }

    public void setParamkeys(String[] paramkeys) {
        this.paramkeys = paramkeys;
    }
    
    public Pattern getMatchPattern() {
		return matchPattern;
	}

	public boolean isPatternMatch(String url){
		if(url == null || url == ""){
			return false;
		}
		if(matchPattern == null){
			matchPattern = Pattern.compile(getUrl());
		}
		Matcher matcher = matchPattern.matcher(url);
		return matcher.find();
	}
	
	public boolean isUrlMatch(String url){
		if(url == null || url == ""){
			return false;
		}
		if(type.equalsIgnoreCase("id")){
			// Id rules use plain substring search, so regex characters in the URL text have no
			// special meaning here.
			int index = url.indexOf(getUrl());
			return index >=0 ;
		}
		if(matchPattern == null){
			matchPattern = Pattern.compile(getUrl());
		}
		Matcher urlMatcher = matchPattern.matcher(url);
		// matches() needs the whole url to fit the pattern, whereas isPatternMatch accepts the
		// pattern anywhere in it.
		return urlMatcher.matches();
	}
}
