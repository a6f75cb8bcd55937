/*
 * Supplies the "imsi" parameter: an explicit value if one was set, otherwise whatever XState holds
 * for "imsi" when getValue is called.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class ImsiParamReader implements ParamReader{
    private String value;

    public ImsiParamReader() {}

    public ImsiParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "imsi";
    }

    @Override
    public String getValue() {
        return value == null ? XState.getValue(getKey()):value;
    }
}
