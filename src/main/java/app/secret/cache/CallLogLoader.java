/*
 * Runnable that loads the call logs of one slot for the logged-in user and posts them to the
 * CallManager's UI handler, tagged with the caller-chosen msgWhat.
 */
package app.secret.cache;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.CallLog;
import com.syrelia.ixnelor.model.greendao.CallLogDao;
import com.syrelia.ixnelor.tools.CallManager;
import com.taobao.login4android.Login;

import java.util.List;

public class CallLogLoader implements Runnable {
    public final CallManager callManager;
    public final long slotId;
    public final int msgWhat;

    public CallLogLoader(CallManager callManager, long slotId, int msgWhat) {
        this.callManager = callManager;
        this.slotId = slotId;
        this.msgWhat = msgWhat;
    }


    @Override
    public void run() {
        // Newest first by call time and capped at 300 rows; the database query runs on whatever
        // thread runs this task.
        List<CallLog> logs = SecretNumberManager.getInstance()
                .daoSession.getCallLogDao()
                .queryBuilder().where(CallLogDao.Properties.SlotId.eq(slotId),
                        CallLogDao.Properties.UserId.eq(Login.getUserId())
                ).limit(300)
                .orderDesc(CallLogDao.Properties.CallTime)
                .list();

        // The message's what is always 1; msgWhat travels as arg1 and the list as obj, so the
        // handler tells requests apart by arg1.
        callManager.uiHandler.obtainMessage(1, msgWhat, 0, logs).sendToTarget();
    }
}
