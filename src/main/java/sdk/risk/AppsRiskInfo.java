/*
 * Holds the risk finding for one app, with a toString that prints it on one line and short key
 * constants named after the fields.
 */
package sdk.risk;

import util.string.StringHelper;

public class AppsRiskInfo {
    public String appName;
    public String pkgName;
    public String virusName;
    public int virusType;

    public int virusLevel;
    public String genuinePkgName;
    public String virusDesc;

    /**
     * toString prints every other field of this class but leaves this one out.
     */
    public boolean cloudTrusted;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not; a null appName prints
        // as appName='null'.
        StringBuilder sb = StringHelper.newBuilderFrom("AppsRiskInfo{appName='");

        return sb.append(appName)
                .append('\'')
                .append(", pkgName='")
                .append(pkgName)
                .append('\'')
                .append(", virusName='")
                .append(virusName)
                .append('\'')
                .append(", virusType=")
                .append(virusType)
                .append(", virusLevel=")
                .append(virusLevel)
                .append(", genuinePkgName='")
                .append(genuinePkgName)
                .append('\'')
                .append(", virusDesc='")
                .append(virusDesc)
                .append('\'')
                .append('}').toString();
    }

    /**
     * The keys are two or three letters long. CTU and VIRUS_DIGEST have no matching field in this
     * class.
     */
    public static final String APP_NAME = "nm";
    public static final String PKG_NAME = "pn";
    public static final String VIRUS_NAME = "vn";
    public static final String VIRUS_TYPE = "vt";
    public static final String CTU = "ctu";
    public static final String OFFICIAL_PKG_NAME = "opn";
    public static final String VIRUS_DESC = "vd";
    public static final String VIRUS_LEVEL = "vl";
    public static final String VIRUS_DIGEST = "dig";
}
