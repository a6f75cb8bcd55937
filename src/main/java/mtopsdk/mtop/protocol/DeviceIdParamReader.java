/*
 * Supplies the "deviceId" parameter, trying an explicit value, then XState, then SDKConfig's
 * global device id. The first non-null result is cached in the field, so later calls skip both
 * lookups.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

public class DeviceIdParamReader implements ParamReader {
    private String value;

    public DeviceIdParamReader(){
    }

    public DeviceIdParamReader(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "deviceId";
    }

    @Override
    public String getValue() {
        // XState and Global DeviceId priority
        if (value == null) {
            value = XState.getValue(getKey());
            // If both sources return null, the field stays null and the next call looks them up
            // again.
            if (value == null) {
                value = SDKConfig.getInstance().getGlobalDeviceId();
            }
        }
        return value;
    }

}
