// Stand-in for the UT device-id SDK: a random 24-character id made once per install and kept in
// SharedPreferences (in memory when there is no context).
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    private static String memoryId;

    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            if (memoryId == null) {
                memoryId = newId();
            }
            return memoryId;
        }
        SharedPreferences sp = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            id = newId();
            sp.edit().putString("utdid", id).apply();
        }
        return id;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
