/*
 * Plays a looping ring tone or call tone through the MediaPlayer in player, which must be set
 * before use, as must context and audioManager. ring and playDudu each reset the player, switch
 * the AudioManager mode and set the matching stream attributes, then call prepareSource.
 * prepareSource sets the data source and starts asynchronous preparation, and playback begins in a
 * prepared listener such as RingPreparedListener. Errors are logged, not thrown.
 */
package app.audio.room;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.dorsarix.rtc.RingResource;
import com.dorsarix.tools.Logger;

/**
 * 安卓平台的铃响设备
 */
public class RingDevice {

	public MediaPlayer player;
	public Context     context;
	public AudioManager audioManager;

	/**
	 * 播放铃声
	 *
	 * @param ringResource 铃声原始文件，设为null取消播放
	 */
	public void ring(final RingResource ringResource) {

		Logger.d("DORSARIX_RingDevice", "ring");
		try {
			// Reset first so the player returns to its idle state, since setDataSource is only
			// legal from idle; a null resource therefore acts as a plain stop.
			stop();
			if (ringResource == null) {
				return;
			}
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			// AudioAttributes exist only from API 21, so older releases get just a legacy stream
			// type.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				player.setAudioAttributes(
				  new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
					.setLegacyStreamType(AudioManager.STREAM_RING)
					.build()
				);
			} else {
				player.setAudioStreamType(AudioManager.STREAM_RING);
			}
			prepareSource(ringResource);
		} catch (Exception ex) {
			Logger.w("DORSARIX_RingDevice", "ring: " + ex.toString());
		}
	}

	/**
	 * 在通话模式下循环播放嘟嘟声
	 *
	 * @param ringResource 铃声原始文件，设为null取消播放
	 */
	public void playDudu(final RingResource ringResource) {

		Logger.d("DORSARIX_RingDevice", "dudu");
		try {
			stop();
			if (ringResource == null) {
				return;
			}
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				player.setAudioAttributes(
				  new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
					.setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
					.build()
				);
			} else {
				player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
			prepareSource(ringResource);
		} catch (Exception ex) {
			Logger.w("DORSARIX_RingDevice", "dudu: " + ex.toString());
		}
	}

	/**
	 * 取消播放
	 */
	public void stop() {

		Logger.d("DORSARIX_RingDevice", "stop");
		try {
			player.reset();
		} catch (Exception ex) {
			Logger.d("DORSARIX_RingDevice", "stop: " + ex);
		}
	}

	public final void prepareSource(RingResource ringResource) {

		Logger.d("DORSARIX_RingDevice", "setDataSource");
		try {
			RingResource.Type type = ringResource.type;
			// A type matching none of the three branches sets no source, so prepareAsync fails in
			// the idle state and the error is logged.
			if (type == RingResource.Type.Path) {
				player.setDataSource(ringResource.path);
			} else if (type == RingResource.Type.Afd) {
				player.setDataSource(
				  ringResource.assetFileDescriptor.getFileDescriptor(),
				  ringResource.assetFileDescriptor.getStartOffset(),
				  ringResource.assetFileDescriptor.getLength()
				);
			} else if (type == RingResource.Type.Uri) {
				player.setDataSource(context, ringResource.uri);
			}
			player.setLooping(true);
			// Preparation finishes asynchronously, and nothing here starts playback.
			player.prepareAsync();
		} catch (Exception ex) {
			Logger.w("DORSARIX_RingDevice", "setDataSource: " + ex.toString());
		}
	}
}
