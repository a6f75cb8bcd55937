/*
 * Compares Priority objects by getPriority(), so lower values sort first and equal priorities
 * compare as 0.
 */
package android.taobao.util;

import java.util.Comparator;

public class PriorityComparator implements Comparator<Priority> {
    @Override
    public int compare(Priority first, Priority second) {
        int firstPriority = first.getPriority();
        int secondPriority = second.getPriority();
        return firstPriority > secondPriority ? 1 : firstPriority < secondPriority ? -1 : 0;
    }
}
