/*
 * Supplies the request parameter keyed "api", returning the constructor string unchanged, null
 * included.
 */
package mtopsdk.mtop.protocol;

public class ApiNameParamReader implements ParamReader {
    private String value;

    public ApiNameParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "api";
    }

    @Override
    public String getValue() {
        return value;
    }
}
