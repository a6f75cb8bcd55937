/*
 * Runnable that reports one fixed event for a liveness session. It builds a map of the session's
 * verifyToken and eventCode "1" and passes it to LivenessController.forwardReportEvent.
 */
package com.alibaba.security.rp.scanface.liveness;

import java.util.HashMap;
import java.util.Map;

public class EventReportTask implements Runnable {

    /**
     * 所属Session
     */
    public final LivenessController session;

    /**
     * 构造函数
     * @param session 所属Session
     */
    public EventReportTask(final LivenessController session) {
        this.session = session;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("verifyToken", LivenessController.getParams(session).verifyToken);
        map.put("eventCode", "1");
        LivenessController.forwardReportEvent(session, map);
    }
}
