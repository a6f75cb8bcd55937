/*
 * Orders contact entries by sortKey, treating a null entry or an empty or null key as smaller than
 * any real key.
 */
package app.ixnelor.contact;

import android.text.TextUtils;

import java.util.Comparator;

public class ContactEntryComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ContactEntry left = (ContactEntry) o1;
        ContactEntry right = (ContactEntry) o2;

        // Example: key "B" against an empty key gives 1, an empty key against "A" gives -1, and
        // two keyless entries compare equal, so keyless entries sort first.
        if (left != null && !TextUtils.isEmpty(left.sortKey)) {
            if (right != null && !TextUtils.isEmpty(right.sortKey)) {
                return left.sortKey.compareTo(right.sortKey);
            }
            return 1;
        } else {
            if (right != null && !TextUtils.isEmpty(right.sortKey)) {
                return -1;
            }
            return 0;
        }
    }
}
