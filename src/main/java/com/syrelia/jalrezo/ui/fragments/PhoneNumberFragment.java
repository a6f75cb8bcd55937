/*
 * Screen where the user enters a phone number and an auth code to complete a redeem. The redeem
 * code arrives in the fragment arguments and is read back by the presenter through getRedeemCode,
 * along with the two input fields. Presenter callbacks that touch views are posted with
 * runOnUiThread, so they may come from any thread. A single TextWatcher on both inputs keeps the
 * submit button enabled only while both fields have text.
 */
package com.syrelia.jalrezo.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.presenters.PhoneNumberPresenter;

import app.presenter.BasePresenter;
import app.jalrezo.ui.base.AccountNavigationFragment;
import app.bridge.binding.StringIds;
import app.bridge.binding.ViewIds;
import app.jalrezo.ui.databinding.PhoneNumberFragmentBinding;

/**
 * Description: Submit phone number & authCode.
 **/
public class PhoneNumberFragment extends AccountNavigationFragment implements PhoneNumberPresenter.PhoneNumberView {

    /**
     * RedeemFragment.gotoPhoneNumber stores the code under the literal "key_redeem_code", which
     * must stay equal to this key.
     */
    public static final String KEY_REDEEM_CODE = "key_redeem_code";

    public PhoneNumberFragmentBinding binding;
    public PhoneNumberPresenter phoneNumberPresenter;
    public String redeemCode;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState){
        // getPresenter returns this field, so it is assigned before super.onCreate runs.
        phoneNumberPresenter = new PhoneNumberPresenter();
        super.onCreate( savedInstanceState);
        // Expects arguments carrying KEY_REDEEM_CODE; a missing key leaves redeemCode null.
        redeemCode = getArguments().getString(KEY_REDEEM_CODE);
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The binding exists before super.onCreateView runs, and the presenter is set on it so the
        // layout can call it.
        binding = PhoneNumberFragmentBinding.inflate( inflater, container, false);
        super.onCreateView( inflater,container,savedInstanceState);
        binding.setPresenter( phoneNumberPresenter);

        // 监听手机输入框和验证码框，两者输入后才可以submit.
        binding.mAuthCodeInput.addTextChangedListener(textWatcher);
        binding.mPhoneNumberInput.addTextChangedListener(textWatcher);

        return binding.getRoot();
    }

    @Override
    public BasePresenter getPresenter() {
        return phoneNumberPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are removed after super.onDestroyView; the binding field still refers to
        // the old views afterwards.
        binding.mAuthCodeInput.removeTextChangedListener(textWatcher);
        binding.mPhoneNumberInput.removeTextChangedListener(textWatcher);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read whichever one changed; for example phone "138" with an empty
            // auth code disables submit, and typing "5" into the auth code enables it.
            String authNumber = binding.mAuthCodeInput.getText().toString();
            String phoneNumber = binding.mPhoneNumberInput.getText().toString();
            if (TextUtils.isEmpty(authNumber) || TextUtils.isEmpty(phoneNumber)) {
                binding.mSubmitButton.setEnabled(false);
            } else {
                binding.mSubmitButton.setEnabled(true);
            }
        }
    };

    @Override
    public void updateAuthCodeTime(int leftTime) {
        getActivity().runOnUiThread( ()->{
            // leftTime is in milliseconds and integer division drops the remainder, so 59999 shows
            // "59".
            binding.mAuthCodeButton.setText(String.valueOf(leftTime / 1000));
        });
    }

    @Override
    public void enableAuthCode(boolean enabled) {
        getActivity().runOnUiThread( ()->{
            // Only enabling resets the label; disabling keeps whatever countdown text is shown.
            if( enabled){
                binding.mAuthCodeButton.setText( StringIds.btn_text_get_auth_code);
            }
            binding.mAuthCodeButton.setEnabled( enabled);
        });
    }

    @Override
    public String getRedeemCode() {
        return redeemCode;
    }

    @Override
    public void gotoJalreZoAccountHome() {
        getActivity().runOnUiThread( ()->{
            NavController controller = Navigation.findNavController(getActivity(), ViewIds.nav_host_fragment);
            // Pops back to accountInfoFragment; inclusive is false, so that destination stays on
            // the stack and becomes current.
            controller.popBackStack( ViewIds.accountInfoFragment, false);
        });
    }

    @Override
    public String getPhoneNumber() {
        return binding.mPhoneNumberInput.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return binding.mAuthCodeInput.getText().toString();
    }

    @Override
    public BaseView getPresenterView() {
        return this;
    }

    @Override
    public int getAuthCodeViewId() {
        return binding.mAuthCodeButton.getId();
    }
}
