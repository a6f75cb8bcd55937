package com.syrelia.mytel.base;

/**
 * Presenter contract whose only operation is refresh.
 */
public interface MytelBasePresenter {

    void refresh();
}
