/*
 * Supplies the "imei" parameter, returning the constructor value or, when that is null, the
 * current XState value under the same key.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class ImeiParamReader implements ParamReader {
    private String value;

    public ImeiParamReader() {}

    public ImeiParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "imei";
    }

    @Override
    public String getValue() {
        return value == null?XState.getValue(getKey()):value;
    }

}
