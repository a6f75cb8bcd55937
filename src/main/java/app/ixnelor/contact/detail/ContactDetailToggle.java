/*
 * Data holder pairing a title string with a checked flag, false by default.
 */
package app.ixnelor.contact.detail;

public class ContactDetailToggle {
    public String title;
    public boolean checked;
}
