/*
 * Data holder for one call log row; all strings default to null.
 */
package app.ixnelor.dial;

public class DialCallLogItem {
    public String id;
    public String name;
    public String number;
    public String time;
    public String location;
    public boolean outgoing;
}
