package app.core.secret.ui.dial;

/**
 * Access marker of IxnelorDailPresenter.CallLogUpdateReceiver's constructor (a compiler-made
 * parameter type: the presenter passes null). It carries nothing.
 */
public final class DialReceiverAccess {
    private DialReceiverAccess() {
    }
}
