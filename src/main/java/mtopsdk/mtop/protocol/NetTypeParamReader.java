/*
 * Supplies the "netType" parameter, always read live from XState; there is no constructor value to
 * override it.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class NetTypeParamReader implements ParamReader{

    public NetTypeParamReader(){}

    @Override
    public String getKey() {
        return "netType";
    }

    @Override
    public String getValue() {
        return XState.getValue(getKey());
    }
}
