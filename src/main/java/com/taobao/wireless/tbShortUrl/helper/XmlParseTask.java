/*
 * Builds the URL-shortening rules in code and installs them in the MEContainer singleton when run,
 * then raises a shared static flag that callers read through isParseOver. run creates the encode
 * list, then the decode list, hands the encode list to setEnMEntities, which builds its lookup
 * indexes, and the decode list to setDeMEntities, and sets the flag last. The flag is an
 * AtomicBoolean, so a thread that reads true also sees both lists installed; nothing in this class
 * sets it back to false.
 */
package com.taobao.wireless.tbShortUrl.helper;

import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class XmlParseTask implements Runnable{
	//处理生成URL规则的文件名称
	private String fileName;
	//用于校验是XML文件的解析是不是已经完成
	private static AtomicBoolean parseOver = new AtomicBoolean(false);
	
	public XmlParseTask(String fileName) {
		this.fileName = fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public static boolean isParseOver() {
		return parseOver.get();
	}

	public void run() {

			MEContainer instance = MEContainer.getInstance();

			//规则由代码直接创建
			LinkedList<EncodeEntity> encodeEntities = initEncodeEntitiesByCode();
			LinkedList<DecodeEntity> decodeEntities = initDecodeEntitiesByCode();
			instance.setEnMEntities(encodeEntities);
			instance.setDeMEntities(decodeEntities);

			// Setting the flag after both setters is what makes a true reading mean the rules are
			// ready; setting it earlier would let callers search a container that is empty or half
			// filled.
			parseOver.set(true);
	}
	
	private static LinkedList<EncodeEntity> initEncodeEntitiesByCode(){
		LinkedList<EncodeEntity> encodeEntities = new LinkedList<EncodeEntity>();
		
		// One array instance is shared by every encode rule below, so changing its contents
		// changes the extra keys of all of them.
		String[] paramKey ={"ut_sk"};
		//shop/shop_index.htm
		EncodeEntity s1 = new EncodeEntity("shop.m.taobao.com","/shop/shop_index.htm","id","shop_id","/s/%1$s",paramKey);
		//shop/shopIndex.htm
		EncodeEntity s2 = new EncodeEntity("shop.m.taobao.com","/shop/shopIndex.htm","id","shop_id","/s/%1$s",paramKey);
		//shop/shop_index.htm
		EncodeEntity u1 = new EncodeEntity("shop.m.taobao.com","/shop/shop_index.htm","id","user_id","/u/%1$s",paramKey);
		//shop/shopIndex.htm
		EncodeEntity u2 = new EncodeEntity("shop.m.taobao.com","/shop/shopIndex.htm","id","user_id","/u/%1$s",paramKey);
		//awp/core/detail.htm
		EncodeEntity i1 = new EncodeEntity("h5.m.taobao.com","/awp/core/detail.htm","id","id","/i/%1$s",paramKey);
		//awp/core/index.htm
		EncodeEntity i2 = new EncodeEntity("h5.m.taobao.com","/awp/core/index.htm","id","id","/i/%1$s",paramKey);
		//we/index.htm([?0-9a-zA-Z_=&amp;.]+)#account/([0-9]+)
		EncodeEntity w1 = new EncodeEntity("h5.m.taobao.com","/we/index.htm([?0-9a-zA-Z_=&amp;.]+)#account/([0-9]+)","pattern","1N,2","/w/%2$s",paramKey);
		//channel/rgn/pub_account/account.htm
		EncodeEntity w2 = new EncodeEntity("m.taobao.com","/channel/rgn/pub_account/account.htm","id","id","/w/%1$s",paramKey);
		//we/index.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)
		EncodeEntity f1 = new EncodeEntity("h5.m.taobao.com","/we/index.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)","pattern","1N,2,3","/f/%2$s/%3$s",paramKey);
		//we/detail.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)
		EncodeEntity f2 = new EncodeEntity("h5.m.taobao.com","/we/detail.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)","pattern","1N,2,3","/f/%2$s/%3$s",paramKey);
		//channel/rgn/pub_account/feed.htm[?]feedId=([0-9]+)&snsId=([0-9]+)
		EncodeEntity f3 = new EncodeEntity("m.taobao.com","/channel/rgn/pub_account/feed.htm[?]feedId=([0-9]+)&snsId=([0-9]+)","pattern","1,2","/f/%2$s/%1$s",paramKey);
		//a.m.tmall.com/i([0-9]+).htm
		EncodeEntity i3 = new EncodeEntity(null,"a.m.tmall.com/i([0-9]+).htm","pattern","1","/i/%1$s",paramKey);
		//a.m.taobao.com/i([0-9]+).htm
		EncodeEntity i4 = new EncodeEntity(null,"a.m.taobao.com/i([0-9]+).htm","pattern","1","/i/%1$s",paramKey);
		//shop([0-9]+).m.taobao.com/
		EncodeEntity s3 = new EncodeEntity(null,"shop([0-9]+).m.taobao.com/","pattern","1","/s/%1$s",paramKey);	
		
		// Add order is lookup order: in the id index s1 precedes u1 and s2 precedes u2 under the
		// same URL, so shop_id is tested before user_id, and the pattern rules are searched w1,
		// f1, f2, f3, i3, i4, s3, with the first regex found in the URL winning.
		encodeEntities.add(s1);
		encodeEntities.add(s2);
		encodeEntities.add(u1);
		encodeEntities.add(u2);
		encodeEntities.add(i1);
		encodeEntities.add(i2);
		encodeEntities.add(w1);
		encodeEntities.add(w2);
		encodeEntities.add(f1);
		encodeEntities.add(f2);
		// f3 captures feedId as group 1 and snsId as group 2, and its format's %2$s/%1$s puts them
		// in the reverse order of f1 and f2's %2$s/%3$s; e.g. feedId=7&snsId=9 captures 7 and then
		// 9.
		encodeEntities.add(f3);
		// i3, i4 and s3 have a null domain, so getUrl returns the URI alone and the host is part
		// of the regex; their unescaped dots match any character.
		encodeEntities.add(i3);
		encodeEntities.add(i4);
		encodeEntities.add(s3);
		
		return encodeEntities;
	}
	
	private static LinkedList<DecodeEntity> initDecodeEntitiesByCode(){
		LinkedList<DecodeEntity> decodeEntities = new LinkedList<DecodeEntity>();
		
		DecodeEntity s = new DecodeEntity("/s/([0-9a-zA-Z]+)","pattern","1","http://shop.m.taobao.com/shop/shop_index.htm?shop_id=%1$s");
		DecodeEntity u = new DecodeEntity("/u/([0-9a-zA-Z]+)","pattern","1","http://shop.m.taobao.com/shop/shop_index.htm?user_id=%1$s");
		DecodeEntity i = new DecodeEntity("/i/([0-9a-zA-Z]+)","pattern","1","http://a.m.taobao.com/i%1$s.htm");
		// Group 2 may be empty because of its *, and the format places it (%2$s) before the
		// fragment and group 1 inside it; e.g. /w/42 gives 42 as group 1 and an empty group 2.
		DecodeEntity w = new DecodeEntity("/w/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]*)","pattern","1,2N","http://h5.m.taobao.com/we/index.htm%2$s#account/%1$s/");
		// Here the trailing group 3 is the optional query text, placed by %3$s ahead of the
		// fragment that carries groups 1 and 2.
		DecodeEntity f = new DecodeEntity("/f/([0-9a-zA-Z]+)/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]*)","pattern","1,2,3N","http://h5.m.taobao.com/we/index.htm%3$s#detail/%1$s/%2$s/");

		// Decode rules are tried in the order added, s, u, i, w, f, and the first whose regex is
		// found anywhere in the URL is used; all are compiled while the task runs, so an invalid
		// regex throws before the flag is set and it stays false.
		decodeEntities.add(s);
		decodeEntities.add(u);
		decodeEntities.add(i);
		decodeEntities.add(w);
		decodeEntities.add(f);
		
		return decodeEntities;
	}
	
	@SuppressWarnings("unused")
	private static List<EncodeEntity> getEncodeEntities(String domain,List<String> uris,String type,String idName,String appendParam,String format){
		List<EncodeEntity> encodeEntities = new LinkedList<EncodeEntity>();
		if(isStringNull(type) || isStringNull(idName) || isStringNull(format) || uris == null || uris.isEmpty()){
			return encodeEntities;
		}
		type = type.trim();
		idName = idName.trim();
		format = format.trim();
		String[] paramKey = null;
		if(!isStringNull(appendParam)){
			paramKey = appendParam.split(",");
		}
		if(!isStringNull(domain)){
			domain = domain.trim();
		}
		
		Iterator<String> iterator = uris.iterator();
		while(iterator.hasNext()){
			String next = iterator.next();
			EncodeEntity encodeEntity = new EncodeEntity(domain,next.trim(),type,idName,format,paramKey);
			encodeEntities.add(encodeEntity);
		}
		return encodeEntities;
	}
	
	@SuppressWarnings("unused")
	private static DecodeEntity getDecodeEntity(String uri,String type,String idName,String format){
		if(isStringNull(uri) || isStringNull(type) || isStringNull(idName) || isStringNull(format)){
			return null;
		}
		uri = uri.trim();
		type = type.trim();
		idName = idName.trim();
		format = format.trim();
		DecodeEntity decodeEntity = new DecodeEntity(uri,type,idName,format);
		return decodeEntity;
	}
	
	private static boolean isStringNull(String str){
		return (str == null || str == "");
	}
	
}
