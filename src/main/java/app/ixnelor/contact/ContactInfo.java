/*
 * Mutable data holder for a contact: ids, display name, two Pinyin values for the name, numbers,
 * sort key and label.
 */
package app.ixnelor.contact;

import com.syrelia.ixnelor.model.Pinyin;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo {
    public List<Long> contactIds;
    public String displayName;
    public Pinyin nameInitials;
    public Pinyin nameSpelling;
    public List<String> numberList;
    public String sortKey;
    public String label;
    public List<String> phoneNumbers;

    /**
     * Only the id and number lists start empty; every other field stays null until assigned.
     */
    public ContactInfo() {
        contactIds = new ArrayList<>();
        numberList = new ArrayList<>();
    }
}
