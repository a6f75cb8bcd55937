/*
 * Supplies the "extdata" parameter, returning the string given to the constructor unchanged,
 * including null.
 */
package mtopsdk.mtop.protocol;

public class ExtDataParamReader implements ParamReader {
    private String value;

    public ExtDataParamReader(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "extdata";
    }

    @Override
    public String getValue() {
        return value;
    }
}
