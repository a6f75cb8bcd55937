/*
 * Concrete binding for the about screen. It takes the layout's views from the array built by
 * mapBindings, sets the app name and a name-plus-version line on two text views, and attaches
 * seven click listeners. Each listener is an OnClickListener created with a numeric source id and
 * this binding as target, so every click returns to _internalCallbackOnClick, whose switch on that
 * id either calls UpdateHelper.update or opens a page through Navigator. The only state is the
 * dirtyFlags word: invalidateAll sets it, and executeBindings reads and clears it, updating views
 * only when bit 0x1 was set.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrelia.ixnelor.ui.generated.callback.OnClickListener;

import app.common.AppHelper;
import app.common.Navigator;
import app.update.UpdateHelper;
import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;
import util.string.StringHelper;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements OnClickListener.Listener {

    /**
     * Maps the toolbar's view id to slot 10 of the bindings array; slots 0 to 9 hold views with no
     * entry here, which the private constructor reads by position.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_about_toolbar, 10);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView appNameText;
    @NonNull
    public final LinearLayout certificateLayout;
    @NonNull
    public final LinearLayout introLayout;
    @NonNull
    public final LinearLayout logoutLayout;
    @NonNull
    public final LinearLayout privacyLayout;
    @NonNull
    public final LinearLayout protocol2Layout;
    @NonNull
    public final LinearLayout updateLayout;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final LinearLayout versionDescLayout;
    public final View.OnClickListener logoutListener;

    public final View.OnClickListener certificateListener;

    public final View.OnClickListener versionDescListener;

    public final View.OnClickListener privacyListener;

    public final View.OnClickListener protocol2Listener;

    public final View.OnClickListener updateListener;

    public final View.OnClickListener introListener;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // collects the layout's views into an array indexed as in sViewsWithIds
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slot 10 is the toolbar, per sViewsWithIds, and goes to the base class field; 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0, (Toolbar) bindings[10]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each bound view has its tag cleared once it is read from the array.
        this.rootLayout.setTag(null);
        this.versionText = (TextView) bindings[1];
        this.versionText.setTag(null);
        this.updateLayout = (LinearLayout) bindings[2];
        this.updateLayout.setTag(null);
        this.introLayout = (LinearLayout) bindings[3];
        this.introLayout.setTag(null);
        this.privacyLayout = (LinearLayout) bindings[4];
        this.privacyLayout.setTag(null);
        this.protocol2Layout = (LinearLayout) bindings[5];
        this.protocol2Layout.setTag(null);
        this.certificateLayout = (LinearLayout) bindings[6];
        this.certificateLayout.setTag(null);
        this.versionDescLayout = (LinearLayout) bindings[7];
        this.versionDescLayout.setTag(null);
        this.logoutLayout = (LinearLayout) bindings[8];
        this.logoutLayout.setTag(null);
        this.appNameText = (TextView) bindings[9];
        this.appNameText.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so ViewDataBinding.bind and
        // DataBindingUtil lookups on the root return this instance.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.logoutListener = new OnClickListener(this, 7);
        this.certificateListener = new OnClickListener(this, 5);
        this.versionDescListener = new OnClickListener(this, 6);
        this.privacyListener = new OnClickListener(this, 3);
        this.protocol2Listener = new OnClickListener(this, 4);
        this.updateListener = new OnClickListener(this, 1);
        this.introListener = new OnClickListener(this, 2);
        // Marks everything dirty and schedules the first executeBindings, which fills the texts
        // and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock, so scheduling does not hold this binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable fields, so no change can
        // trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidateAll arriving while views
        // are updated sets the bit again for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String versionDescVersionAppNameString;
        java.lang.String versionDescAppName;
        // The first local first holds the version. It is then replaced by
        // StringHelper.concatTwoString applied to the app name and a single space, and again to
        // that result and the version. The app name is also kept for appNameText.
        if ((dirtyFlags & 0x1L) != 0) {
            // read AppHelper.version
            versionDescVersionAppNameString = AppHelper.getVersion();
            // read AppHelper.appName
            versionDescAppName = AppHelper.getAppName();

            versionDescVersionAppNameString = StringHelper.concatTwoString(StringHelper.concatTwoString(versionDescAppName, " "), versionDescVersionAppNameString);
        } else {
            // These nulls only satisfy definite assignment; the second block reads the values
            // under the same 0x1 check.
            versionDescVersionAppNameString = null;
            versionDescAppName = null;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.versionText, versionDescVersionAppNameString);
            // The listeners are final, so they are attached only on a full invalidation.
            this.updateLayout.setOnClickListener(this.updateListener);
            this.introLayout.setOnClickListener(this.introListener);
            this.privacyLayout.setOnClickListener(this.privacyListener);
            this.protocol2Layout.setOnClickListener(this.protocol2Listener);
            this.certificateLayout.setOnClickListener(this.certificateListener);
            this.versionDescLayout.setOnClickListener(this.versionDescListener);
            this.logoutLayout.setOnClickListener(this.logoutListener);
            TextViewBindingAdapter.setText(this.appNameText, versionDescAppName);
        }
    }

    /**
     * Any sourceId outside 1 to 7 matches no case and the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was created with
        switch(sourceId) {
            case 1: {
                {
                    // Passes AppHelper.getMtlId() and true to UpdateHelper.update.
                    UpdateHelper.update(AppHelper.getMtlId(), true);
                }
                break;
            }
            case 2: {
                {
                    AppHelper.getApplication();
                    Navigator.from(AppHelper.getApplication());
                    // Navigation happens only when Navigator.from returns non-null for the
                    // application; otherwise the click is dropped. Cases 3 to 7 follow the same
                    // pattern, each with its own fixed page.
                    if (Navigator.from(AppHelper.getApplication()) != null) {
                        Navigator.from(AppHelper.getApplication())
                        .navigateTo("https://h5.market.example/market/android-intro.html?title=\u5c0f\u53f7\u529f\u80fd\u4ecb\u7ecd");
                    }

                }
                break;
            }
            case 3: {
                {
                    AppHelper.getApplication();
                    Navigator.from(AppHelper.getApplication());
                    if (Navigator.from(AppHelper.getApplication()) != null) {
                        Navigator.from(AppHelper.getApplication())
                        .navigateTo("https://pages.store.example/wow/opt/act/dypls-protocol?wh_biz=tm&hybrid=true");
                    }

                }
                break;
            }
            case 4: {
                {
                    AppHelper.getApplication();
                    Navigator.from(AppHelper.getApplication());
                    if (Navigator.from(AppHelper.getApplication()) != null) {
                        Navigator.from(AppHelper.getApplication())
                        .navigateTo("https://pages.store.example/wow/opt/act/dypls-protocol2?wh_biz=tm&hybrid=true");
                    }

                }
                break;
            }
            case 5: {
                {
                    AppHelper.getApplication();
                    Navigator.from(AppHelper.getApplication());
                    if (Navigator.from(AppHelper.getApplication()) != null) {
                        Navigator.from(AppHelper.getApplication())
                        .navigateTo("https://gw.cdn.example/tfs/TB1I9xVymzqK1RjSZFHXXb3CpXa-2480-3507.jpg?hybrid=true&title=\u8bc1\u7167\u4fe1\u606f");
                    }

                }
                break;
            }
            case 6: {
                {
                    AppHelper.getApplication();
                    Navigator.from(AppHelper.getApplication());
                    if (Navigator.from(AppHelper.getApplication()) != null) {
                        Navigator.from(AppHelper.getApplication())
                        .navigateTo("https://h5.market.example/priv/vers-desc.html");
                    }

                }
                break;
            }
            case 7: {
                {
                    AppHelper.getApplication();
                    Navigator.from(AppHelper.getApplication());
                    if (Navigator.from(AppHelper.getApplication()) != null) {
                        Navigator.from(AppHelper.getApplication())
                        .navigateTo("https://pages.store.example/wow/wt/act/logout");
                    }

                }
                break;
            }
        }
    }
}
