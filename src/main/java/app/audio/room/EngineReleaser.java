/*
 * Runnable that shuts down the engine owned by a Business: it schedules handler message 108 two
 * seconds ahead, then uninitializes the engine and clears the initialized flag.
 */
package app.audio.room;

import com.dorsarix.rtc.Business;
import com.dorsarix.tools.Logger;

/**
 * Releases the ARTC engine
 */
public class EngineReleaser implements Runnable {
    public final Business business;

    public EngineReleaser(Business business) {
        this.business = business;
    }

    @Override
    public void run() {
        Logger.i("DORSARIX_Business", "unInitializeEngine");

        business.handler.sendEmptyMessageDelayed(108,
                2 * 1000);

        business.artcEngine.unInitialize2("");
        business.engineInitialized = false;
    }
}
