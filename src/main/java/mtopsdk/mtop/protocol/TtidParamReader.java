/*
 * Supplies the "ttid" parameter, returning the constructor value, or the XState value under "ttid"
 * when none was set.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class TtidParamReader implements ParamReader {
    private String value;

    public TtidParamReader() {}

    public TtidParamReader(String value){
        this.value = value;
    }

    @Override
    public String getValue() {
        return value == null ?XState.getValue(getKey()):value;
    }

    @Override
    public String getKey() {
        return "ttid";
    }

}
