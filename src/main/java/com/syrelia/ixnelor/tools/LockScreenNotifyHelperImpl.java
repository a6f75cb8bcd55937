/*
 * Draws a floating list of slot aliases and numbers over the lock screen through WindowManager,
 * for devices where LockScreenTipManager picks this helper. One LockScreenTipView is created on
 * the first show and reused after that: later shows only refresh its adapter, and dismiss removes
 * it from the window without discarding it. The user can drag the list, and the position at
 * release is saved in IxnelorPrefs and used for the next show.
 */
package com.syrelia.ixnelor.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AppHelper;
import app.common.DisplayUtils;
import app.res.strings2.LayoutIds;
import app.res.strings2.ViewIds;
import app.ixnelor.db.IxnelorPrefs;
import util.string.StringHelper;

import java.util.List;

public class LockScreenNotifyHelperImpl implements LockScreenTipManager.LockScreenNotifyHelper {

    public WindowManager windowManager;

    public LockScreenTipView tipView;

    public Context context;


    public LockScreenNotifyHelperImpl() {
        context = AppHelper.getApplication();
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void dismissKeyGuardHint() {
        // Skips removal when the view was never created or is not attached, since removeView on a
        // detached view throws.
        if (tipView == null || !tipView.isShown()) {
            return;
        }
        windowManager.removeView(tipView);
    }

    @Override
    public void showKeyGuardHint( List<String> alias,  List<String> nums) {
        LayoutParams lp = new LayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = DisplayUtils.dp2px(context, 196);
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, the same values
        // that are saved after a drag.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = IxnelorPrefs.getLockWidGetX();
        lp.y = IxnelorPrefs.getLockWidGetY();
        // A stored -1 becomes 0, placing the tip at the top-left corner.
        if (lp.x == -1)
            lp.x = 0;
        if (lp.y == -1)
            lp.y = 0;

        // Android O and later reject the older system window types for apps, so the overlay type
        // is used there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            lp.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // The window shows above the keyguard, may extend past the screen edges while dragged, and
        // never takes focus, so key input stays with the window below.
        lp.flags = LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.RGBA_8888;
        if (tipView == null) {
            tipView = new LockScreenTipView(context, windowManager, lp);
            tipView.setDividerHeight(DisplayUtils.dp2px(context, 1));
            tipView.setDivider(new ColorDrawable(Color.parseColor("#FF4B5667")));
            LockScreenWidgetAdapter adapter = new LockScreenWidgetAdapter();
            adapter.refush(alias, nums);
            tipView.setAdapter(adapter);
        } else {
            // The adapter keeps the list objects it is given, so refush followed by
            // notifyDataSetChanged is enough to redraw the rows.
            LockScreenWidgetAdapter adapter = (LockScreenWidgetAdapter) tipView.getAdapter();
            adapter.refush(alias, nums);
            adapter.notifyDataSetChanged();
        }
        try {
            // Adding only when not shown avoids adding the same view twice on repeated screen-on
            // events; failures such as a missing overlay permission are logged, not thrown.
            if (!tipView.isShown()) {
                windowManager.addView(tipView, lp);
            }
        } catch (Exception e) {
            Log.e("LockScreenTipManager", StringHelper.newBuilderFrom("showKeyGuardHint error = ").append(e.toString()).toString());
        }
    }





    public class LockScreenTipView extends ListView{

        private WindowManager mWindowManager;   //窗口管理器
        private WindowManager.LayoutParams mWindowParams;  //窗口参数
        private float mStartX;  //移动开始点的x坐标
        private float mStartY;  //移动开始点的y坐标
        private float mRawX;    //移动后的绝对x坐标
        private float mRawY;    //移动后的绝对y坐标

        public LockScreenTipView(Context context, WindowManager windowManager, WindowManager.LayoutParams params) {
            super(context);
            mWindowManager = windowManager;
            mWindowParams = params;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mRawX = event.getRawX();
            // Raw positions are taken on every event; MOVE and UP combine them with the touch
            // point recorded on DOWN.
            mRawY = event.getRawY()-DisplayUtils.dp2px(context,25); //25是系统状态栏的高度
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch point inside the view, kept so the window does not jump to put its
                    // corner under the finger.
                    mStartX = event.getX();
                    mStartY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateWindowPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    updateWindowPosition();
                    // Only the release position is saved, and showKeyGuardHint reads it on the
                    // next show.
                    IxnelorPrefs.setLockWidGetX(mWindowParams.x);
                    IxnelorPrefs.setLockWidGetY(mWindowParams.y);
                    break;
            }
            // Every event is consumed, so the ListView's own scrolling and click handling never
            // run.
            return true;
        }

        /**
         * 更新view窗口位置
         */
        private void updateWindowPosition() {
            // Example: pressing 30 px from the view's left edge and moving the finger to raw x 230
            // gives window x 200, keeping the same point under the finger.
            mWindowParams.x = (int) (mRawX - mStartX);
            mWindowParams.y = (int) (mRawY - mStartY);
            mWindowManager.updateViewLayout(LockScreenTipView.this, mWindowParams);
        }
    }

    public class LockScreenWidgetAdapter extends BaseAdapter{

        private List<String> alias;
        private List<String> nums;

        private LockScreenWidgetAdapter() {}

        @Override
        public int getCount() {
            // The row count follows nums, and a null list gives no rows.
            return nums == null ? 0 : nums.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate( LayoutIds.lock_screen_widget_item, null);
                viewHolder.aliasText = (TextView) convertView.findViewById(ViewIds.lock_screen_xh_alias);
                viewHolder.numText = (TextView) convertView.findViewById(ViewIds.lock_screen_xh_num);
            } else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads alias at the same position as nums, so alias must hold at least as many
            // entries as nums.
            String alias = this.alias.get(position);
            String num = this.nums.get(position);
            viewHolder.aliasText.setText(alias);
            viewHolder.numText.setText(num);
            // The holder is set as the tag on every call, so a recycled view hands it back through
            // getTag.
            convertView.setTag(viewHolder);
            return convertView;
        }

        /**
         * Stores references to the caller's lists without copying, so later changes to them appear
         * on the next redraw.
         */
        public void refush(List<String> alias, List<String> nums){
            this.alias = alias;
            this.nums = nums;
        }

        public class ViewHolder{
            public TextView aliasText;
            public TextView numText;
        }
    }
}
