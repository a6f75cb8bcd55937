/*
 * One parsed cache rule; pattern holds the compiled regex for ruleTpye 0 and is set on first use
 * by WVCacheRuleHelper.isMatched.
 */
package android.taobao.windvane.cache;

import java.util.regex.Pattern;

public class WVURLCaCheRuleData {
	public String resourceSDName;
	public int ruleTpye; // 0 正则 1 前缀匹配字符串
	public String resourceType;
	public String resourceVersion;
	public Pattern pattern;
	public int isForPage;
	public boolean isFregment;
}
