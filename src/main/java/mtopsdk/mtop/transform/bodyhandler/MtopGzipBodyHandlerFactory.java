/*
 * Wraps a request body in a body handler, gzip-compressing it only when the threshold is positive,
 * a header map was given and the body is at least threshold bytes long. A successful compression
 * also writes content-length and content-encoding into the caller's header map, so callers should
 * read those headers only after createBodyHandler has run.
 */
package mtopsdk.mtop.transform.bodyhandler;

import anetwork.channel.IBodyHandler;

import java.util.Map;

import mtopsdk.common.util.GzipUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

/**
 * IBodyHandler Factory class
 * 
 *  mtopsdk.mtop.transform.bodyhandler.MtopGzipBodyHandlerFactory
 *
 */
public class MtopGzipBodyHandlerFactory extends BodyHandlerFactory {
	/**
	 * log tag
	 */
	private static final String TAG = "mtopsdk.MtopGzipBodyHandlerFactory";
	
	/**
	 * original bodydata
	 */
	private byte[] bodydata = null;
	
	/**
	 * gzip threshold 
	 */
	private int gzipThreshold;
	/**
	 * http headers
	 */
	private Map<String, String> headers;

	/**
	 * Constructor
	 * @param data bodydata
	 * @param gzipThreshold bodydata gzip threshold 
	 * @param headers http headers
	 */
	public MtopGzipBodyHandlerFactory(byte[] data, int gzipThreshold, Map<String, String> headers) {
		bodydata = data;
		this.gzipThreshold = gzipThreshold;
		this.headers = headers;
	}

	@Override
	public IBodyHandler createBodyHandler() {
		IBodyHandler handler = null;
		// A null or empty body yields a null handler rather than an empty one, so callers must
		// handle null.
		if (bodydata != null && bodydata.length != 0) {
			int bodydataLen = bodydata.length;
			int threshold = gzipThreshold;
			// gzip开关开启并且body数据大于等于阈值，则进行gzip处理
			if (threshold > 0 && headers != null && bodydataLen >= threshold) {
				byte[] data = GzipUtil.gzip(bodydata);
				if (data != null) {
					// The caller's map is changed in place; for example, with a threshold of 1024,
					// a 2000-byte body compressed to 600 bytes sets content-length to "600".
					headers.put("content-length", String.valueOf(data.length));
					headers.put("content-encoding", "gzip");
					handler = new DefaultBodyHandlerImpl(data);
					if(TBSdkLog.isPrintLog()) {
						TBSdkLog.d(TAG, "[createBodyHandler]bodydata length=" + bodydataLen + ";gziped bodylength=" + data.length);
					}
				} else {
					// When gzip returns null, the original bytes are sent and the headers stay
					// untouched, so no gzip encoding is claimed for an uncompressed body.
					handler = new DefaultBodyHandlerImpl(bodydata);
					if(TBSdkLog.isPrintLog()) {
						TBSdkLog.d(TAG, "[createBodyHandler] gzip bodydata failed. ");
					}
				}
			} else {
				// 不用gzip
				handler = new DefaultBodyHandlerImpl(bodydata);
			}
		}
		return handler;
	}
}
