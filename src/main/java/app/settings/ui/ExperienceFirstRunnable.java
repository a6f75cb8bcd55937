package app.settings.ui;

import com.syrelia.ixnelor.ui.setting.IxnelorExperienceActivity$5$FirstTask;

public class ExperienceFirstRunnable implements Runnable {

    public final IxnelorExperienceActivity$5$FirstTask task;

    public ExperienceFirstRunnable(IxnelorExperienceActivity$5$FirstTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Refreshes the activity reached through the task's two outer references.
        task.outer.outer.refreshSlotList();
    }

}
