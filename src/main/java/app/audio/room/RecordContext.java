/*
 * Mutable state shared by one recording job: the Android context used for the cache directory, the
 * engine, the recording flag that CacheMergeTask polls, and the listener told of failure.
 */
package app.audio.room;

import android.content.Context;

import com.dorsarix.rtc.MediaFilePlayListener;
import com.taobao.artc.api.ArtcEngine;

/**
 * 录制上下文
 */
public class RecordContext {

	public Context context;
	public ArtcEngine engine;

	public boolean recording = false;

	public MediaFilePlayListener listener;

	public RecordContext(final Context context, final ArtcEngine engine) {

		this.context = context;
		this.engine = engine;
	}
}
