/*
 * Supplies the "pv" parameter, returning the protocol version string passed to the constructor
 * exactly as given.
 */
package mtopsdk.mtop.protocol;

public class ProtocolVersionParamReader implements ParamReader{
    private String value;

    public ProtocolVersionParamReader(String protocolVersion){
        this.value = protocolVersion;
    }

    @Override
    public String getKey() {
        return "pv";
    }

    @Override
    public String getValue() {
        return value;
    }
}
