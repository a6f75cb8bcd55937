/*
 * Data holder for a title row with two flags, a key and a value.
 */
package app.ixnelor.contact.detail;

public class ContactDetailTitleTag {
    public String title;
    public String subtitle;
    public boolean checked;
    public boolean enabled;

    public String key;
    public String value;
}
