/*
 * Supplies the "sign" parameter, returning the constructor's string unchanged, with no computation
 * here.
 */
package mtopsdk.mtop.protocol;

public class SignParamReader implements ParamReader{
    private String value;

    public SignParamReader(String value){
        this.value = value;
    }

    @Override
    public String getKey() {
        return "sign";
    }

    @Override
    public String getValue() {
        return value;
    }

}
