/*
 * Tests signed URL rules. A rule whose token matches the MD5 of its time, page key, the ttid and a
 * fixed suffix is stored and can be read back by a new parser; a wrong or missing token stores
 * nothing. A last test checks that a failed rule download still answers and can be asked for
 * again.
 */
package android.taobao.windvane.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;
import android.taobao.windvane.module.rule.ModuleRule;
import android.taobao.windvane.module.rule.RuleInfoListener;
import android.taobao.windvane.module.rule.WapRuleParser;

import com.syrelia.mytel.common.Initializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class WapRuleTest {

    @Before
    public void start() {
        // Sets the SDKs up only on the first call; later calls just find the flag set, and with no
        // callback nothing is posted.
        Initializer.init(false, null);
    }

    private static String rule(String token) {
        // A success response whose data gives time, page key, target and token; only the token
        // changes between tests.
        return "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"t\":\"1700000000\",\"pk\":\"buy\",\"rt\":\"https://portal.example/buy.htm\",\"tk\":\"" + token + "\"}}";
    }

    private static String md5(String s) throws Exception {
        // %032x pads the result to 32 hex digits, since the BigInteger form drops the digest's
        // leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void signedRuleIsKeptAndReadBack() throws Exception {
        String token = md5("1700000000" + "buy" + AppHelper.getTtid() + "&%tbp_lugin$");
        WVH5UrlPluginRuleModel saved = WapPlugin.getInstance().addRule("buy", rule(token));
        assertEquals("https://portal.example/buy.htm", saved.data.rt);
        // A fresh parser finds the rule, so addRule kept it beyond the plugin instance.
        assertEquals("https://portal.example/buy.htm", new WapRuleParser().getRule("buy").data.rt);
    }

    @Test
    public void ruleWithAWrongTokenIsRejected() {
        assertNull(WapPlugin.getInstance().addRule("sell", rule("0000")));
        assertNull(new WapRuleParser().getRule("sell"));
    }

    @Test
    public void ruleWithoutATokenIsRejected() {
        String unsigned = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"t\":\"1700000000\",\"pk\":\"rent\",\"rt\":\"https://portal.example/rent.htm\"}}";
        assertNull(WapPlugin.getInstance().addRule("rent", unsigned));
        assertNull(new WapRuleParser().getRule("rent"));
    }

    @Test
    public void failedRuleDownloadCanBeAskedForAgain() throws Exception {
        // Points the config host at a port where nothing answers, so the downloads fail.
        System.setProperty("windvane.config.host", "http://127.0.0.1:1");
        try {
            ModuleRule moduleRule = new ModuleRule(RuntimeEnvironment.getApplication());
            AtomicInteger answers = new AtomicInteger();
            RuleInfoListener listener = (code, message, module, r) -> answers.incrementAndGet();
            for (int i = 1; i <= 2; i++) {
                moduleRule.getRuleInfoAync("lend", listener);
                long end = System.currentTimeMillis() + 10000;
                // Answers may be posted to the main looper, so it is drained every 20 ms for up to
                // 10 seconds.
                while (answers.get() < i && System.currentTimeMillis() < end) {
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                // Exactly i answers shows that the request after a failure was neither dropped nor
                // answered twice.
                assertTrue("no answer to request " + i, answers.get() == i);
            }
        } finally {
            System.clearProperty("windvane.config.host");
        }
    }
}
