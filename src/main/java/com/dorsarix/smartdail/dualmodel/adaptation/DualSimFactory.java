/*
 * Chooses a DualSimInterface adapter for the running device by matching the lowercased
 * manufacturer and model string against literal substrings, then trying candidate adapters in a
 * fixed order. Each candidate is built and its init(context) result is kept only when non-null, so
 * a null from init means the candidate does not fit and the next one is tried. Most manufacturer
 * blocks are plain ifs run one after another, not alternatives, so a later block or model check
 * can replace an earlier choice. Three branches instead return a single-SIM adapter at once.
 * Generic ladders cover any device still without an adapter, and the single-SIM adapter is the
 * last resort.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;

/**
 * Lowercasing uses Locale.ROOT, so the all-lowercase literals below match on any device locale.
 */
public class DualSimFactory {
    /**
     * Not final, but only its value at class initialization matters, because COMMITEVENT below
     * copies the result of its expression once and never reads the valve again.
     */
    private static boolean COMMIT_EVENT_VALVE = false;
    /**
     * With the valve false, && short-circuits, so PhoneInfoHelper.isDualModeInBase() is never
     * called and this flag is false; changing the valve at run time does not update it.
     */
    public static boolean COMMITEVENT = COMMIT_EVENT_VALVE && PhoneInfoHelper.isDualModeInBase();

    /**
     * Catches any Throwable raised while probing, so the probing steps never throw to the caller.
     * Every call passes through the finally block that sets the dual-exception preference flag,
     * including the early single-SIM returns.
     */
    public static DualSimInterface getDualSimInstance(Context context) {
        DualSimInterface dualSimInstance = null;
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // A null model string becomes empty, so the indexOf tests below never dereference null. An
        // empty string contains none of the model literals, so only the manufacturer-wide ladders
        // and the generic ladders can then pick an adapter.
        String hstype = PhoneInfoHelper.getHstype() == null ? "" : PhoneInfoHelper.getHstype().toLowerCase(Locale.ROOT);
        // If an init throws part-way through a ladder, dualSimInstance keeps whatever was assigned
        // before the failure. The single-SIM fallback after the try applies only when that value
        // is still null.
        try {
            if ("oppo".equals(manufacturer)) {
                if (hstype.indexOf("x907") > -1) {
                    // This early return leaves from inside the try, so the finally block still
                    // runs. It skips every later block and the null check at the end, so init's
                    // result is returned as is, even if null.
                    return new SingleSimAdapter().init(context);
                }
            }
            // Matches when the lowercased manufacturer equals either literal or merely contains
            // the second one somewhere inside it, for example surrounded by other words.
            if ("yulong".equals(manufacturer) || "coolpad".equals(manufacturer) || manufacturer.indexOf("coolpad") > -1) {
                if (hstype.indexOf("8675") > -1) {
                    dualSimInstance = new CoolpadDualSimV3Adapter().init(context);
                }
                if (hstype.indexOf("7260") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("5910") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("5832") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("5830") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("7230") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("7266") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("5855") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("d539") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                else if (hstype.indexOf("5870") > -1)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                // Only the first matching substring in this chain assigns. An example is hstype
                // "model 7296": it matches no branch above the else, so it reaches the else and
                // tries CoolpadDualSimV2Adapter.
                if (hstype.indexOf("7019") > -1)
                    dualSimInstance = new CoolpadDualSimVAdapter().init(context);
                else if (hstype.indexOf("7728") > -1)
                    dualSimInstance = new CommonDualSimW2Adapter().init(context);
                else if (hstype.indexOf("8056") > -1)
                    dualSimInstance = new CommonDualSimW1Adapter().init(context);
                else if (hstype.indexOf("5216d") > -1)
                    dualSimInstance = new CoolpadDualSimV1Adapter().init(context);
                else if (hstype.indexOf("7290") > -1 || hstype.indexOf("7295") > -1)
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                else {
                    dualSimInstance = null;
                    if (hstype.indexOf("7296") > -1)
                        dualSimInstance = new CoolpadDualSimV2Adapter().init(context);
                }

                // Fallback ladder: each adapter is built only while every earlier one returned
                // null, so the order is a priority list and the first non-null init result wins.
                // Reordering these lines changes which adapter a device gets when several of them
                // would init.
                if (dualSimInstance == null)
                    dualSimInstance = new CoolpadDualSimAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new CoolpadDualSimV2Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new CoolpadDualSimV1Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new CoolpadDualSimVAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new CommonDualSimW2Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new CommonDualSimW1Adapter().init(context);

            }
            if ("zte".equals(manufacturer) || "nubia".equals(manufacturer)) {
                // These two model substrings take the single-SIM adapter at once. Like the other
                // early returns, this passes through the finally block but bypasses all later
                // checks and the final null check.
                if (hstype.indexOf("u930") > -1 || hstype.indexOf("zte-t u880") > -1) {
                    return new SingleSimAdapter().init(context);
                }
                // This is a separate if, not part of the chain below. Its result is kept because
                // no later branch fires for this substring and the later ladders only assign while
                // the value is null.
                if (hstype.indexOf("v970") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                }
                // Else-if chain with no final else, every branch using the MTK adapter. A model
                // matching none of these substrings leaves the current value untouched.
                if (hstype.indexOf("v889s") > -1)
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                else if (hstype.indexOf("v889m") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                } else if (hstype.indexOf("v987") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                } else if (hstype.indexOf("n983") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                } else if (hstype.indexOf("v967s") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                }
                else if (hstype.indexOf("n986") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                }

                // Models in this group try ZTEDualSimV2Adapter, then ZTEDualSimW2Adapter if that
                // returns null. This assignment overwrites any adapter the chains above picked.
                if (hstype.indexOf("n855d") > -1
                        || hstype.indexOf("v788d") > -1
                        || hstype.indexOf("v889d") > -1
                        || hstype.indexOf("v955") > -1
                        || hstype.indexOf("n880g") > -1
                        || hstype.indexOf("n880f") > -1
                        || hstype.indexOf("v889f") > -1) {
                    dualSimInstance = new ZTEDualSimV2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new ZTEDualSimW2Adapter().init(context);
                } else if (hstype.indexOf("v956") > -1 || hstype.indexOf("n980") > -1) {//V956,n980
                    // This pair gets ZTEDualSimV1Adapter alone. A null from it is handled by the
                    // ladder below.
                    dualSimInstance = new ZTEDualSimV1Adapter().init(context);
                }
                else if (dualSimInstance == null) {
                    // Reached only when no listed model matched and nothing was picked above,
                    // which gives the common adapter first pick for the other models of this
                    // manufacturer.
                    dualSimInstance = new CommonDualSimW1Adapter().init(context);
                }

                // Same first-non-null ladder. It also covers a null from the V2/W2 pair, from the
                // V1 branch, or from the common adapter just above.
                if (dualSimInstance == null) dualSimInstance = new ZTEDualSimAdapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new ZTEDualSimV2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new ZTEDualSimW2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new ZTEDualSimV1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new ZTEDualSimV3Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW1Adapter().init(context);

            }

            if ("lge".equals(manufacturer)) {
                // Single candidate with no fallback here. A null result is left for the generic
                // ladders after the manufacturer blocks, and a later model check can still replace
                // a non-null one.
                dualSimInstance = new LGDualSimAdapter().init(context);
            }
            if ("huawei".equals(manufacturer)) {
                // Early single-SIM return for one model. It still runs the finally block and
                // returns init's result without the final null check.
                if (hstype.indexOf("h60-l01") > -1)
                    return new SingleSimAdapter().init(context);
                // Listed models try the MTK adapter first. Any other model, or a null from it,
                // falls to the ladder below.
                if (hstype.indexOf("u8812d") > -1)
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                else if (hstype.indexOf("g520-5000") > -1)
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                else if (hstype.indexOf("u8836d") > -1)
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                else if (hstype.indexOf("g610-u00") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                }else if (hstype.indexOf("g700-u00") > -1) {
                    dualSimInstance = new MTKDualSimAdapter().init(context);
                }

                // Ladder for this manufacturer. It adds nothing when a listed model above already
                // produced an MTK adapter.
                if (dualSimInstance == null) dualSimInstance = new MTKDualSim2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new HuaweiDualSimWAdapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new HuaweiDualSimW1Adapter().init(context);
                // HuaweiDualSimW2Adapter is skipped for models containing the substring tested
                // here. Such a device moves straight on to CommonDualSimW2Adapter once the three
                // earlier adapters return null.
                if (dualSimInstance == null && hstype.indexOf("g750-t00") == -1) dualSimInstance = new HuaweiDualSimW2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW2Adapter().init(context);
            }
            // Joined to the next block by else-if, so this pair of manufacturer branches is
            // mutually exclusive. The ladder tries its four adapters in order, and a later model
            // check can still replace its result.
            if ("motorola".equals(manufacturer))
            {
                dualSimInstance = new MotoDualSim2Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new MotoDualSimAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new MotoDualSim1Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new KTouchDualSimAdapter().init(context);
            } else if ("samsung".equals(manufacturer))
            {
                if (hstype.equals("gt-s6352") || hstype.indexOf("gt-s6102") > -1)
                    dualSimInstance = new SamsungDualSimW2Adapter().init(context);
                if (hstype.indexOf("i9082") > -1)
                    dualSimInstance = new SamsungDualSim2Adapter().init(context);
                else if (hstype.indexOf("s5282") > -1)
                    dualSimInstance = new SamsungDualSim2Adapter().init(context);
                else if (hstype.indexOf("i9152") > -1)
                    dualSimInstance = new SamsungDualSim2Adapter().init(context);
                else if (hstype.indexOf("s7562") > -1 || hstype.indexOf("s7572") > -1 || hstype.indexOf("i8262d") > -1 || hstype.indexOf("i9192") > -1 || hstype.indexOf("i8552") > -1) {
                    // Cleared so this group starts fresh. One model here first tries
                    // SamsungDualSim2Adapter, but only on API level 19 (KITKAT) or later. Then
                    // every model in the group tries the W and W3 adapters in turn until one is
                    // non-null.
                    dualSimInstance = null;
                    //针对9192
                    if (hstype.indexOf("i9192") > -1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                        dualSimInstance = new SamsungDualSim2Adapter().init(context);
                    if (dualSimInstance == null)
                        dualSimInstance = new SamsungDualSimWAdapter().init(context);
                    if (dualSimInstance == null)
                        dualSimInstance = new SamsungDualSimW3Adapter().init(context);
                } else if (hstype.indexOf("sm-g350") > -1)
                    dualSimInstance = new SamsungDualSim2Adapter().init(context);
                else {
                    dualSimInstance = null;
                }

                // General ladder for this manufacturer, run whatever the model checks produced. It
                // adds nothing when a model branch already found an adapter.
                if (dualSimInstance == null)
                    dualSimInstance = new SamsungDualSimAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new SamsungDualSim2Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new SamsungDualSimWAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new SamsungDualSimW3Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new SamsungDualSimW2Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new SamsungDualSim3Adapter().init(context);
            }
            if ("hisense".equals(manufacturer))
            {
                // No model checks here: the result is the first non-null of four adapters, tried
                // in this order.
                dualSimInstance = new HisenseDualSimWAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new HisenseDualSimW2Adapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new HisenseDualSimAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new HisenseDualSimW1Adapter().init(context);
            }
            if ("htc".equals(manufacturer)) {
                // Unconditional assignment with no fallback here. A null result goes on to the
                // generic ladders.
                dualSimInstance = new HTCDualSimAdapter().init(context);
            }
            // Entered by manufacturer or by a model string containing the same literal, so a
            // device from another manufacturer can land here too. The first assignment replaces
            // any adapter chosen above.
            if ("k-touch".equals(manufacturer) || hstype.indexOf("k-touch") > -1) {
                dualSimInstance = new KTouchDualSimV2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new KTouchDualSimAdapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new KTouchDualSimV1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW2Adapter().init(context);
            }
            // Runs for every manufacturer and assigns unconditionally. Any model string containing
            // this substring replaces the earlier choice, with null if both adapters return null,
            // and then the generic ladders take over.
            if (hstype.indexOf("la-") > -1)
            {
                dualSimInstance = new LaDualSimAdapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new LaDualSim2Adapter().init(context);
            }
            if ("lenovo".equals(manufacturer))
            {
                // These two separate ifs run before the chain. Their picks survive only when the
                // chain below matches nothing, since each branch of the chain reassigns.
                if (hstype.indexOf("k30-w") > -1)
                    dualSimInstance = new LenovoDualSim1Adapter().init(context);
                if (hstype.indexOf("s868t") > -1) //s868t
                    dualSimInstance = new LenovoDualSimW1Adapter().init(context);
                // Most listed models try LenovoDualSim2Adapter and then LenovoDualSim1Adapter. The
                // last branch falls back to LenovoDualSim3Adapter instead.
                if (hstype.indexOf("s680") > -1) //S680
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("s850e") > -1) //lenovos850e
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a600e") > -1) //lenovoa600e
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a765e") > -1) //lenova765e
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a820e") > -1) //lenovoa820e
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a580") > -1) //lenovoa580
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("s870e") > -1) //lenovos870e
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a706") > -1) //lenovoa706
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("s686") > -1) //lenovos686
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a630e") > -1) //lenovoA630e
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                } else if (hstype.indexOf("a780") > -1)//lenovoA780
                {
                    dualSimInstance = new LenovoDualSim2Adapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LenovoDualSim3Adapter().init(context);
                }

                //MTK Adapter
                if (dualSimInstance == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                    dualSimInstance = new MTKDualSim2Adapter().init(context);
                // The MTK2 attempt just above needs API level 19 or later, so older devices go
                // straight to this adapter when still unresolved.
                if (dualSimInstance == null) dualSimInstance = new MTKDualSimAdapter().init(context);

                // Ladder over this manufacturer's own adapters and then the common one. It runs
                // for models where neither the model chain nor the MTK adapters gave a result.
                if (dualSimInstance == null) dualSimInstance = new LenovoDualSim2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new LenovoDualSim1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new LenovoDualSimW1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new LenovoDualSim3Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW1Adapter().init(context);
            }

            // This model check runs for any manufacturer after all manufacturer blocks, so a match
            // here overrides whatever those blocks chose.
            if (hstype.indexOf("st21i") > -1 || hstype.indexOf("lg-p700") > -1)
                dualSimInstance = new MsimDualSimAdapter().init(context);
            // Also unconditional: a model string matching both this check and the one above ends
            // with MsimDualSimW1Adapter.
            if (hstype.indexOf("m35c") > -1) dualSimInstance = new MsimDualSimW1Adapter().init(context);


            // Each manufacturer in these lines gets one adapter by plain assignment, replacing
            // anything chosen earlier, including by the model checks above.
            if ("haier".equals(manufacturer)) dualSimInstance = new CommonDualSimW1Adapter().init(context);

            if ("sprd".equals(manufacturer) || "bird".equals(manufacturer)) dualSimInstance = new CommonDualSimW1Adapter().init(context);

            if ("asus".equals(manufacturer)) dualSimInstance = new AsusDualSimAdapter().init(context);

            if ("baidu".equals(manufacturer) || "bl".equals(manufacturer)) {
                // BaiduDualSimV1Adapter is tried only when the first adapter returns null.
                dualSimInstance = new BaiduDualSimAdapter().init(context);
                if (dualSimInstance == null)
                    dualSimInstance = new BaiduDualSimV1Adapter().init(context);
            }

            // Unlike the checks just above, these two fill in only when nothing has been chosen
            // yet.
            if (hstype.indexOf("hm note 1lte") > -1 && dualSimInstance == null) dualSimInstance = new HMNoteLTEDualSimAdapter().init(context);
            if (hstype.indexOf("hm 1sw") > -1 && dualSimInstance == null) dualSimInstance = new MsimDualSimAdapter().init(context);
            // Needs both the manufacturer and the model substring, and replaces any earlier
            // choice.
            if ("meizu".equals(manufacturer) && hstype.indexOf("m1 note") > -1) dualSimInstance = new MTKDualSim2Adapter().init(context);

            // First generic ladder, for any device still without an adapter after all manufacturer
            // and model checks. It tries three MTK variants in order.
            if (dualSimInstance == null) {//MTK方案:注意多适配
                dualSimInstance = new MTKDualSimAdapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new MTKDualSim2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new MTKMsimDualSimAdapter().init(context);
            }
            // Second generic ladder, reached only when all three MTK variants returned null. It
            // walks the remaining adapter families in this order and stops at the first non-null
            // result.
            if (dualSimInstance == null) {
                dualSimInstance = new MsimDualSimAdapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new MsimDualSimW1Adapter().init(context);
                // The two La adapters are nested so the second one is tried only after the first
                // returns null.
                if (dualSimInstance == null) {
                    dualSimInstance = new LaDualSimAdapter().init(context);
                    if (dualSimInstance == null) dualSimInstance = new LaDualSim2Adapter().init(context);
                }
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new CommonDualSimW2Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new LenovoDualSimW1Adapter().init(context);
                if (dualSimInstance == null) dualSimInstance = new SamsungDualSimW2Adapter().init(context);
            }
        } catch (Throwable e) {
            // probing failed; fall back to the single-SIM adapter below
        } finally {
            // Runs on every call, including the early returns and after a caught Throwable. It
            // writes the preference only while it reads false, so later calls just read it.
            if (!PreferenceHelper.getDualExceptionWDM())
                PreferenceHelper.setDualExceptionWDM(true);
        }

        // Outside the try, so a failure here reaches the caller. This is the only null check on
        // the final result, and the single-SIM adapter's own init result is returned unchecked.
        if (dualSimInstance == null) dualSimInstance = new SingleSimAdapter().init(context);
        return dualSimInstance;
    }

}
