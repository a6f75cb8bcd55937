/*
 * Per-attach list of pending work holders that detachView clears and empties.
 */
package app.presenter;

import java.util.ArrayList;

public class TaskList {

    public ArrayList<PendingWork> workers = new ArrayList<>();
}
