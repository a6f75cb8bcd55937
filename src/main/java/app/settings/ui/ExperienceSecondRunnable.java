package app.settings.ui;

import com.syrelia.ixnelor.ui.setting.IxnelorExperienceActivity$5$SecondTask;

public class ExperienceSecondRunnable implements Runnable {

    public final IxnelorExperienceActivity$5$SecondTask task;

    public ExperienceSecondRunnable(IxnelorExperienceActivity$5$SecondTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Same refresh as ExperienceFirstRunnable, but reached from the second task.
        task.outer.outer.refreshSlotList();
    }

}
