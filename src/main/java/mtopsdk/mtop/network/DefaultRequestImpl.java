/*
 * Holds the settings of one network request as plain mutable fields behind the Request interface.
 * These cover the URL or URI, method (default GET), charset (default utf-8), headers, params,
 * timeouts, retry count, redirect and SPDY flags, body handler, SSL callback, business id and
 * sequence number. Only the headers carry logic. They live in a lazily created list: addHeader
 * appends, setHeader replaces the first name match ignoring case, and getHeaders(name) collects
 * matches. Several interface methods are fixed stubs whose setters store nothing.
 */
package mtopsdk.mtop.network;

import anetwork.channel.IBodyHandler;
import anetwork.channel.Param;
import anetwork.channel.Request;
import anetwork.channel.persistent.IRetryCallback;
import anetwork.channel.ssl.ISslCallback;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

@Deprecated
public class DefaultRequestImpl implements Request {

    /**
     * 网络的引出点
     */
    private URL url;

    /**
     * Null until setHeaders or the first addHeader or setHeader call, so readers of getHeaders()
     * must handle a null list.
     */
    private List<Header> headers;

    private int retryTime;

    private String charset = "utf-8";

    private ProtocolVersion version;

    private List<Param> params;

    /**
     * Defaults to false, which getFollowRedirects reports until setFollowRedirects(true) is
     * called.
     */
    private boolean isRedirect;

    private String method = "GET";

    private String seqNo;

    /**
     * Kept separate from url; each constructor sets only one of them, so getURL returns null for a
     * request built from a URI.
     */
    @Deprecated
    private URI uri;

    private IBodyHandler bodyHandler = null;

    /**
     * Both timeouts, like retryTime, stay 0 when never set.
     */
    private int connectTimeout;

    private int readTimeout;

    private boolean trySpdy;

    private ISslCallback sslCallback = null;

    private int bizId;

    public DefaultRequestImpl() {
    }

    @Deprecated
    public DefaultRequestImpl(URI uri) {
        this.uri = uri;
    }

    public DefaultRequestImpl(URL url) {
        this.url = url;
    }

    /**
     * Always true; setCookieEnabled stores nothing, so the value cannot be changed.
     */
    @Deprecated
    public boolean isCookieEnabled() {
        return true;
    }

    @Deprecated
    public void setCookieEnabled(boolean cookieEnabled) {

    }


    /**
     * Ignores its argument; isProtocolModifiable always returns false.
     */
    public void setProtocolModifiable(boolean protocolModifiable) {

    }

    public boolean isProtocolModifiable() {
        return false;
    }


    @Deprecated
    public URI getURI() {
        return this.uri;
    }

    @Deprecated
    public void setUri(URI uri) {
        this.uri = uri;
    }

    public boolean getFollowRedirects() {
        return isRedirect;
    }

    public void setFollowRedirects(boolean followRedirect) {
        this.isRedirect = followRedirect;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public void setHeaders(List<Header> headers) {

        // The list is stored by reference, so later addHeader or setHeader calls change the
        // caller's list as well.
        this.headers = headers;

    }

    public void addHeader(String name, String value) {
        // A null name or value is dropped silently; duplicates are kept, so adding "Accept" twice
        // gives two entries.
        if (name == null || value == null) {
            return;
        }
        if (headers == null) {
            headers = new ArrayList<Header>();
        }
        Header h = new BasicHeader(name, value);
        headers.add(h);
    }

    public void removeHeader(Header header) {
        if (headers != null) {
            headers.remove(header);
        }
    }

    public void setHeader(Header header) {
        if (header == null)
            return;
        if (headers == null) {
            headers = new ArrayList<Header>();
        }
        int i = 0;
        // i reaches the list size only when no name matched. With [Host, Content-Type], setting
        // content-type replaces index 1, while setting Accept leaves i at 2 and appends.
        for (; i < headers.size(); i++) {
            String name = headers.get(i).getName();
            if (header.getName().equalsIgnoreCase(name)) {
                headers.set(i, header);
                break;
            }
        }
        if (i == headers.size()) {
            headers.add(header);
        }
    }

    public Header[] getHeaders(String name) {
        if (name == null)
            return null;
        // Matching ignores case; with no match, or no list at all, null is returned rather than an
        // empty array.
        ArrayList<Header> hs = new ArrayList<Header>();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                if (headers.get(i).getName().equalsIgnoreCase(name)) {
                    hs.add(headers.get(i));
                }
            }
            if (hs.size() > 0) {
                Header[] header = new Header[hs.size()];
                hs.toArray(header);
                return header;
            }
            return null;
        }
        else {
            return null;
        }
    }

    public String getMethod() {
        return this.method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getRetryTime() {
        return this.retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public String getCharset() {
        return this.charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public ProtocolVersion getProtocolVersion() {
        return this.version;
    }

    public void setProtocolVersion(ProtocolVersion version) {
        this.version = version;
    }

    public List<Param> getParams() {
        return this.params;
    }


    public void setParams(List<Param> params) {
        this.params = params;

    }

    public void setBodyHandler(IBodyHandler bodyHandler) {
        this.bodyHandler = bodyHandler;
    }

    public IBodyHandler getBodyHandler() {
        return this.bodyHandler;
    }


    public void setTrySpdy(boolean isTry) {
        this.trySpdy = isTry;
    }


    public boolean isTrySpdy() {
        return this.trySpdy;
    }

    public void setSslCallback(ISslCallback sslCallback) {
        this.sslCallback = sslCallback;
    }

    public ISslCallback getSslCallback() {
        return this.sslCallback;
    }


    /**
     * No heartbeat interval is configurable; 0 is always returned.
     */
    public long getHeartInterval() {
        return 0;
    }


    /**
     * Always null; this class has no setter for a retry callback.
     */
    @Deprecated
    public IRetryCallback getRetryCallback() {

        return null;
    }


    public URL getURL() {
        return this.url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public int getBizId() {
        return bizId;
    }

    @Override
    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    @Override
    public String getSeqNo() {
        return this.seqNo;
    }


    @Override
    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
