/*
 * Screen where the user types a redeem code before moving on to phone verification. The presenter
 * is attached to this fragment in onCreate and set on the binding, and it calls back through the
 * RedeemView methods to read the code, fetch error texts and navigate. gotoPhoneNumber passes the
 * typed code to the phone-number screen in a Bundle.
 */
package com.syrelia.jalrezo.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.presenters.RedeemPresenter;

import app.presenter.BasePresenter;
import app.jalrezo.ui.base.AccountNavigationFragment;
import app.bridge.binding.StringIds;
import app.bridge.binding.ViewIds;
import app.jalrezo.ui.databinding.FragmentRedeemBinding;

public class RedeemFragment extends AccountNavigationFragment implements RedeemPresenter.RedeemView {

    public FragmentRedeemBinding binding;
    public RedeemPresenter redeemPresenter;

    public String nullMessage ;
    public String invalidMessage ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redeemPresenter = new RedeemPresenter();
        // Attached after super.onCreate, so the presenter can reach this view before any layout is
        // inflated.
        redeemPresenter.attachView( this);
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        binding = FragmentRedeemBinding.inflate( inflater, container, false);
        super.onCreateView( inflater,container,savedInstanceState);
        binding.setPresenter( redeemPresenter);
        // Focus goes to the code field so typing can start at once.
        binding.redeemNumberEdit.requestFocus();
        return binding.getRoot();
    }

    @Override
    public String getRedeemNumber() {
        return binding.redeemNumberEdit.getText().toString();
    }

    @Override
    public void gotoPhoneNumber() {
        getActivity().runOnUiThread(()->{
            // The code is read on the UI thread inside the posted block, so it reflects the field
            // at navigation time.
            String code = getRedeemNumber();
            Bundle bundle = new Bundle();
            // This key must match PhoneNumberFragment.KEY_REDEEM_CODE, which reads the code back.
            bundle.putString("key_redeem_code", code);
            NavController controller = Navigation.findNavController(getActivity(), ViewIds.nav_host_fragment);
            controller.navigate( ViewIds.action_redeemFragment_to_phoneNumberFragment, bundle);
        });
    }

    @Override
    public String invalidRedeemCode() {
        // The message is loaded once and cached; getString needs the fragment attached to a
        // context on the first call.
        if(invalidMessage == null){
            invalidMessage = getString( StringIds.error_redeem_is_invalid);
        }
        return invalidMessage;
    }

    @Override
    public String redeemIsNull() {
        if(nullMessage == null){
            nullMessage = getString( StringIds.error_redeem_is_null);
        }
        return nullMessage;
    }

    @Override
    public BasePresenter getPresenter() {
        return redeemPresenter;
    }

    @Override
    public BaseView getPresenterView() {
        return this;
    }
}
