/*
 * Records the outcome of one race connection attempt in a HorseRaceStat. On a connect event it
 * sends a single probe request through the sender and stores the status code from the RequestCb
 * callbacks. On any other event it stores the session's error code. Each finishing path notifies
 * on the stat object, so a thread waiting on its monitor wakes once the fields are filled.
 */
package net.selvovex;

import anet.channel.RequestCb;
import anet.channel.entity.EventCb;
import anet.channel.statist.HorseRaceStat;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import net.core.Session;
import net.core.data.ResponseData;
import net.core.event.SessionEvent;
import net.core.request.Request;
import net.core.strategy.SelvoVexStrategy.ConnectConfig;
import net.core.transport.RequestManager;
import net.core.util.HttpUrl;

import java.util.List;
import java.util.Map;

public class ConnectEventListener implements EventCb {
    public final HorseRaceStat stat;
    public final long startTime;
    public final String host;
    public final ConnectConfig strategy;
    public final RequestManager sender;

    public ConnectEventListener(SelvoVexDetector detector, HorseRaceStat stat, long startTime, String host, ConnectConfig strategy, RequestManager sender) {
        this.stat = stat;
        this.startTime = startTime;
        this.host = host;
        this.strategy = strategy;
        this.sender = sender;
    }

    @Override
    public void onEvent(Session session, int eventType, SessionEvent sessionEvent) {

        // Only the first event is recorded: once connTime is set, later events for this listener
        // are ignored.
        if (stat.connTime != 0) {
            return;
        }
        stat.connTime = System.currentTimeMillis() - startTime;
        // Event type 1 is handled as a successful connect, and every other type goes to the error
        // branch.
        if (eventType == 1) {
            ALog.i("anet.SelvoVexDetector", "tnetSpdySession connect success", host);
            stat.connRet = 1;

            // The probe URL is the session's base URL with the strategy path appended; if that
            // does not parse, handling stops here.
            HttpUrl url = HttpUrl.parse(session.baseUrl + strategy.path);
            if (url == null)
                return;
            Request.RequestBuilder builder = new Request.RequestBuilder();
            builder.url = url;
            builder.body = null;
            int connectTimeout = strategy.connection.connectTimeout;
            // A zero or negative configured timeout leaves the builder's default in place.
            if (connectTimeout > 0) {
                builder.connectTimeout = connectTimeout;
            }
            builder.followRedirects = false;
            builder.host = host;
            Request request = builder.build();

            sender.sendRequest(request, new RequestCb() {

                @Override
                public void onFinish(int statusCode, String msg, RequestStatistic rs) {
                    ALog.i("anet.SelvoVexDetector", "LongLinkTask request finish", host, "statusCode", statusCode, "msg", msg);
                    // If onResponseCode already ran, its stored code decides reqRet, which is 1
                    // only for 200. Otherwise the finish status code is stored instead.
                    if (stat.reqErrorCode == 0) {
                        stat.reqErrorCode = statusCode;
                    } else {
                        stat.reqRet =
                                stat.reqErrorCode == 200 ? 1 : 0;
                    }
                    // Adds connTime to the time elapsed since startTime; for example, 300 ms
                    // elapsed and a connTime of 100 gives 400.
                    stat.reqTime = System.currentTimeMillis() - startTime + stat.connTime;
                    synchronized (stat) {
                        stat.notify();
                    }
                }

                @Override
                public void onResponseCode(int statusCode, Map<String, List<String>> headers) {
                    stat.reqErrorCode = statusCode;
                }

                @Override
                public void onDataReceive(ResponseData data, boolean isFinish) {
                }
            });

        } else {
            stat.connErrorCode = sessionEvent.errorCode;
            synchronized (stat) {
                stat.notify();
            }
        }
    }
}
