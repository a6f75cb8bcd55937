package app.ixnelor.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of ixnelor_activity_protocol (the first-run protocol page): the page's progress bar,
 * the agree and decline buttons and the panel holding them (hidden while the decline dialogs show).
 * ActivityProtocolBinding fills it.
 */
public abstract class ProtocolActivityBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView agreeButton;
    public final TextView declineButton;
    public final View protocolPanel;

    public ProtocolActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ProgressBar progressBar, TextView agreeButton, TextView declineButton,
                                   View protocolPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.agreeButton = agreeButton;
        this.declineButton = declineButton;
        this.protocolPanel = protocolPanel;
    }
}
