/*
 * Runnable that POSTs one prepared HttpRequest and reports the result through the config's
 * callbacks. run copies the connection's headers and body into a Response and uses the server Date
 * header to update the shared Counter.count clock offset. It then calls onSuccess for HTTP 200, or
 * onFailure with a LogException built from the status code and JSON error body. Exceptions thrown
 * while connecting, sending or reading are retried by re-entering run on the same thread, as
 * shouldRetry and maxRetries allow. config.request and timeoutMillis must be set before the task
 * runs.
 */
package com.dorsarix.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import util.string.StringHelper;
import app.util.device.Counter;
import app.util.device.DeviceLogUtil;
import app.util.device.KeyValueList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

public class RequestTask implements Runnable {
    public static class RequestConfig {
        public String project;
        public String logStore;
        public HttpRequest request;
        public KeyValueList credentials;
        public int timeoutMillis;
        public RequestCallback callback;
        /**
         * With the default of 2, a request that keeps failing locally is tried at most three
         * times: retryCount 0 and 1 retry, and 2 stops.
         */
        public int maxRetries = 2;
        public int retryCount = 0;

        public RequestConfig(String project, String logStore, KeyValueList credentials) {
            this.project = project;
            this.logStore = logStore;
            this.credentials = credentials;
        }

        /**
         * Reads callback when called rather than when built, so a callback assigned after
         * construction is still reached; a null callback makes both calls do nothing.
         */
        public RequestCallback defaultCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestConfig request) {
                if (callback != null) {
                    callback.onSuccess(request);
                }
            }

            @Override
            public void onFailure(RequestConfig request, Exception exception) {
                if (callback != null) {
                    callback.onFailure(request, exception);
                }
            }
        };
    }

    public static class Response {
        public Map<String, String> headers;
        public String requestId;
        public int responseCode;
        public String body;

        /**
         * readLine strips line terminators, so a multi-line body arrives joined into one line. A
         * read error keeps whatever text came before it, and the reader is still closed.
         */
        public void readBody(InputStream inputStream) {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            try{
                while((line =in.readLine())!=null){
                    builder.append(line);
                }
            } catch (Exception e){

            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            body = builder.toString();
        }
    }

    public static class HttpRequest {
        public String url;
        public byte[] body;
        public Map<String, String> headers = new HashMap<>();
    }

    public enum RetryType {
        RetryTypeShouldNotRetry, RetryTypeShouldRetry
    }

    public RequestConfig config;

    @Override
    public void run() {
        LogException localException = null;
        Response response = null;

        try {
            DeviceLogUtil.logDebug("SLS", "[call] - ");
            HttpRequest request = config.request;
            URL url = new URL(request.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(config.timeoutMillis);
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Every header is set before any output is opened, because HttpURLConnection rejects
            // request properties once connected.
            for (String key : request.headers.keySet()) {
                conn.setRequestProperty(key, request.headers.get(key));
            }
            InputStream inStream = request.body != null ? new ByteArrayInputStream(request.body) : null;
            if (inStream != null) {
                DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.flush();
            }
            response = new Response();
            Map<String, String> responseHeaders = new HashMap<>();
            // A later value overwrites an earlier one under the same name, so only the last value
            // of a repeated header survives; the status line's null key is stored as well.
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                for (String value : entry.getValue()) {
                    responseHeaders.put(entry.getKey(), value);
                }
            }
            response.headers = responseHeaders;
            response.requestId = TextUtils.isEmpty(responseHeaders.get("x-log-requestid")) ? "no request id" : responseHeaders.get("x-log-requestid");
            response.responseCode = conn.getResponseCode();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response.readBody(conn.getInputStream());
            } else {
                // Non-200 bodies are read from the error stream, where HttpURLConnection places
                // error responses.
                response.readBody(conn.getErrorStream());
            }
        } catch (Exception e) {
            DeviceLogUtil.logError("SLS", "Encounter local execpiton: " + e.toString());
            // The caught exception becomes the cause that the retry check inspects. responseCode
            // keeps its -1111 default, so shouldRetry decides on the cause alone.
            localException = new LogException("", e.getMessage(), e, "");
        }

        /** 校正服务器时间 */
        if (response!=null) {
            // The offset is server time minus local time in milliseconds: a Date of 10:00:05 read
            // at local 10:00:00 stores 5000. A missing or unparsable Date throws inside the try
            // and leaves the offset unchanged.
            String dateString = response.headers==null ? null : response.headers.get("Date");
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
                long date = dateFormat.parse(dateString).getTime();
                synchronized (Counter.class) {
                    Counter.count = date - System.currentTimeMillis();
                }
            } catch (Exception e) {
            }
        }

        LogException logException = localException;

        if (localException == null) {
            int responseCode = response.responseCode;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                RequestCallback defaultCallback = config.defaultCallback;
                if (defaultCallback != null) {
                    try {
                        // An exception from the success callback is logged and swallowed, so it
                        // never turns into a failure report.
                        defaultCallback.onSuccess(config);
                    } catch (Exception e) {
                        DeviceLogUtil.logError("SLS", e.toString());
                    }
                }
            } else {
                // Starts with a generic message. A non-empty body replaces it below, while a body
                // that fails JSON parsing leaves it in place.
                logException = new LogException(
                        "LogServerError",
                        StringHelper.newBuilderFrom("Response code:").append(String.valueOf(responseCode)).append("\nMessage: internal error").toString(),
                        response.requestId);
                logException.responseCode = responseCode;
                try {
                    if (!TextUtils.isEmpty(response.body)) {
                        JSONObject obj = JSON.parseObject(response.body);
                        // Only a body with both errorCode and errorMessage yields the server's own
                        // code; any other JSON body is quoted whole in the message.
                        if (obj != null && obj.containsKey("errorCode") && obj.containsKey("errorMessage")) {
                            logException = new LogException(obj.getString("errorCode"),
                                    obj.getString("errorMessage"),
                                    response.requestId);
                            logException.responseCode = responseCode;
                        } else {
                            logException = new LogException("LogServerError",
                                    "Response code:" + String.valueOf(responseCode) + "\nMessage:" + response.body,
                                    response.requestId);
                            logException.responseCode = responseCode;
                        }
                    }
                } catch (Exception e) {
                    DeviceLogUtil.logError("SLS", StringHelper.newBuilderFrom("parse failed response error: ").append(e.getMessage()).toString());
                }
                // HTTP errors are reported once here and never retried.
                if (config.defaultCallback != null) {
                    config.defaultCallback.onFailure(config, logException);
                }
            }
        }

        // retry only after a local exception
        if (localException != null) {
            // The cast holds because a local LogException always wraps the caught Exception as its
            // cause.
            RetryType shouldRetry = (logException!=null && config.retryCount<config.maxRetries && !logException.canceled)
                    ? shouldRetry(logException.responseCode, (Exception) logException.getCause())
                    : RetryType.RetryTypeShouldNotRetry;
            DeviceLogUtil.logError("SLS", "[run] - retry, retry type: " + shouldRetry);
            if (RetryType.RetryTypeShouldRetry == shouldRetry) {
                config.retryCount++;
                // The inner run makes its own success or failure call, so this outer run ends
                // without reporting again.
                run();
            } else {
                if (config.defaultCallback != null) {
                    config.defaultCallback.onFailure(config, logException);
                }
            }
        }
    }

    public RequestTask(RequestConfig config) {
        this.config = config;
    }

    /**
     * Codes of 500 and above always retry. Below that, including the -1111 of local failures, an
     * interruption other than a socket timeout stops retries, and so does an
     * IllegalArgumentException. Any other cause retries: a SocketTimeoutException retries, an
     * InterruptedIOException does not.
     */
    private RetryType shouldRetry(int responseCode, Exception cause) {
        RetryType retryType = RetryType.RetryTypeShouldNotRetry;

        if (responseCode < 500) {
            if ((cause instanceof InterruptedIOException) && !(cause instanceof SocketTimeoutException)) {
                DeviceLogUtil.logError("SLS", "[shouldRetry] - is interrupted!");
                retryType = RetryType.RetryTypeShouldNotRetry;
            } else if (cause instanceof IllegalArgumentException) {
                retryType = RetryType.RetryTypeShouldNotRetry;
            } else {
                retryType = RetryType.RetryTypeShouldRetry;
            }
        } else {
            retryType = RetryType.RetryTypeShouldRetry;
        }

        return retryType;
    }

    public interface RequestCallback {
        void onSuccess(RequestConfig request);
        void onFailure(RequestConfig request, Exception exception);
    }

    /**
     * Non-static inner class, so each instance belongs to a RequestTask. responseCode stays -1111
     * unless a status is assigned, as happens only for HTTP errors.
     */
    public class LogException extends Exception {
        private String errorCode;
        private String requestId;
        public Boolean canceled = false;
        public int responseCode = -1111;

        public LogException(String errorCode, String errorMessage, String requestId) {
            super(errorMessage);
            this.errorCode = errorCode;
            this.requestId = requestId;
        }

        public LogException(String errorCode, String errorMessage, Throwable cause, String requestId) {
            super(errorMessage, cause);
            this.errorCode = errorCode;
            this.requestId = requestId;
        }
    }
}
