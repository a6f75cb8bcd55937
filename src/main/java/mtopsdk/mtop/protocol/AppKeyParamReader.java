/*
 * Supplies the "appKey" parameter: a constructor value wins, and when it is null getValue reads
 * XState under the same key on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class AppKeyParamReader implements ParamReader {

    private String value;

    public AppKeyParamReader() {}

    public AppKeyParamReader(String value){
        this.value = value;
    }

    @Override
    public String getValue() {
        return value == null ? XState.getValue(getKey()): value;
    }

    @Override
    public String getKey() {
        return "appKey";
    }

}
