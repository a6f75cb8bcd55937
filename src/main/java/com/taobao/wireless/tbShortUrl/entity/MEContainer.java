/*
 * Holds the active encode and decode rules in one eagerly created singleton. setEnMEntities stores
 * the encode list and splits it into an index of "id" rules keyed by getUrl and an
 * insertion-ordered map of the rest; encode lookups try the exact key first, then each remaining
 * rule's regex, while decode lookups scan the decode list in order.
 */
package com.taobao.wireless.tbShortUrl.entity;

import com.taobao.wireless.tbShortUrl.util.URLParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MEContainer {
	private static MEContainer instance = new MEContainer();
	
	private  LinkedList<EncodeEntity> enMEntities = null;
	private  LinkedList<DecodeEntity> deMEntities = null;
	
	private  Map<String,List<EncodeEntity>> idEnMEntities = new HashMap<String,List<EncodeEntity>>();
	private  LinkedHashMap<String,EncodeEntity> ptEnMEntities = new LinkedHashMap<String,EncodeEntity>();
	
	private MEContainer(){}

	public static MEContainer getInstance(){
		return instance;
	}
	
	public void setEnMEntities(LinkedList<EncodeEntity> enMEntities){
		this.enMEntities = enMEntities;
		// A null or empty list returns before the indexes are cleared, leaving earlier entries in
		// place; getEncodeMatchEntity still returns null because it checks enMEntities first.
		if(enMEntities == null || enMEntities.isEmpty()){
			return;
		}
		idEnMEntities.clear();
		ptEnMEntities.clear();
		Iterator<EncodeEntity> iterator = enMEntities.iterator();
		while(iterator.hasNext()){
			EncodeEntity next = iterator.next();
			if(next.getType().equalsIgnoreCase("id")){
				// Rules sharing one getUrl value go into one list in load order, which is the
				// order getItemEncodeEntity tries their id names.
				List<EncodeEntity> list = idEnMEntities.get(next.getUrl());
				if(list == null){
					list = new ArrayList<EncodeEntity>();
				}
				list.add(next);
				idEnMEntities.put(next.getUrl(), list);
				continue;
			}
			// A repeated URL replaces the earlier rule but keeps its original position, since
			// LinkedHashMap order follows first insertion.
			ptEnMEntities.put(next.getUrl(), next);
		}
	}
	
	public void setDeMEntities(LinkedList<DecodeEntity> deMEntities) {
		this.deMEntities = deMEntities;
	}
	
	public LinkedList<EncodeEntity> getEnMEntities() {
		return enMEntities;
	}

	public LinkedList<DecodeEntity> getDeMEntities() {
		return deMEntities;
	}

	public EncodeEntity getEncodeMatchEntity(String disUrl){
		if(enMEntities == null || enMEntities.isEmpty()){
			return null;
		}
		String disUri = URLParseUtil.getURLWitchOutParam(disUrl);
		if(disUri == null || disUri ==""){
			return null;
		}
		if(idEnMEntities != null){
			List<EncodeEntity> list = idEnMEntities.get(disUri);
			if(list != null){
			   // Once the key is found, the id search result is returned even if null; the regex
			   // rules are not tried for that URL.
			   return getItemEncodeEntity(list, disUrl);
			}
		}
		Iterator<Map.Entry<String, EncodeEntity>> iterator = ptEnMEntities.entrySet().iterator();
		while(iterator.hasNext()){
			 Map.Entry<String,EncodeEntity> pair = iterator.next();
			 EncodeEntity next = pair.getValue();
			 if(next.isPatternMatch(disUrl)){
				return next;
			 }
		}
		return null;
	}
	
	private  EncodeEntity getItemEncodeEntity(List<EncodeEntity> list,String url){
		if(list == null || list.isEmpty() || url == null || url == ""){
			return null;
		}
		Iterator<EncodeEntity> iterator = list.iterator();
		while(iterator.hasNext()){
			EncodeEntity next = iterator.next();
			String idName = next.getIdName();
			// Plain substring test over the whole URL, so the first rule whose idName appears
			// anywhere wins; e.g. with shop_id then user_id, a URL holding only user_id=5 skips
			// the first and returns the second.
			int index = url.indexOf(idName);
			if(index >=0){
				return next;
			}
		}
		return null;
	}
	
	public DecodeEntity getDecodeMatchEntity(String url){
		if(deMEntities == null || deMEntities.isEmpty()){
			return null;
		}
		Iterator<DecodeEntity> iterator = deMEntities.iterator();
		while(iterator.hasNext()){
			DecodeEntity next = iterator.next();
			if(next.isPatternMatch(url)){
				return next;
			}
		}
		return null;
	}
}
