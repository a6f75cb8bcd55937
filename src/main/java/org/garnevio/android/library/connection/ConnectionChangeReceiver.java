/*
 * Tracks the connection state reported by NetworkUtil and passes its two values to registered
 * listeners. init records a baseline and notifies once, then each broadcast notifies again only
 * when connected and either value differs from the stored state.
 */
package org.garnevio.android.library.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Vector;

import org.garnevio.android.utils.NetworkUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	/**
	 * Holds no null and no duplicate entries, because addListener checks both.
	 */
	private Vector<OnConnectionChangeListener> listeners = new Vector<OnConnectionChangeListener>();
	private String[] lastNetworkState = null;

	public ConnectionChangeReceiver addListener(OnConnectionChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		// Returns this so that registrations can be chained.
		return this;
	}

	/**
	 * Listeners added before this call get the baseline. The stored state also stops a later
	 * broadcast with equal values from notifying again.
	 */
	public void init(Context context) {
		if (context != null) {
			lastNetworkState = NetworkUtil.getNetworkState(context);
			if (lastNetworkState != null) {
				for (OnConnectionChangeListener listener : listeners) {
					listener.onConnectionChange(context, lastNetworkState[0], lastNetworkState[1]);
				}
			}
		}
	}

	@Override
	public synchronized void onReceive(Context context, Intent intent) {
		// When not connected, nothing runs and the stored state stays, so losing the connection
		// notifies no one.
		if (context != null && NetworkUtil.isConnectInternet(context)) {
			String[] networkState = NetworkUtil.getNetworkState(context);
			// Notify listeners only when the network state differs from the last one seen
			if (networkState != null && (lastNetworkState == null || !lastNetworkState[0].equals(networkState[0]) || !lastNetworkState[1].equals(networkState[1]))) {
				for (OnConnectionChangeListener listener : listeners) {
					listener.onConnectionChange(context, networkState[0], networkState[1]);
				}
				lastNetworkState = networkState;
			}
		}
	}

	public void removeListener(OnConnectionChangeListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
}
