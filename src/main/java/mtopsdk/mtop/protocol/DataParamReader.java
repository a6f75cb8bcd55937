/*
 * Supplies the "data" parameter, returning the constructor string as given, with no encoding and
 * no null check.
 */
package mtopsdk.mtop.protocol;

public class DataParamReader implements ParamReader {
    private String value;

    public DataParamReader(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "data";
    }

    @Override
    public String getValue() {
        return value;
    }
}
