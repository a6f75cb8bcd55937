/*
 * Supplies the "sid" parameter, returning the constructor value, or the XState value under "sid"
 * when no value was given.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class SidParamReader implements ParamReader {

    private String value;

    public SidParamReader() {}

    public SidParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "sid";
    }

    @Override
    public String getValue() {
        return value == null ? XState.getValue(getKey()):value;
    }
}
