/*
 * Supplies the "exttype" parameter, returning the string given to the constructor unchanged,
 * including null.
 */
package mtopsdk.mtop.protocol;

public class ExtTypeParamReader implements ParamReader {
    private String value;

    public ExtTypeParamReader(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "exttype";
    }

    @Override
    public String getValue() {
        return value;
    }
}
