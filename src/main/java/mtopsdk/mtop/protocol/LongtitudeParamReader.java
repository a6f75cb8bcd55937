/*
 * Supplies the "lng" parameter, using the constructor value if present and otherwise reading
 * XState under "lng" afresh on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class LongtitudeParamReader implements ParamReader{

    private String value;

    public LongtitudeParamReader(){
    }

    public LongtitudeParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "lng";
    }

    @Override
    public String getValue() {
        return value == null?XState.getValue(getKey()):value;
    }

}
