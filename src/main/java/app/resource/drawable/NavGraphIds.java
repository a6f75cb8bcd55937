/*
 * Holds int ids for two navigation graph resources.
 */
package app.resource.drawable;

public final class NavGraphIds {
  public static final int account_nav_graph = 2131623936;

  /**
   * Set in the static block, so this is not a compile-time constant.
   */
  public static final int conversation_record_nav_graph;

  static {
    conversation_record_nav_graph = 2131623937;
  }
}
