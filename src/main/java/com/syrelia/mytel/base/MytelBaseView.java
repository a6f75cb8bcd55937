package com.syrelia.mytel.base;

/**
 * What presenters call on a screen; MytelBaseActivity implements it.
 */
public interface MytelBaseView {

    void hideLoading();

    void showLoading();

    void notifyUpdate();

    void toast(String message);
}
