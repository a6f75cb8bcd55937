/*
 * Pairs a caller-chosen key with a value, both fixed at construction and returned unchanged, for
 * parameters without a dedicated reader.
 */
package mtopsdk.mtop.protocol;

public class CommonParamReader implements ParamReader{
    private String key;
    private String value;

    public CommonParamReader(String paramKey, String paramValue) {
        this.key = paramKey;
        this.value = paramValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

}
