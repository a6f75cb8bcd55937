/*
 * Groups the IDs of separately issued API calls so that one handle can cancel all of them
 * together.
 */
package android.taobao.apirequest;

import java.util.Vector;
import java.util.concurrent.Future;

public class CombineApiID extends ApiID {
	Vector<ApiID> idVector = new Vector<ApiID>();
	
	CombineApiID(Future<ApiResult> id, ApiConnector conn) {
		super(id, conn);
	}
	
	
	void add(ApiID id) {
		if(!idVector.contains(id)){
			idVector.add(id);
		}
	}
	
	/**
	 * Cancels each grouped ID through the request manager and returns true whatever each cancel
	 * reports.
	 */
	static boolean cancelConnect(CombineApiID ids) {
		int size = ids.idVector.size();
		ApiID id;
		for(int i = 0; i < size; i++){
			id = ids.idVector.elementAt(i);
			ApiRequestMgr.getInstance().cancelConnect(id);
		}
		return true;
	}
}
