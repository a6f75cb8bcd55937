/*
 * Declares the add-to-blacklist screen's five views as final fields, which a subclass supplies
 * through the constructor. ViewDataBinding's own constructor first takes the component, the root
 * and the local field count.
 */
package app.ixnelor.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.syrelia.mytel.widget.IconfontTextView;

/**
 * Base binding of ixnelor_activity_blacklist_add (the add-to-blacklist screen): the number and
 * remark inputs, the clear and confirm buttons and the toolbar. ItemBlacklistAddBinding fills it.
 */
public abstract class IxnelorBlacklistAddBinding extends ViewDataBinding {
    public final IconfontTextView clearButton;
    public final TextView confirmButton;
    public final EditText remarkText;
    public final EditText numberInput;
    public final Toolbar toolbar;

    public IxnelorBlacklistAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      IconfontTextView clearButton, TextView confirmButton, EditText remarkText,
                                      EditText numberInput, Toolbar toolbar) {
        // The subclass passes the number of observable fields it tracks. The views are stored only
        // after this call returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
        this.remarkText = remarkText;
        this.numberInput = numberInput;
        this.toolbar = toolbar;
    }
}
