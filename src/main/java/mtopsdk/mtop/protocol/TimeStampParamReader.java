/*
 * Supplies the "t" parameter. Without a constructor value, it takes SDKUtils.getCorrectionTime()
 * on the first getValue and caches it, so one reader always reports the same timestamp.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.mtop.global.SDKUtils;

public class TimeStampParamReader implements ParamReader {

    private String value;

    public TimeStampParamReader() {
    }

    public TimeStampParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "t";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = String.valueOf(SDKUtils.getCorrectionTime());
        }
        return value;
    }

}
