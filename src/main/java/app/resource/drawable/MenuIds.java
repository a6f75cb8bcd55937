/*
 * Holds int ids for menu resources as constants that other code looks up by name.
 */
package app.resource.drawable;

public final class MenuIds {
  public static final int aliuser_login_menu = 2131558400;

  /**
   * These fields get their values in the static block, so unlike aliuser_login_menu they are not
   * compile-time constants: they cannot be switch case labels and are read from this class at run
   * time rather than inlined into callers.
   */
  public static final int ixnelor_blacklist;

  public static final int ixnelor_calllog;

  public static final int ixnelor_contact;

  public static final int ixnelor_contact_toolbar;

  public static final int ixnelor_conversation_action;

  public static final int ixnelor_conversation_toolbar;

  public static final int ixnelor_message_action;

  public static final int ixnelor_message_resend;

  public static final int ixnelor_message_toolbar;

  static {
    ixnelor_blacklist = 2131558401;
    ixnelor_calllog = 2131558402;
    ixnelor_contact = 2131558403;
    ixnelor_contact_toolbar = 2131558404;
    ixnelor_conversation_action = 2131558405;
    ixnelor_conversation_toolbar = 2131558406;
    ixnelor_message_action = 2131558407;
    ixnelor_message_resend = 2131558408;
    ixnelor_message_toolbar = 2131558409;
  }
}
