/*
 * Shows the SMS conversation list for the current slot, with paging, opening a thread, composing
 * and long-press deletion. onCreateView builds the view, loader and listeners once; later calls
 * reuse mView and restore the scroll position saved in onDestroyView. Loader 0 fills
 * ConversationsListAdapter through ConversationCursorLoaderCallbacks, and reaching the end of a
 * full window raises mLimit by LIMIT and restarts that loader. Refreshes from resume, activity
 * results, deletions and base-class broadcasts also recheck the slot's smsFromApp flag, which
 * decides whether the header is shown.
 */
package com.dorsarix.smartdail.view.sms;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.content.ConversationCursorLoaderCallbacks;
import com.dorsarix.smartdail.dao.ConversationsDao;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.view.adapter.MenuAdapter;
import com.dorsarix.smartdail.view.messageFragment.SMSEditorActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MenuDialog;
import com.dorsarix.smartdail.widget.SwipeListView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ConversationsFragment extends BaseSmsFragment {

    private TextView mEmptyTV;
    private ImageView mBackIV;
    private ImageView mTitleMenuIV;
    private SwipeListView mListView;
    private LinearLayout mHeadTV;

    // 长按删除会话dialog
    private AliDialog mAlertDialog;
    private MenuDialog mMenuDialog;

    /**
     * Kept in a field so restartLoader reuses the same callbacks, which hold mAdapter, mLoading
     * and mLimit.
     */
    private ConversationCursorLoaderCallbacks callbacks;

    // 回复短信滑动位置记录
    private int mLastPosition;
    /**
     * Set by processPosition when the view is torn down and consumed by setPosition when it is
     * shown again.
     */
    private int mScrollTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives onDestroyView (it is only detached from its parent), so a return to this
        // fragment only restores the scroll position and creates no second loader or listener set.
        if (mView != null) {
            setPosition();
        } else {
            initView(inflater);
            // Order matters: the callbacks are built with mAdapter and initListener uses views,
            // and initView creates both.
            initLoader();
            initListener();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including a return from the compose screen, which is started
        // without a result request.
        contentChanged();
    }

    private void setPosition() {
        // Restores when either index or offset is non-zero. Both are cleared afterwards, so a
        // saved position is applied once.
        if (mLastPosition != 0 || mScrollTop != 0) {
            try {
                mListView.setSelectionFromTop(mLastPosition, mScrollTop);
            } catch (Exception e) {
            }
            mLastPosition = 0;
            mScrollTop = 0;
        }
    }

    private void initLoader() {
        // The slot id is read once, here, when the callbacks are built.
        callbacks = new ConversationCursorLoaderCallbacks(
                getActivity(), mAdapter, mLoading, mLimit, DailApplication.mCurrentSlotID);
        // Id 0 is this fragment's only loader; the scroll listener restarts the same id.
        getLoaderManager().initLoader(0, null, callbacks);
    }

    private void initListener() {
        mTitleMenuIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新增addressee
                if (!CommonUtils.isFastDoubleClick(1000)) {
                    // The editor opens only when isFastDoubleClick(1000) returns false and
                    // CreateDialog.callAvilible returns true.
                    if (CreateDialog.callAvilible(getActivity(), false)) {
                        getActivity().startActivity(new Intent(getActivity(), SMSEditorActivity.class));
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                if (!CommonUtils.isFastDoubleClick(1000)) {
                    // CursorAdapter.getItem moves the cursor to this position and returns it, so
                    // the reads below take this row's columns; any other object leaves name and
                    // num null.
                    Object object = mAdapter.getItem(position);
                    String name = null;
                    String num = null;
                    if (object instanceof Cursor) {
                        name = ((Cursor) object).getString(ConversationsDao.Properties.Person.ordinal);
                        num = ((Cursor) object).getString(ConversationsDao.Properties.Address.ordinal);
                    }
                    Intent intent = new Intent(getActivity(), SmsFragmentActivity.class);
                    intent.putExtra("threadId", id);
                    intent.putExtra("name", name);
                    intent.putExtra("num", num);
                    // Started for a result with request code 1, so onActivityResult refreshes the
                    // list on return whatever the result.
                    startActivityForResult(intent, 1);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // SCROLL_STATE_FLING      惯性滚动
                // SCROLL_STATE_IDLE       停止滚动
                // SCROLL_STATE_TOUCH_SCROLL   手指在滚动
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more only when the list is scrolled past row 0, the last row is visible,
                // the list holds at least a full window and no load is pending. Example: with
                // mLimit 100, rows 92 to 99 visible out of 100 trigger a request for 200; if only
                // 173 rows come back, 173 < 200 and no further request is made. A list that fits
                // on one screen has first visible row 0 and never triggers.
                if (firstVisibleItem > 0 && firstVisibleItem + visibleItemCount == totalItemCount && // 滚动到了底部
                        totalItemCount >= mLimit.get() && !mLoading.get()) { // 每页的数量满足了
                    mLimit.addAndGet(LIMIT);
                    // Set before the restart so further onScroll calls during the same fling do
                    // not request again.
                    mLoading.set(true);
                    getLoaderManager().restartLoader(0, null, callbacks);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The menu has one entry; whichever index is tapped, the confirmation is for the
                // long-pressed row's position.
                ArrayList<String> mChoices = new ArrayList<String>();
                mChoices.add("\u5220\u9664\n(\u4e0d\u5220\u9664\u539f\u751f\u77ed\u4fe1\u8bb0\u5f55)");
                MenuAdapter adapter = new MenuAdapter(getActivity(), mChoices);
                mMenuDialog = new MenuDialog(getActivity(), R.style.CustomDialog, adapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        // 长按删除短信会话
                        mAlertDialog = confirm(position);
                    }
                });
                mMenuDialog.setCancelable(true);
                mMenuDialog.setCanceledOnTouchOutside(true);
                mMenuDialog.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    private void initView(LayoutInflater inflater) {

        // Inflated with no parent; onDestroyView removes it from its container so the same view
        // can be returned again.
        mView = inflater.inflate(R.layout.layout_fragment_conversations, null);

        mView.findViewById(R.id.title_rl).setBackgroundResource(CommonUtils.getBGColor());
        // 标题内容
        TextView titleTextTV = (TextView) mView.findViewById(R.id.title_tv);
        //备注名
        String title = "";
        // The alias key is the next position modulo 3: position 0 reads alias 1, 1 reads 2 and 2
        // reads 0. When that alias is empty, a fixed title for positions 0 to 2 is used; any other
        // position gets no default.
        title = DailApplication.alias.get((DailApplication.mCurrentPosition + 1) % 3);
        if (TextUtils.isEmpty(title)) {
            switch (DailApplication.mCurrentPosition) {
                case 0:
                    title = "+\u4e13\u5c5e1";
                    break;
                case 1:
                    title = "+\u4e13\u5c5e2";
                    break;
                case 2:
                    title = "+\u4e34\u65f6";
                    break;
            }
        }
        titleTextTV.setText(title + "-\u77ed\u4fe1");
        titleTextTV.setTextColor(getResources().getColor(R.color.white));

        // 添加
        mTitleMenuIV = (ImageView) mView.findViewById(R.id.add_iv);
        mTitleMenuIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mTitleMenuIV.setImageResource(R.drawable.icon_sms_new_white);
        mTitleMenuIV.setVisibility(View.VISIBLE);

        mHeadTV = (LinearLayout) mView.findViewById(R.id.head_conversation);

        try {
            // The header shows only when the slot's smsFromApp equals the string "true"; any
            // exception along the lookup chain, such as a missing slot list, an index out of range
            // or a null DTO, hides it.
            if ("true".equals(((SlotDTO) PreferenceHelper.getSlotInfo().get(DailApplication.mCurrentPosition)).getSecretNoDTO().smsFromApp)) {
                mHeadTV.setVisibility(View.VISIBLE);
            } else {
                mHeadTV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mHeadTV.setVisibility(View.GONE);
        }


        // 返回
        mBackIV = (ImageView) mView.findViewById(R.id.back_iv);
        mBackIV.setImageResource(R.drawable.icon_back1_w);
        mBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mListView = (SwipeListView) mView.findViewById(R.id.list_conversation);
        mEmptyTV = (TextView) mView.findViewById(R.id.layout_no_data);
        mListView.setEmptyView(mEmptyTV);

        // 从数据库获取会话列表
        mAdapter = new ConversationsListAdapter(getActivity(), null, true);
        mListView.setAdapter(mAdapter);

        // Called after the empty view exists, since the check may change its text.
        checkReadSMSPermission();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void checkReadSMSPermission() {
        final Activity activity = getActivity();
        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (PreferenceHelper.getReceiveSMSPermissionRet()) {
                    return;
                } else {
                    int ret = SecurityPermissionUtils.isReceiveSMSOpAllowed(activity);
                    if (ret == 0) {
                        PreferenceHelper.setReceiveSMSPermissionRet(true);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mEmptyTV.setText(R.string.no_read_sms_permission_hint);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 长按删除确定
     */
    private AliDialog confirm(final int position) {
        // Closes the long-press menu before the confirmation opens.
        mMenuDialog.dismiss();
        return CreateDialog.alertDialog(getActivity(), "", getString(R.string.conversations_del_confirm),
                null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mAlertDialog is assigned from this method's return value, so it is set
                        // by the time a button can be clicked.
                        AliDialog.dismiss(getActivity(), mAlertDialog);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListView.hiddenRightDirect();
                        AliDialog.dismiss(getActivity(), mAlertDialog);
                        // The row id is read at click time from the saved position, and the list
                        // refreshes only when the delete reports success.
                        if (AppUtils.deleteConversationById(mAdapter.getItemId(position))) {
                            contentChanged();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Saves the scroll position before the view is detached; errors are ignored so the
            // detach below still runs.
            processPosition();
        } catch (Exception e) {
        }
        if (mView != null) {
            try {
                ((ViewGroup) mView.getParent()).removeView(mView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * @Description onDestroyView中处理
     */
    private void processPosition() {
        // Saves only when the list has rows; otherwise the previous values stay. Example: row 7
        // first visible with 30 px scrolled off the top gives position 7 and top -30, later
        // restored by setSelectionFromTop(7, -30).
        if (mListView != null && mListView.getCount() > 0) {
            mLastPosition = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            mScrollTop = (v == null) ? 0 : v.getTop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel, refreshes the list and header.
        contentChanged();
    }

    @Override
    protected void contentChanged() {
        // The adapter is refreshed first, then the header visibility is rechecked with the same
        // rule as initView.
        super.contentChanged();
        try {
            if ("true".equals(((SlotDTO) PreferenceHelper.getSlotInfo().get(DailApplication.mCurrentPosition)).getSecretNoDTO().smsFromApp)) {
                mHeadTV.setVisibility(View.VISIBLE);
            } else {
                mHeadTV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mHeadTV.setVisibility(View.GONE);
        }
    }
}
