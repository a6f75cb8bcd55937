package mtopsdk.mtop.config;

import com.taobao.verify.Verifier;

public class ApiConfigConstants {
    public static final String SPDY="spdy";
    public static final String SSL="ssl";

    public ApiConfigConstants() {
        if (Boolean.FALSE) {
            System.out.println(Verifier.class);
        }
    }
}
