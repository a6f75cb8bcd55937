// Stands for the login SDK's long-lived tracking: remembers the scene (page) a login started from.
package com.ali.user.mobile.log;

public class LongLifeCycleUserTrack {

    private static volatile String scene;

    public static void setScene(String pageName) {
        scene = pageName;
    }

    public static String getScene() {
        return scene;
    }
}
