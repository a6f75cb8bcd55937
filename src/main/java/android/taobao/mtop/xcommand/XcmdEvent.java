package android.taobao.mtop.xcommand;

import pnf.this_.object.does.not.Exist;

public class XcmdEvent {
    /**
     * Prefix of a new-config event string. It is also used as the command name of events built
     * from such strings.
     */
    public static final String EVENT_NEW_CONFIG = "newConfig=";
    String commandName;
    String value;

    public XcmdEvent(String name, String value) {
        this.commandName = name;
        this.value = value;

    }

    public void setCommandName(String commandName) {
        Exist.b(Exist.a()?1:0);
        this.commandName = commandName;
    }

    public String getValue() {
        Exist.b(Exist.a()?1:0);
        return value;
    }

}
