/*
 * A compact Alipay login screen with its own layout and a fixed welcome title. The registration
 * callback does nothing, and loginFailHandler returns false for every response. On each resume it
 * runs the permission check for this page name, and any Throwable from that check is printed
 * rather than passed on.
 */
package com.ali.user.mobile.login.ui.small;

import android.view.View;

import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.login.ui.AliUserAlipayFragment;
import com.ali.user.mobile.login.ui.FaceLoginView;
import com.ali.user.mobile.login.ui.PermissionUtils;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.ext.R;

public class AliUserAlipaySmallFragment  extends AliUserAlipayFragment implements FaceLoginView{

	@Override
	public int getLayoutContent() {
		return R.layout.aliuser_alipay_small;
	}
	
	@Override
	public void initViews(View rootView) {
		needAdaptElder = false;
		super.initViews(rootView);
		// The title is set after the parent's setup here, and always uses the generic welcome
		// text.
		LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
	}
	
    @Override
    public void onNeedReg(Login2RegParam login2RegParam) {
    }
    
	@Override
	public boolean loginFailHandler(RpcResponse rpcResponse) {
		return false;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Catching Throwable keeps a failing permission check from breaking onResume, which has
        // already completed super.onResume.
        try {
			PermissionUtils.onResume(getBaseActivity(), getPageName());
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public String getPageName() {
        return "Page_alipay_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.b28627756";
    }
}
