/*
 * Supplies the "ecode" parameter: the constructor value if one was given, otherwise a fresh,
 * uncached XState lookup under "ecode" on each call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

public class EcodeParamReader implements ParamReader {

    private String value;

    public EcodeParamReader(){
    }

    public EcodeParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "ecode";
    }

    @Override
    public String getValue() {
        return value == null ? XState.getValue(getKey()): value;
    }

}
