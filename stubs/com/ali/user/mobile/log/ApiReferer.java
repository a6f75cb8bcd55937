// Stands for the login SDK's request referer helper: trace ids tying a login request to its page.
package com.ali.user.mobile.log;

import java.util.UUID;

public class ApiReferer {

    public static String generateTraceId(String loginType, String pageName) {
        return loginType + "_" + pageName + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
