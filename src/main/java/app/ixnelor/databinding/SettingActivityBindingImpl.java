/*
 * Concrete binding for the settings screen: it maps seventeen view slots and gives each clickable
 * row an OnClickListener carrying a numeric source id. All those clicks route back to
 * _internalCallbackOnClick, which switches on the id to open a page through Navigator, toggle
 * login or show the correct-number dialog. executeBindings() sets texts, the avatar, the switch
 * and the listeners only when bit 0x2 is set, which invalidateAll() does; the values are read from
 * Login, SecretNumberManager and IxnelorPrefs at that moment, not from observed fields. The
 * handlers read mActivity when a click arrives, so setActivity() must run before clicks need an
 * activity.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ixnelor.db.UrlHelper;
import app.ixnelor.db.IxnelorPrefs;
import app.resource.drawable.BindingFieldIds;
import app.resource.drawable.ViewIds;
import app.settings.ui.OpenRealNumberSetListener;
import com.syrelia.mytel.common.MyTelConfig;
import com.syrelia.mytel.widget.LimitedSwitch;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.generated.callback.OnClickListener;
import com.syrelia.ixnelor.ui.setting.IxnelorSettingActivity;
import com.taobao.login4android.Login;
import app.common.AppHelper;
import app.common.ImageLoader;
import app.common.Navigator;

public class SettingActivityBindingImpl extends SettingActivityBinding implements OnClickListener.Listener {

  /**
   * Only the toolbar (15) and alias text (16) are found by id; mapBindings fills the other slots,
   * 0 to 14, without this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts at -1, becomes 2 in the constructor's invalidateAll(), gains bit 1 in setActivity() and
   * returns to 0 in executeBindings(); all writes hold the instance lock.
   */
  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public final LinearLayout shareRow;

  public final LinearLayout helpRow;

  public final LinearLayout aboutRow;

  public final LinearLayout privacyCenterRow;

  public final TextView userNameText;

  public final LinearLayout correctNumberRow;

  public final TextView ixnelorNumberText;

  public final LinearLayout guideRow;

  public final LinearLayout privacyPolicyRow;

  public final LinearLayout experienceRow;

  public final TextView channelText;

  /**
   * Each listener field is one OnClickListener built with a fixed source id in the constructor and
   * set on its row during a full rebind.
   */
  public final View.OnClickListener aboutListener;

  public final View.OnClickListener shareListener;

  public final View.OnClickListener privacyPolicyListener;

  public final View.OnClickListener loginListener;

  public final View.OnClickListener privacyCenterListener;

  public final View.OnClickListener helpListener;

  public final View.OnClickListener experienceListener;

  public final View.OnClickListener guideListener;

  public final View.OnClickListener correctNumberListener;

  static {
    sViewsWithIds.put(ViewIds.ixnelor_setting_toolbar, 15);
    sViewsWithIds.put(ViewIds.ixnelor_detail_alias_text, 16);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
    switch(sourceId) {
      case 8: {
        Navigator navigator = Navigator.from(mActivity);
        // The null check means a click does nothing when Navigator.from gives no navigator.
        if (navigator != null) {
          navigator.navigateTo("https://service.example/ixnelor/about.htm");
        }
        break;
      }
      case 6: {
        Navigator navigator = Navigator.from(mActivity);
        if (navigator != null) {
          navigator.navigateTo("https://service.example/ixnelor/share.htm");
        }
        break;
      }
      case 4: {
        Navigator navigator = Navigator.from(mActivity);
        if (navigator != null) {
          navigator.navigateTo("https://h5.mobile.example/app/priv/message.html");
        }
        break;
      }
      case 1: {
        // Logs out when the session is valid and starts login otherwise; the button text reads the
        // same check but changes only on the next full rebind.
        IxnelorSettingActivity activity = mActivity;
        Login.checkSessionValid();
        // 是否登录
        if (Login.checkSessionValid()) {
          Login.logout(activity);
        } else {
          Login.login(true);
        }
        break;
      }
      case 9: {
        IxnelorSettingActivity activity = mActivity;
        // With no activity the click is ignored; AppHelper.getEnv() picks a separate page for the
        // prepare environment.
        if (activity != null) {
          if (AppHelper.getEnv() == MyTelConfig.ENV.prepare) {
            Navigator.from(activity).navigateTo("https://market-pre.example/app/msd/m-privacy-center/index.html");
          } else {
            Navigator.from(activity).navigateTo("https://market.example/app/msd/m-privacy-center/index.html");
          }
        }
        break;
      }
      case 7: {
        Navigator navigator = Navigator.from(mActivity);
        if (navigator != null) {
          navigator.navigateTo("https://h5.mobile.example/care/index.html?from=app_xh");
        }
        break;
      }
      case 5: {
        Navigator navigator = Navigator.from(mActivity);
        if (navigator != null) {
          navigator.navigateTo("https://service.example/ixnelor/experience.htm");
        }
        break;
      }
      case 3: {
        Navigator navigator = Navigator.from(mActivity);
        if (navigator != null) {
          UrlHelper.getH5Url(7, "", -1L, "", "", "");
          // The guide page address is built by UrlHelper instead of being fixed here.
          navigator.navigateTo(UrlHelper.getH5Url(7, "", -1L, "", "", ""));
        }
        break;
      }
      case 2: {
        IxnelorSettingActivity activity = mActivity;
        if (activity != null) {
          // Confirmation dialog before correcting the real number
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setMessage("请确保更正后的手机号码是当前收发短信与拨打电话使用的号码，否则小号无法正常使用。");
          // Only the positive button runs OpenRealNumberSetListener; the negative button has a
          // null listener, so it just dismisses the dialog.
          OpenRealNumberSetListener confirmListener = new OpenRealNumberSetListener(activity);
          builder.setPositiveButton("更正", confirmListener);
          builder.setNegativeButton("取消", null);
          builder.show();
        }
        break;
      }
      default:
        break;
    }
  }

  public SettingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seventeen slots: 0 to 14 from the layout, and 15 and 16 from the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  // Receives the views mapped once from the layout
  private SettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes slots 1, 3, 16, 10 and 15 in the parent constructor's argument order.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[16], (LimitedSwitch) bindings[10], (Toolbar) bindings[15]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.shareRow = (LinearLayout) bindings[11];
    this.shareRow.setTag(null);
    this.helpRow = (LinearLayout) bindings[12];
    this.helpRow.setTag(null);
    this.aboutRow = (LinearLayout) bindings[13];
    this.aboutRow.setTag(null);
    this.privacyCenterRow = (LinearLayout) bindings[14];
    this.privacyCenterRow.setTag(null);
    this.userNameText = (TextView) bindings[2];
    this.userNameText.setTag(null);
    this.correctNumberRow = (LinearLayout) bindings[4];
    this.correctNumberRow.setTag(null);
    this.ixnelorNumberText = (TextView) bindings[5];
    this.ixnelorNumberText.setTag(null);
    this.guideRow = (LinearLayout) bindings[6];
    this.guideRow.setTag(null);
    this.privacyPolicyRow = (LinearLayout) bindings[7];
    this.privacyPolicyRow.setTag(null);
    this.experienceRow = (LinearLayout) bindings[8];
    this.experienceRow.setTag(null);
    this.channelText = (TextView) bindings[9];
    this.channelText.setTag(null);
    // The base-class views are cleared here too, since super() only stored them.
    this.avatarView.setTag(null);
    this.logoutButton.setTag(null);
    this.secretSwitch.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Each id must match its case in _internalCallbackOnClick; swapping two ids makes the rows run
    // each other's actions.
    aboutListener = new OnClickListener(this, 8);
    shareListener = new OnClickListener(this, 6);
    privacyPolicyListener = new OnClickListener(this, 4);
    loginListener = new OnClickListener(this, 1);
    privacyCenterListener = new OnClickListener(this, 9);
    helpListener = new OnClickListener(this, 7);
    experienceListener = new OnClickListener(this, 5);
    guideListener = new OnClickListener(this, 3);
    correctNumberListener = new OnClickListener(this, 2);

    // Sets bit 0x2 so that the first executeBindings() binds every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 requests a full rebind, meaning every listener, text, image and switch is set
      // again in executeBindings().
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setActivity(IxnelorSettingActivity Activity) {
    this.mActivity = Activity;
    synchronized (this) {
      // OR keeps any pending full rebind. executeBindings() acts only on bit 0x2, so this bit by itself rebinds
      // no views; the handlers read mActivity at click time.
      mDirtyFlags |= 1L;
    }
    // Tells property-change callbacks registered on this binding that the activity variable
    // changed.
    notifyPropertyChanged(BindingFieldIds.activity);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copy and clear happen under one lock, so a flag set while views are being bound starts
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Bit 0x2 marks a full rebind; bit 0x1 is set when the activity changes
    long rebindFlags = dirtyFlags & 2L;
    String userName = null;
    // Both stay null when no full rebind is requested and are used only in that case.
    String headPicLink;
    String realNumber;
    if (rebindFlags != 0L) {
      SecretNumberManager secretNumberManager = SecretNumberManager.getInstance();
      headPicLink = Login.getHeadPicLink();
      if (rebindFlags != 0L) {
        // Records in the local copy which switch state was seen: 8 when smsAppPushSwitch is on, 4
        // when off.
        dirtyFlags |= SecretNumberManager.getInstance().smsAppPushSwitch ? 8L : 4L;
      }
      if ((dirtyFlags & 2L) != 0L) {
        long sessionFlags;
        long textFlags;
        // A valid session adds 0x20 and 128, an invalid one 0x10 and 64; 0x20 is tested below to
        // fetch the user name.
        if (Login.checkSessionValid()) {
          sessionFlags = dirtyFlags | 0x20L;
          textFlags = 128L;
        } else {
          sessionFlags = dirtyFlags | 0x10L;
          textFlags = 64L;
        }
        dirtyFlags = sessionFlags | textFlags;
      }
      // With a null manager the number text is set to null.
      realNumber = secretNumberManager != null ? IxnelorPrefs.getIxnelorRealNumber() : null;
    } else {
      realNumber = null;
      headPicLink = null;
    }
    // Example: flags 0x2 with a valid session become 0x2|0x20|128 plus 4 or 8, so
    // Login.getUserName() is called; with no session 0x20 stays clear and this is null.
    String loginUserName = (0x20L & dirtyFlags) != 0L ? Login.getUserName() : null;
    long bindFlags = dirtyFlags & 2L;
    if (bindFlags != 0L) {
      // Without a session the name shows the fixed not-logged-in text.
      userName = Login.checkSessionValid() ? loginUserName : "未登录";
    }
    if (bindFlags != 0L) {
      // Listeners are set again on every full rebind; they are the same final objects each time.
      this.shareRow.setOnClickListener(shareListener);
      this.helpRow.setOnClickListener(helpListener);
      this.aboutRow.setOnClickListener(aboutListener);
      this.privacyCenterRow.setOnClickListener(privacyCenterListener);
      TextViewBindingAdapter.setText(this.userNameText, userName);
      this.correctNumberRow.setOnClickListener(correctNumberListener);
      TextViewBindingAdapter.setText(this.ixnelorNumberText, realNumber);
      this.guideRow.setOnClickListener(guideListener);
      this.privacyPolicyRow.setOnClickListener(privacyPolicyListener);
      this.experienceRow.setOnClickListener(experienceListener);
      // The channel label reads smsAppPushSwitch again here, not the bits recorded above.
      TextViewBindingAdapter.setText(this.channelText,
          SecretNumberManager.getInstance().smsAppPushSwitch
          ? "106短信下发通道（应用内推送）"
          : "106短信下发通道（普通短信）");
      ImageLoader.loadImage(this.avatarView, headPicLink);
      // Button text and switch show the state at this pass; a later login, logout or switch change
      // appears only after invalidateAll().
      TextViewBindingAdapter.setText(this.logoutButton, Login.checkSessionValid() ? "退出" : "登录");
      this.logoutButton.setOnClickListener(loginListener);
      CompoundButtonBindingAdapter.setChecked(this.secretSwitch, SecretNumberManager.getInstance().smsAppPushSwitch);
    }
  }
}
