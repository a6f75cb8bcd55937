package android.taobao.util;

import com.pnf.dex2jar0;

import java.util.Comparator;

public class PriorityComparator implements Comparator<Priority> {
    @Override
    public int compare(Priority first, Priority second) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int firstPriority = first.getPriority();
        int secondPriority = second.getPriority();
        // Lower priorities sort first; comparing instead of subtracting cannot overflow.
        return firstPriority > secondPriority ? 1 : firstPriority < secondPriority ? -1 : 0;
    }
}
