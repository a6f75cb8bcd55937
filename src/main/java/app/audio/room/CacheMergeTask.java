/*
 * Joins a list of WAV files into one cache.wav in the app cache directory and keeps only the first
 * file's 44-byte header. It then rewrites that header's size fields and starts a media recording
 * from the merged file through the engine held in RecordContext. The shared
 * recordContext.recording flag is checked between files and between buffers, so clearing it
 * elsewhere stops the merge early and skips the recording. On any exception the flag is cleared,
 * the listener is told of the failure once, and the listener is then dropped.
 */
package app.audio.room;

import com.dorsarix.rtc.MediaFilePlayListener;
import com.taobao.artc.api.AConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 缓存合并任务
 */
public class CacheMergeTask implements Runnable {

	public final RecordContext recordContext;
	/**
	 * Each element is cast to File when read, so every entry must be a File.
	 */
	public final List           source;

	public CacheMergeTask(final RecordContext recordContext, final List source) {

		this.recordContext = recordContext;
		this.source = source;
	}

	@Override
	public void run() {

		FileOutputStream output = null;
		FileInputStream input = null;
		try {
			output = new FileOutputStream(new File(recordContext.context.getCacheDir(), "cache.wav"));
			for (int i = 0; i < source.size() && recordContext.recording; i++) {
				input = new FileInputStream((File) source.get(i));
				byte[] buffer = new byte[1024];
				// 后续文件跳过44字节的WAV头
				if (i != 0) {
					input.skip(44L);
				}
				int count;
				while ((count = input.read(buffer)) > 0 && recordContext.recording) {
					output.write(buffer, 0, count);
				}
				input.close();
			}
			output.close();
			if (recordContext.recording) {
				// 更新首个WAV头中的RIFF长度与data长度
				RandomAccessFile header = new RandomAccessFile(new File(recordContext.context.getCacheDir(), "cache.wav"), "rw");
				try {
					long length = header.length();
					header.seek(4L);
					// Little-endian RIFF size is file length minus 8, and data size at offset 40
					// is length minus 44; for example, a 10,044-byte file gives 10,036 and 10,000.
					header.writeInt(Integer.reverseBytes((int) (length - 8L)));
					header.seek(40L);
					header.writeInt(Integer.reverseBytes((int) (length - 44L)));
				} finally {
					header.close();
				}
			}
		} catch (Exception ex) {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (Exception ignored) {
			}
			recordContext.recording = false;
			MediaFilePlayListener listener = recordContext.listener;
			if (listener != null) {
				listener.onMediaFilePlayFailed();
			}
			recordContext.listener = null;
		}
		if (recordContext.recording == false) {
			return;
		}
		recordContext.engine.startMediaRecordFromFile(
		  new File(recordContext.context.getCacheDir(), "cache.wav").getAbsolutePath(),
		  AConstants.ArtcMediaRecordType.ARTC_MEDIA_RECORD_AUDIO_ALL,
		  ""
		);
	}
}
