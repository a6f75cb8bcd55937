/*
 * Mutable data holder for one contact row, with public fields and no behaviour beyond the
 * constructor.
 */
package app.ixnelor.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactEntry {
    public List<Long> contactIds;
    public String name;
    public List<String> numberList;
    // 排序依据
    public String sortKey;
    public String label;
    public List<String> phoneNumbers;

    /**
     * Only contactIds and numberList start as empty lists; phoneNumbers and the strings stay null
     * until set.
     */
    public ContactEntry() {
        contactIds = new ArrayList<>();
        numberList = new ArrayList<>();
    }
}
