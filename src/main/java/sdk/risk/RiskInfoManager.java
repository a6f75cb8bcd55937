package sdk.risk;

import android.content.Context;

import app.risk.check.VirusScanner;

public class RiskInfoManager {
    public static RiskInfoManager instance;
    public static VirusScanner scanner;
    public Context context;


    /**
     * Not synchronized. scanner is assigned only when the instance is first created, so later
     * contexts change neither.
     */
    public static RiskInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new RiskInfoManager(context);
            scanner = VirusScanner.getInstance(context);
        }
        return instance;
    }

    public RiskInfoManager(Context context) {
        this.context = context;
    }

    /**
     * Needs getInstance to have run first, because it reads the static scanner.
     */
    public ScanCodes getRiskInfo(long timeout) {
        return scanner.checkDeviceRisk(context, timeout);
    }
}
