/*
 * Base fragment that ties a presenter to the fragment lifecycle. Subclasses supply the presenter
 * and the view it drives. The presenter is attached when the view is created and detached when it
 * is destroyed, and start and stop are forwarded to it. Loading and toast requests are served by
 * the host activity and a Toast.
 */
package app.jalrezo.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.presenter.BasePresenter;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.syrelia.mytel.base.MytelBaseActivity;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Re-read from getPresenter() in several callbacks rather than set once, so each use gets
     * whatever getPresenter() returns at that moment.
     */
    private BasePresenter mBasePresenter;

    public abstract BaseView getPresenterView();

    public abstract BasePresenter getPresenter();

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePresenter = getPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mBasePresenter != null) {
            mBasePresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBasePresenter != null) {
            mBasePresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasePresenter = getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseView carouselView = getPresenterView();
        mBasePresenter = getPresenter();
        // Either the presenter or its view may be null. Attach runs only when both exist, and it
        // is paired with detachView in onDestroyView.
        if (mBasePresenter != null && carouselView != null) {
            mBasePresenter.attachView(carouselView);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBasePresenter = getPresenter();

        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
    }

    /**
     * Loading is delegated to the host, which must be a MytelBaseActivity or the cast throws
     * ClassCastException; hideLoading keeps the same rule.
     */
    @Override
    public void showLoading() {
        ((MytelBaseActivity) getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        ((MytelBaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
