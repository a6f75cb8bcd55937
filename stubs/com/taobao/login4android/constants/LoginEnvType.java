// Stands for the login SDK's server environments; the SDK numbers them 1 daily, 2 pre-release,
// 3 online (as IDataProvider.getEnvType does).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE(3), PRE(2), DEV(1);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
