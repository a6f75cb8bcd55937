/*
 * Concrete binding for the experience screen that sets the two switches from stored preferences.
 * mapBindings fills a six-slot array: slot 0 is the root, slots 3 to 5 come from sViewsWithIds,
 * and slots 1 and 2, the two switches, are found through their binding tags. A call to
 * invalidateAll marks bit 0x1 and asks for a rebind. executeBindings then takes and clears the
 * flags under the lock and, if the bit was set, pushes both preference values onto the switches.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.library.R;

import app.resource.drawable.ViewIds;
import app.ixnelor.db.IxnelorPrefs;
import com.syrelia.ixnelor.SecretNumberManager;

public class ActivityExperienceBindingImpl extends ActivityExperienceBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_experience_toolbar, 3);
        sViewsWithIds.put(ViewIds.ixnelor_experience_container, 4);
        sViewsWithIds.put(ViewIds.ixnelor_experience_double, 5);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityExperienceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityExperienceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (SwitchCompat) bindings[2]
            , (SwitchCompat) bindings[1]
            , (Toolbar) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The switches' binding tags were needed only to locate them during mapping, so they are
        // cleared afterwards, like the root's.
        this.incomingCallSwitch.setTag(null);
        this.lockScreenSwitch.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a request that arrives during the
        // rest of this method sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showIncomingCall = false;
        boolean showLockScreen;
        // Both switches stay off when the manager is not available
        if ((dirtyFlags & 0x1L) != 0 && SecretNumberManager.getInstance() != null) {
            showLockScreen = IxnelorPrefs.getIxnelorShowLockScreen();
            showIncomingCall = IxnelorPrefs.getIxnelorShowIncomingCall();
        } else {
            showLockScreen = false;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Checked state only flows from the preferences onto the switches; nothing in this
            // method reads a switch back.
            CompoundButtonBindingAdapter.setChecked(this.incomingCallSwitch, showIncomingCall);
            CompoundButtonBindingAdapter.setChecked(this.lockScreenSwitch, showLockScreen);
        }
    }

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
