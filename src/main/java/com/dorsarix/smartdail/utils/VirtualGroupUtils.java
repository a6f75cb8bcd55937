/*
 * Tracks, for each phone number, which SIM slots mark it as a virtual-group member, storing the
 * slots as bits of a long. Instance methods pass calls to a VirtualGroupDao held by a lazily
 * created singleton. The static helpers read and update DailApplication.virtualContactCacheMap so
 * that membership checks don't query the database. To add or remove a slot, a helper loads the
 * record by number, flips one slot bit, writes the record back and then puts it into the cache.
 * Every static check and change does nothing when PreferenceHelper.getUserID() is empty.
 */
package com.dorsarix.smartdail.utils;

import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.VirtualGroupDao;
import com.dorsarix.smartdail.model.VirtualGroupInfo;

import java.util.concurrent.ConcurrentHashMap;

public class VirtualGroupUtils {
	private VirtualGroupDao vgDao;
	private static VirtualGroupUtils vgUtils;
	
	public VirtualGroupUtils(){
		vgDao = new VirtualGroupDao(DailApplication.mContext);
	}
	
	public static synchronized VirtualGroupUtils getInstance(){
		if (vgUtils == null) {
			vgUtils = new VirtualGroupUtils();
		}
		return vgUtils;
	}
	
	public static synchronized void onDestroy(){
		vgUtils = null;
	}
	
	/**
	 * Clears the singleton before closing the DAO, so a later getInstance() builds a fresh
	 * instance; this instance must not be used again because vgDao is now null.
	 */
	public void destroy(){
		onDestroy();
		vgDao.destroy();
		vgDao = null;
	}
	
	public void addNumberToVirtualGroup(VirtualGroupInfo virtualGroupInfo){
		vgDao.saveVirtualGroupInfo(virtualGroupInfo);
	}
	
	public VirtualGroupInfo queryVirtualGroupInfoById(long id){
		return vgDao.queryVirtualGroupInfoById(id);
	}
	
	public VirtualGroupInfo queryVirtualGroupInfoById(String number){
		return vgDao.queryVirtualGroupInfoByNumber(number);
	}
	
	/**
	 * Submits queryAll to the shared executor and returns at once; queryAllVirtualMembersSync does
	 * the same work on the calling thread.
	 */
	public void queryAllVirtualMembers(){
		DailApplication.executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				vgDao.queryAll();
			}
		});
	}
	
	public void queryAllVirtualMembersSync(){
		vgDao.queryAll();
	}
	
	/**
	 * The slot update is queued only while PreferenceHelper.getUpgradeContactDB() returns false.
	 */
	public void upgradeDB(final int slotID){
		if (!PreferenceHelper.getUpgradeContactDB()) {
			DailApplication.executorService.submit(new Runnable() {
				
				@Override
				public void run() {
					vgDao.updateAllContactSlotID(slotID);
				}
			});
		}
	}
	
	public void updateNumberToVirtualGroup(VirtualGroupInfo virtualGroupInfo){
		vgDao.updateVirtualGroupInfo(virtualGroupInfo);
	}
	
	public void deteleNumberFromVirtualGroup(long id){
		vgDao.deleteVirtualGroupInfo(id);
	}
	
	public int getCount(){
		return vgDao.queryCount();
	}
	
	/**
	 * Returns false when no user ID is set, the cache is null or empty, or the number has no
	 * cached record; otherwise it tests the slotID bit of the cached mask.
	 */
	public static boolean isVirtualMemberInSlotID(String vgInfo, int slotID){
		boolean isMember = false;
		if (!TextUtils.isEmpty(PreferenceHelper.getUserID())) {
			if (DailApplication.virtualContactCacheMap != null && DailApplication.virtualContactCacheMap.size() > 0) {
				VirtualGroupInfo vg = DailApplication.virtualContactCacheMap.get(vgInfo);
				if (vg != null) {
					isMember = judgeSlotGroup(vg.getSlotID(), slotID);
				}
			}
		}
		return isMember;
	}
	
	public static boolean isVirtualMember(String vgInfo){
		boolean isVirtualMember = false;
		if (!TextUtils.isEmpty(PreferenceHelper.getUserID())) {
			if (DailApplication.virtualContactCacheMap != null && DailApplication.virtualContactCacheMap.size() > 0) {
				// Checks slots 0, 1 and 2 only and stops at the first match.
				for (int i = 0; i < 3; i++) {
					if (isVirtualMemberInSlotID(vgInfo, i)) {
						isVirtualMember = true;
						break;
					}
				}
			}
		}
		return isVirtualMember;
	}
	
	public static boolean isVirtualMemberInCurrentSlotID(String vgInfo){
		return isVirtualMemberInSlotID(vgInfo, DailApplication.mCurrentSlotID);
	}
	
	public static void addNumberToVirtualGroupBySlotID(String number, int slotID){
		// Numbers already cached as members of this slot are skipped, so repeating the call writes
		// nothing.
		if (!TextUtils.isEmpty(PreferenceHelper.getUserID()) && !TextUtils.isEmpty(number) && !isVirtualMemberInSlotID(number, slotID)) {
			VirtualGroupInfo virtualGroupInfo;
			// 先从虚拟组查询，如果有，则更新
			virtualGroupInfo = VirtualGroupUtils.getInstance().queryVirtualGroupInfoById(number);
			if (virtualGroupInfo != null) {
				// Example: a stored mask of 1 (slot 0) with slotID 1 becomes 1 | 2 = 3.
				long slotIDNew = VirtualGroupUtils.setSlotIndex(virtualGroupInfo.getSlotID(), slotID);
				virtualGroupInfo.setSlotID(slotIDNew);
				VirtualGroupUtils.getInstance().updateNumberToVirtualGroup(virtualGroupInfo);
			} else {
				// A new record gets id -1 and a mask that holds only the requested slot bit.
				virtualGroupInfo = new VirtualGroupInfo(-1, number, VirtualGroupUtils.setSlotIndex(0, slotID));
				VirtualGroupUtils.getInstance().addNumberToVirtualGroup(virtualGroupInfo);
			}
			if (DailApplication.virtualContactCacheMap != null) {
				DailApplication.virtualContactCacheMap.put(number, virtualGroupInfo);
			} else {
				DailApplication.virtualContactCacheMap = new ConcurrentHashMap<String, VirtualGroupInfo>();
				DailApplication.virtualContactCacheMap.put(number, virtualGroupInfo);
			}
			
		}
	}
	
	public static void addNumberToVirtualGroup(String number){
		addNumberToVirtualGroupBySlotID(number, DailApplication.mCurrentSlotID);
	}
	
	public static void deleteNumberFromVirtualGroup(String vgInfo, int slotID){
		if (!TextUtils.isEmpty(PreferenceHelper.getUserID())) {
			VirtualGroupInfo virtualGroupInfo = VirtualGroupUtils.getInstance().queryVirtualGroupInfoById(vgInfo);
			if (virtualGroupInfo != null) {
				// Example: a mask of 3 with slotID 0 becomes 3 & ~1 = 2; the record is updated and
				// re-cached, not deleted, even when its mask reaches 0.
				long slotIDNew = VirtualGroupUtils.removeSlotIndex(virtualGroupInfo.getSlotID(), slotID);
				virtualGroupInfo.setSlotID(slotIDNew);
				VirtualGroupUtils.getInstance().updateNumberToVirtualGroup(virtualGroupInfo);
			}
			if (virtualGroupInfo != null && DailApplication.virtualContactCacheMap != null) {
				DailApplication.virtualContactCacheMap.put(vgInfo, virtualGroupInfo);
			}
		}
	}
	
	/**
	 * Slot indexes are bit positions, so slot 0 is value 1, slot 1 is 2 and slot 2 is 4;
	 * judgeSlotGroup tests the same bit.
	 */
	public static long setSlotIndex(long slotID, int slotIndex){
		return  slotID | (1 << slotIndex);
	}
	
	public static long removeSlotIndex(long slotID, int slotIndex){
		return  slotID & (~(1 << slotIndex));
	}
	
    public static boolean judgeSlotGroup(long slotID, int slotIndex){
    	return ((1 << slotIndex) & slotID) != 0;
    }
}
