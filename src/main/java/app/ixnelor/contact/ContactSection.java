/*
 * Data holder for a grouped list item: title, subtitle, key and lists of ids, numbers and names.
 */
package app.ixnelor.contact;

import java.util.List;

public class ContactSection {
    public CharSequence title;
    public CharSequence subtitle;

    public String sectionKey;

    /**
     * No constructor initialises these lists, so they stay null until assigned.
     */
    public List<Long> entryIds;
    public List<String> entryNumbers;
    public List<String> entryNames;
}
