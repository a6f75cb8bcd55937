/*
 * Holds the trace task parsed from a status query response: mode, task id, session and a timing
 * strategy. makeInfo builds it from a JSON object and delegates the strategy part to
 * Strategy.makeStrategy, and isStop later compares the strategy's deadline with the current clock.
 * A parse problem yields null rather than an exception.
 */
package com.taobao.tao.log.query;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TaskStatusInfo implements IMTOPDataObject {

    public enum TraceMode {
        REALTIME, BATCH, OTHERS
    }

    public static class Strategy implements IMTOPDataObject {
        public long returnTime;
        public long endTime;
        public int executeTimes;
        public int queryFrequency;
        public TraceMode type;
        public String security;
        public Object extension;

        /**
         * Converts returnTime, read as seconds, into an absolute deadline in milliseconds:
         * returnTime 60 read at clock 1000 gives endTime 61000. A null object or a missing integer
         * field raises NullPointerException through unboxing and makes the result null; type and
         * extension are not filled here.
         */
        public static Strategy makeStrategy(JSONObject jsStrategy) {
            Strategy strategy = null;
            try {
                strategy = new Strategy();
                strategy.returnTime = jsStrategy.getLong("returnTime");
                strategy.endTime = System.currentTimeMillis() + strategy.returnTime * 1000;
                strategy.executeTimes = jsStrategy.getInteger("executeTimes");
                strategy.queryFrequency = jsStrategy.getInteger("queryFrequency");
                strategy.security = jsStrategy.getString("security");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                strategy = null;
            }
            return strategy;
        }
    }

    private TraceMode traceMode;
    private String taskId;
    private String session;
    private Map<String, Object> extension;
    private Strategy strategy;

    public TraceMode getTraceMode() {
        return traceMode;
    }

    public void setTraceMode(TraceMode traceMode) {
        this.traceMode = traceMode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Object getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public String getSession() {
        return session;
    }

    /**
     * True when there is no strategy, including when strategy parsing failed, or when its deadline
     * has passed.
     */
    public boolean isStop() {
        return strategy == null || strategy.endTime <= System.currentTimeMillis();
    }

    public static TaskStatusInfo makeInfo(JSONObject js) {
        TaskStatusInfo info = null;

        if (js != null) {
            try {
                JSONObject data = js.getJSONObject("data");
                info = new TaskStatusInfo();
                // The mode text is upper-cased before lookup, so realtime maps to REALTIME; an
                // unknown value throws IllegalArgumentException and the whole result becomes null.
                info.traceMode = TraceMode.valueOf(data.getString("traceMode").toUpperCase());
                // Task id and session come from the top-level object, not from the nested data
                // object.
                info.taskId = js.getString("taskId");
                info.session = js.getString("session");
                // A failed strategy parse still returns an info object, just with a null strategy.
                info.strategy = Strategy.makeStrategy(data.getJSONObject("strategy"));
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                info = null;
            }

        }
        return info;
    }
}
