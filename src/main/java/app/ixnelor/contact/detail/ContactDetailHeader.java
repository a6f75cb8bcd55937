/*
 * Data holder with name, number and label strings, all null until set.
 */
package app.ixnelor.contact.detail;

public class ContactDetailHeader {
    public String name;
    public String number;
    public String label;
}
