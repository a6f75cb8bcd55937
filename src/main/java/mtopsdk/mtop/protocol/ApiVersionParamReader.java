/*
 * Supplies the "v" parameter from the constructor's version string as given; getValue returns null
 * if null was passed.
 */
package mtopsdk.mtop.protocol;

public class ApiVersionParamReader implements ParamReader{
    private String value;

    public ApiVersionParamReader(String apiVersion){
        this.value = apiVersion;
    }

    @Override
    public String getKey() {
        return "v";
    }

    @Override
    public String getValue() {
        return value;
    }

}
