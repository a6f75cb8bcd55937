/*
 * Starts the RingDevice's player once the preparation requested by prepareSource completes; it
 * acts on ringDevice.player rather than on the mp argument.
 */
package app.audio.room;

import android.media.MediaPlayer;

/**
 * RingDevice作用的准备监听器
 */
public class RingPreparedListener implements MediaPlayer.OnPreparedListener {

	public final RingDevice ringDevice;

	public RingPreparedListener(final RingDevice ringDevice) {

		this.ringDevice = ringDevice;
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {

		ringDevice.player.start();
	}
}
