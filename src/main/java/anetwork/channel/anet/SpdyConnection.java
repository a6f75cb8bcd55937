/*
 * Presents a SPDY request as an HttpURLConnection. connect() lazily creates a static SpdyAgent
 * shared by all instances and builds a GET SpdyRequest for the URL. The inner SpdyCallback fills
 * the instance's fields: spdyOnStreamResponse sets the status code and headers, and
 * spdyDataChunkRecvCB accumulates the body and its length. The response getters call excute()
 * before reading those fields. Stream close and session failure each count down a one-shot latch.
 * Request headers set through setRequestProperty live in requestHead, and convertRequestHead can
 * flatten them into single strings.
 */
package anetwork.channel.anet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyStatusCode;
import org.android.spdy.SpdyVersion;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;

@Deprecated
public class SpdyConnection extends HttpURLConnection {
    private static final String TAG = "ANet.SpdyConnection";
    /**
     * Exact header key that getContentEncoding looks up in responseHead.
     */
    private static final Object ENCODE = "Content-Encoding";
    /**
     * SPDY pseudo-header carrying the response status. spdyOnStreamResponse parses its first value
     * into httpStatusCode.
     */
    private static final String HTTP_STATUS = ":status";
    static SpdyAgent agent = null;
    public int httpStatusCode;
    public ByteArrayInputStream inputStream;
    /**
     * Holds all body bytes received so far. Each chunk replaces it with a larger array.
     */
    byte[] inputStreamdata = null;
    Object sessionUserData = null;
    Object streamUserData = null;
    private URL url;
    private SpdySession session = null;
    private SpdyRequest request = null;
    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    private Map<String, List<String>> requestHead = new HashMap<String, List<String>>();
    private Map<String, List<String>> responseHead = new HashMap<String, List<String>>();
    volatile Boolean connected = false;
    /**
     * Count of one, so whichever of stream close or session failure arrives first releases it.
     * Further countDown calls have no effect.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    private int len;
    /**
     * Set by setConnectTimeout, which stores the value here without calling the superclass setter.
     */
    private int mConnectTimeout = 10000;
    private int mReadTimeout = 10000;

    protected SpdyConnection(URL url) {
        super(url);
        this.url = url;
    }

    @Override
    public void disconnect() {
        return;

    }

    @Override
    public void connect() throws IOException {
        // Created once per process and reused by every later connection.
        if (agent == null) {
            agent = SpdyAgent.getInstance(SpdyVersion.SPDY3, SpdySessionKind.NONE_SESSION);
        }
        streamUserData = url.toString();
        // The request is always built as GET, whatever method was set on the connection.
        request = new SpdyRequest(url, "GET");
    }

    protected void excute() {
        return;
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        excute();
        return responseHead;
    }

    @Override
    public String getHeaderField(String field) {
        excute();
        // Lookup is by exact key in a HashMap, so header names are case-sensitive here.
        List<String> values = responseHead.get(field);
        if (values == null) {
            return null;
        }
        // Values are separated by commas, so ["a", "b"] gives "a,b".
        // null is returned only when the field is absent.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                result.append(",");
            }
            result.append(values.get(i));
        }
        return result.toString();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        excute();
        // inputStream stays null until the first data chunk arrives, so a response with no body
        // chunks ends up here.
        if (inputStream == null) {
            throw new IOException("Spdy IOException");
        }
        return inputStream;
    }

    @Override
    public String getContentEncoding() {
        excute();
        // Used when no Content-Encoding header is present. Otherwise only the first value is
        // returned.
        String encode = "utf-8";
        if (responseHead != null) {
            List<String> values = responseHead.get(ENCODE);
            if (values != null && values.size() > 0) {
                encode = values.get(0);
            }
        }
        return encode;
    }

    @Override
    public int getContentLength() {
        excute();
        // Total body bytes received so far. It is 0 before any chunk arrives.
        return len;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // The same buffer is returned on every call, so repeated writes accumulate.
        return outputStream;
    }

    @Override
    public int getResponseCode() throws IOException {
        excute();
        return httpStatusCode;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // Returns the live map, so changes made by the caller alter the stored request headers.
        return requestHead;
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.mConnectTimeout = timeoutMillis;
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.mReadTimeout = timeoutMillis;
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        if (requestHead == null) {
            requestHead = new HashMap<String, List<String>>();
        }
        // Replaces any earlier values for the field with a single-element list. For example,
        // setting "Accept" twice keeps only the second value.
        List<String> value = new ArrayList<String>();
        value.add(newValue);
        requestHead.put(field, value);
    }

    /**
     * Returns null for a null map. Keys with a null list are skipped, and values are joined with a
     * trailing comma.
     */
    private Map<String, String> convertRequestHead(Map<String, List<String>> head) {
        Map<String, String> outHead = null;
        if (head != null) {
            outHead = new HashMap<String, String>();
            Set<String> set = head.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                List<String> v = head.get(key);
                if (v != null) {
                    StringBuilder value = new StringBuilder();
                    for (int i = 0; i < v.size(); i++) {
                        // For the list ["a", "b"], the output is "a,b,". A single value "x" gives
                        // "x,".
                        value.append(v.get(i) + ",");
                    }
                    outHead.put(key, value.toString());
                }
            }
        }
        return outHead;
    }

    /**
     * Merges into the existing responseHead, or into a new map if it is null. Each value is
     * wrapped as a one-element list and overwrites that key, while keys absent from head are kept.
     * A null head leaves responseHead unchanged.
     */
    private Map<String, List<String>> convertResponseHead(Map<String, String> head) {
        if (head != null) {
            if (responseHead == null) {
                responseHead = new HashMap<String, List<String>>();
            }
            Set<String> set = head.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                List<String> vList = new ArrayList<String>();
                vList.add(head.get(key));
                responseHead.put(key, vList);
            }
        }
        return responseHead;
    }

    class SpdyCallback implements Spdycb {

        SpdyCallback() {
        }

        @Override
        public void spdyDataChunkRecvCB(SpdySession session, boolean isEof, long streamId, byte[] data,
                                        int len, Object streamContext) {
            // Each chunk is appended to the data received so far, and len is the total length.
            int prevLen = inputStreamdata == null ? 0 : inputStreamdata.length;
            // Sized from data.length rather than the len parameter. For example, 3 stored bytes
            // plus a 2-byte chunk give a 5-byte array, and the connection's len becomes 5.
            byte[] merged = new byte[prevLen + data.length];
            if (inputStreamdata != null) {
                System.arraycopy(inputStreamdata, 0, merged, 0, prevLen);
            }
            System.arraycopy(data, 0, merged, prevLen, data.length);
            inputStreamdata = merged;
            // A fresh stream over the merged array is made on every chunk. A reader holding an
            // earlier stream does not see later data, but getInputStream returns the latest one.
            inputStream = new ByteArrayInputStream(merged);
            SpdyConnection.this.len = merged.length;
            // Decodes the chunk with the platform default charset only for logging.
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB] +data:" + new String(data));
        }

        @Override
        public void spdyDataRecvCallback(SpdySession s, boolean isLastData, long streamId, int len,
                                         Object streamContext) {
            TBSdkLog.i(TAG, "[spdyDataRecvCallback]");
        }

        @Override
        public void spdyDataSendCallback(SpdySession s, boolean isLastData, long streamId, int len,
                                         Object streamContext) {
            TBSdkLog.i(TAG, "[spdyDataSendCallback]");
        }

        public void spdyPingRecvCallback(SpdySession s, long id, Object userData) {
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB]");
        }

        @Override
        public void spdyRequestRecvCallback(SpdySession s, long id, Object userData) {
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB]");
        }

        public void spdySessionConnectCB(SpdySession s, SuperviseConnectInfo connectStat) {
            TBSdkLog.i(TAG, "[spdySessionConnectCB]");
        }

        public void spdySessionFailedError(SpdySession s, int errorCode, Object userData) {
            TBSdkLog.i(TAG, "[spdySessionFailedError]");
            countDownLatch.countDown();
        }

        @Override
        public void spdyStreamCloseCallback(SpdySession s, long streamId, SpdyStatusCode status,
                                            Object streamContext, SuperviseData superviseData) {
            TBSdkLog.i(TAG, "[spdyStreamCloseCallback]");
            countDownLatch.countDown();
        }

        @Override
        public void spdyOnStreamResponse(SpdySession s, long streamId, Map<String, List<String>> headers,
                                         Object streamContext) {
            TBSdkLog.i(TAG, "[spdyOnStreamResponse]");
            TBSdkLog.i(TAG, "header" + headers);
            // Preset to -1 so that a missing, empty or non-numeric :status, or null headers, leave
            // -1 after the exception is swallowed.
            httpStatusCode = -1;
            try {
                httpStatusCode = Integer.parseInt(headers.get(HTTP_STATUS).get(0));
            } catch (Throwable e) {
            }
            // Replaces responseHead with the callback's map object itself, dropping anything
            // stored there before.
            responseHead = headers;
        }


    }

}
