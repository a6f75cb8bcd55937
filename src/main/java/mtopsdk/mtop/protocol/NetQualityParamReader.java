/*
 * Supplies the "nq" parameter, always read live from XState; there is no constructor value to
 * override it.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class NetQualityParamReader implements ParamReader{

    public NetQualityParamReader(){}

    @Override
    public String getKey() {
        return "nq";
    }

    @Override
    public String getValue() {
        return XState.getValue(getKey());
    }
}
