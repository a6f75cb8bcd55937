/*
 * A Runnable that reloads the slot list on the object reached through two outer links from the
 * given alert-fail task.
 */
package app.settings.ui;

import com.syrelia.ixnelor.ui.setting.IxnelorExperienceActivity;

public class ExperienceSecondRunnable implements Runnable {

    public final IxnelorExperienceActivity.SlotReloadOnAlertFail task;

    public ExperienceSecondRunnable(IxnelorExperienceActivity.SlotReloadOnAlertFail task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.outer.refreshSlotList();
    }

}
