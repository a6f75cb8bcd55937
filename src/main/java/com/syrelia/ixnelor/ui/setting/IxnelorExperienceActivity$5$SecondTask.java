package com.syrelia.ixnelor.ui.setting;

import com.syrelia.ixnelor.SecretNumberCallback;

/**
 * Slot reload started by the incoming-call switch of IxnelorExperienceActivity (its listener $5);
 * on success it posts ExperienceSecondRunnable, which reaches the screen through outer.outer.
 */
public abstract class IxnelorExperienceActivity$5$SecondTask extends SecretNumberCallback {

    /** The switch listener that started the reload, holding the screen. */
    public static final class SwitchListener {
        public final IxnelorExperienceActivity outer;

        SwitchListener(IxnelorExperienceActivity outer) {
            this.outer = outer;
        }
    }

    public final SwitchListener outer;

    public IxnelorExperienceActivity$5$SecondTask(IxnelorExperienceActivity activity) {
        this.outer = new SwitchListener(activity);
    }
}
