/*
 * A Runnable that reloads the slot list on the object reached through two outer links from the
 * given alert-set task.
 */
package app.settings.ui;

import com.syrelia.ixnelor.ui.setting.IxnelorExperienceActivity;

public class ExperienceFirstRunnable implements Runnable {

    public final IxnelorExperienceActivity.SlotReloadOnAlertSet task;

    public ExperienceFirstRunnable(IxnelorExperienceActivity.SlotReloadOnAlertSet task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.outer.refreshSlotList();
    }

}
