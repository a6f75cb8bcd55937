/*
 * Tracks cache keys in a tree of named groups so related cached API data can be dropped together.
 * Each group is itself the list of its own keys and holds child groups in a map keyed by their
 * group key, which is created on first use. Invalidation deletes each key's entry through the
 * shared ApiCache instance, then walks the children depth first, building a slash path such as
 * "./home/list" for its log lines.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ApiCacheGroup extends ArrayList<String>{
	
	private static final long serialVersionUID = 6970550683221496218L;
	private String groupKey;
	/**
	 * Child groups by their own group key; it stays null until a child is looked up or added, so
	 * readers must check for null.
	 */
	private HashMap<String, ApiCacheGroup> subGroupHashMap;
	
	private void initIfNeeded(){
		if(subGroupHashMap==null){
			subGroupHashMap = new HashMap<String, ApiCacheGroup>();
		}
	}
	
	public ApiCacheGroup(String groupKey){
		this.groupKey = groupKey;
	}
	
	/**
	 * 
	 * get group key
	 * 
	 */
	public String getGroupKey(){
		return groupKey;
	}
	
	/**
	 * 
	 * invalid cache by cacheKey
	 * 
	 */
	public void invalidCache(String cacheKey){
		// Only keys this group holds are deleted; an unknown key leaves the cache untouched.
		if(contains(cacheKey)){
			remove(cacheKey);
			TaoLog.Logd(getClass().getSimpleName(), "invalidatingApiCache: " + groupKey + "  cacheKey = \"" + cacheKey +"\"");
			ApiCache.getInstance().deleteCacheData(cacheKey, 0);
		}
	}
	
	public void addApiCache(String cacheKey){
		// Keeps the list free of duplicates, so each key is deleted once per invalidation.
		if(!contains(cacheKey)){
			add(cacheKey);
		}
	}
	
	/**
	 * 
	 * Get a sub group if exist
	 * 
	 */
	public ApiCacheGroup getSubGroup(String groupKey){
		initIfNeeded();
		return subGroupHashMap.get(groupKey);
	}
	
	/**
	 * 
	 * add a sub group
	 * 
	 */
	public void addApiCacheGroup(ApiCacheGroup apiCacheGroup){
		initIfNeeded();
		
		if(apiCacheGroup!=null){
			// A child with the same group key replaces the earlier one, which drops that child's
			// keys from this tree.
			subGroupHashMap.put(apiCacheGroup.getGroupKey(), apiCacheGroup);
		}
	}
	
	/**
	 * 
	 * invalid cache group by group key
	 * 
	 */
	public void invalidCacheGroup(String groupKey){
		if(subGroupHashMap!=null){
			// Only direct children are searched; a grandchild's key is not found from here.
			ApiCacheGroup subGroup = subGroupHashMap.get(groupKey);
			if(subGroup!=null){
				subGroup.invalidAllCache();
			}
		}
	}
	
	private void invalidAllCache(String parentGroupKey){
		String cacheTree;
		if(parentGroupKey==null){
			// The root starts the path with "./"; a child named "list" under a root named "home"
			// gets "./home/list".
			cacheTree = "./" + groupKey;
		}else{
			cacheTree = parentGroupKey + "/" + groupKey;
		}
		
		for(String cacheKey : this){
			TaoLog.Logd(getClass().getSimpleName(), "invalidatingApiCache: " + cacheTree + "  cacheKey = \"" + cacheKey +"\"");
			ApiCache.getInstance().deleteCacheData(cacheKey, 0);
		}
		
		// Keys are cleared after deletion, so a second invalidation deletes nothing until keys are
		// added again; child groups stay attached.
		clear();
		
		if(subGroupHashMap!=null){
			Set<String> keySet =  subGroupHashMap.keySet();
			Iterator<String> iter = keySet.iterator();
			while(iter.hasNext()){
				String subGroupKey = iter.next();
				ApiCacheGroup subGroup = subGroupHashMap.get(subGroupKey);
				if(subGroup!=null){
					subGroup.invalidAllCache(cacheTree);
				}
			}
		}
	}
	
	/**
	 * 
	 * invalid all cache of this group and its sub groups. 
	 * 
	 */
	public void invalidAllCache(){
		invalidAllCache(null);
	}
	
	public void printMemoryStorageStructure(){
		TaoLog.Logd(getClass().getSimpleName(), "Start print ApiCacheGroup Structure:");
		printMemoryStorageStructure(null);
		TaoLog.Logd(getClass().getSimpleName(), "Finished print ApiCacheGroup Structure");
	}
	
	private void printMemoryStorageStructure(String parentGroupKey){
		String cacheTree;
		if(parentGroupKey==null){
			cacheTree = "./" + groupKey;
		}else{
			cacheTree = parentGroupKey + "/" + groupKey;
		}
		
		for(String cacheKey : this){
			TaoLog.Logd(getClass().getSimpleName(), cacheTree + "  cacheKey = \"" + cacheKey +"\"");
		}
		
		if(subGroupHashMap!=null){
			Set<String> keySet =  subGroupHashMap.keySet();
			Iterator<String> iter = keySet.iterator();
			while(iter.hasNext()){
				String subGroupKey = iter.next();
				ApiCacheGroup subGroup = subGroupHashMap.get(subGroupKey);
				if(subGroup!=null){
					subGroup.printMemoryStorageStructure(cacheTree);
				}
			}
		}
	}
}
