/*
 * Supplies the "lat" parameter, using the constructor value if present and otherwise reading
 * XState under "lat" on each call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class LatitudeParamReader implements ParamReader{

    private String value;

    public LatitudeParamReader() {}

    public LatitudeParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "lat";
    }

    @Override
    public String getValue() {
        return value == null?XState.getValue(getKey()):value;
    }
}
