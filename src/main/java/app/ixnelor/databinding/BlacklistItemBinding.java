/*
 * Binds one blacklist entry to a row with a title text and a second-line text. setVariable or
 * setBlacklist stores the entry and sets dirty bit 0x1, while invalidateAll sets bit 0x2; either
 * bit makes executeBindings recompute both texts. Inside executeBindings, bits 0x4 to 0x200 are
 * added locally to record which branch applies, so only the fields that branch needs are read from
 * the entry. The row shows the name over the number, or, when the name is empty, the number over
 * the location, and it hides the second line when that location is empty.
 */
package app.ixnelor.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import app.resource.drawable.BindingFieldIds;
import app.resource.drawable.ViewIds;
import com.syrelia.ixnelor.model.Blacklist;

public class BlacklistItemBinding extends ItemBlacklistBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_blacklist_item_layout, 3);
    }
    @NonNull
    public final LinearLayout rootLayout3;

    public BlacklistItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: slot 0 is the root, slot 3 comes from the id map, and slots 1 and
        // 2 are the two texts found by their binding tags, which the private constructor then
        // clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BlacklistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.numberText.setTag(null);
        this.nameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            // Only BindingFieldIds.item is accepted. Its value must be a Blacklist or null, or the
            // cast throws ClassCastException. Any other id is reported as not set.
            if (BindingFieldIds.item == variableId) {
                setBlacklist((Blacklist) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setBlacklist(@Nullable Blacklist Blacklist) {
        this.mBlacklist = Blacklist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are notified and then a rebind is requested. The texts
        // change only when executeBindings runs, and it uses whatever entry is stored by then.
        notifyPropertyChanged(BindingFieldIds.item);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Blacklist item = mBlacklist;
        int secondLineVisibility = 0;
        String secondLine = null;
        String name;
        boolean nameEmpty;
        if ((dirtyFlags & 0x3L) != 0) {
            name = item != null ? item.name : null;
            nameEmpty = TextUtils.isEmpty(name);
            if (nameEmpty) {
                // Bits 0x8, 0x80 and 0x200 select the empty-name path, which reads the number for
                // the title and the location for the second line. Bits 0x4, 0x40 and 0x100 select
                // the named path, which reads only the number.
                dirtyFlags |= 0x8L | 0x80L | 0x200L;
            } else {
                dirtyFlags |= 0x4L | 0x40L | 0x100L;
            }
        } else {
            name = null;
            nameEmpty = false;
        }
        String number;
        if ((dirtyFlags & 0x48L) != 0 && item != null) {
            number = item.number;
        } else {
            number = null;
        }
        String location;
        boolean locationEmpty;
        if ((dirtyFlags & 0x280L) != 0) {
            location = item != null ? item.location : null;
            // locationEmpty can be true only on the empty-name path. For example, name "", number
            // "123" and location "" give title "123" and a hidden second line. A null item ends
            // the same way, with a null title.
            locationEmpty = (dirtyFlags & 0x200L) != 0 && TextUtils.isEmpty(location);
        } else {
            location = null;
            locationEmpty = false;
        }
        String title;
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a name the number becomes the title and the location the (hideable) second line;
            // with a name the second line shows the number.
            title = nameEmpty ? number : name;
            if (!nameEmpty) {
                // Because locationEmpty is forced false here, the second line stays visible on the
                // named path even when the number is null or empty.
                location = number;
                locationEmpty = false;
            }
            dirtyFlags |= locationEmpty ? 0x20L : 0x10L;
            if (locationEmpty) {
                secondLineVisibility = View.GONE;
            }
            secondLine = location;
        } else {
            title = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // secondLineVisibility starts at 0, which is View.VISIBLE, so a line hidden for one
            // entry shows again when a later entry has a location or a name.
            this.numberText.setVisibility(secondLineVisibility);
            TextViewBindingAdapter.setText(this.numberText, secondLine);
            TextViewBindingAdapter.setText(this.nameText, title);
        }
    }

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
