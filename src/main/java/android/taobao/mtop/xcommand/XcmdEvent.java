/*
 * Holds one parsed command event, a command name and its string value; XcmdEventMgr builds it.
 */
package android.taobao.mtop.xcommand;

public class XcmdEvent {
    /**
     * Also used as the command name of the events built from these strings.
     */
    public static final String EVENT_NEW_CONFIG = "newConfig=";
    String commandName;
    String value;

    public XcmdEvent(String name, String value) {
        this.commandName = name;
        this.value = value;

    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public String getValue() {
        return value;
    }

}
