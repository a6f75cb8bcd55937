// Stand-in for the connection library's listener of network changes (type name, sub-type name).
package org.garnevio.android.library.connection;

import android.content.Context;

public interface OnConnectionChangeListener {
    void onConnectionChange(Context context, String networkType, String subType);
}
