/*
 * Another empty class with no fields or methods of its own.
 */
package app.ixnelor.contact.detail;

public class ContactDetailSpacer {
}
