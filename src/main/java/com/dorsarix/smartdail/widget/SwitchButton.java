/*
 * Draws a sliding on/off switch from three scaled bitmaps (an on background, an off background and
 * a thumb) and turns touch gestures into a checked state. init scales the bitmaps and registers
 * the view as its own touch listener. onTouch updates NowX, OnSlip and NowChoose and calls
 * invalidate, and onDraw reads those same fields to pick the background and place the thumb. While
 * dragging, the thumb follows the finger; on release, the state is set by which half of the
 * background the finger lifted in.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.DensityUtil;

public class SwitchButton extends View implements View.OnTouchListener {
	private boolean NowChoose = false;
	private boolean isEnable = true;
	
	/**
	 * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, onDraw
	 * centres the thumb on NowX instead of snapping it to an end.
	 */
	protected boolean OnSlip = false;
	/**
	 * Becomes true once SetOnChangedListener runs and is never reset here; both callback sites
	 * also check ChgLsn for null.
	 */
	public boolean isChgLsnOn = false;
	/**
	 * NowX is the latest touch x in pixels and also picks the background in onDraw, so
	 * setCheckState and ACTION_CANCEL move it to 0 or the full width to keep the background in
	 * step with the state.
	 */
	protected float DownX, NowX;
	/**
	 * Resting thumb positions; only their left edges are read: 0 for off, and background width
	 * minus thumb width for on.
	 */
	protected Rect Btn_On, Btn_Off;
	protected Bitmap bg_on, bg_off, slip_btn;
	protected OnChangedListener ChgLsn;
	protected OnTouchedListener TouchLsn;
	private Matrix matrix;
	private Paint paint;
	
	/**
	 * Thumb y in pixels, passed to drawBitmap without conversion; a negative value lifts the thumb
	 * above the background's top.
	 */
	private int topMargin = -6;//小白点顶部的边距

	public interface OnChangedListener {
		public abstract void OnChanged(boolean ChkState);
	}

	public interface OnTouchedListener {
		public abstract void OnTouched(boolean ChkState);

		/**
		 * 滚动状态
		 * 
		 * @param ChkState 1 =松开，2=滚动
		 */
		public abstract void touchState(int ChkState);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		matrix = new Matrix();
		paint = new Paint();
		bg_on = BitmapFactory.decodeResource(getResources(), R.drawable.bt_open_bg);
		bg_on = Bitmap.createScaledBitmap(bg_on, DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 35), true);
		bg_off = BitmapFactory.decodeResource(getResources(), R.drawable.bt_close_bg);
		bg_off = Bitmap.createScaledBitmap(bg_off, DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 35), true);
		slip_btn = BitmapFactory.decodeResource(getResources(), R.drawable.pw_switch_thumb);
		slip_btn = Bitmap.createScaledBitmap(slip_btn, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 37), true);
		// Backgrounds are 60x35 dp and the thumb 35x37 dp; the rects are built after all three
		// bitmaps because the on rect needs both widths.
		Btn_Off = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_On = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0, bg_off.getWidth(), slip_btn.getHeight());
		setOnTouchListener(this);
	}

	public void SetOnChangedListener(OnChangedListener l) {
		isChgLsnOn = true;
		ChgLsn = l;
	}

	public void SetOnTouchListener(OnTouchedListener l) {
		TouchLsn = l;
	}

	public boolean getCheckState() {
		return NowChoose;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = 0, y = topMargin;

		// Below half the background width the off image is drawn; with a 120 px background, NowX
		// 59 shows off and 60 shows on.
		if (NowX < (bg_on.getWidth()/2))//判断滑动的距离
			canvas.drawBitmap(bg_off, matrix, paint);// 画出关闭时的背景
		else
			canvas.drawBitmap(bg_on, matrix, paint);// 画出打开时的背景

		if (OnSlip) {// 是否是在滑动状态,
			    // With a 120 px background and a 70 px thumb, NowX 100 gives x = 100 - 35 = 65,
			    // which the clamp below cuts to 120 - 70 = 50.
			    if (NowX >= bg_on.getWidth())// 是否划出指定范围,不能让小白点跑出边界
			    	x = bg_on.getWidth() - slip_btn.getWidth()/2;// 减去小白点
			    else
			    	x = NowX - slip_btn.getWidth()/2;
		} else {
			if (NowChoose)// 根据现在开关的状态设置画小白点的位置
				x = Btn_On.left;
			else
				x = Btn_Off.left;
		}
		    // Keeps the thumb within 0 to background width minus thumb width, whichever branch set
		    // x.
		    if (x < 0)
			    x = 0;
		    else if (x > bg_on.getWidth()-slip_btn.getWidth())
			    x = bg_on.getWidth()-slip_btn.getWidth();

		canvas.drawBitmap(slip_btn, x, y, paint);// 画出滑动中的小白点

	}

	/**
	 * 
	 * MotionEvent 对象会描述运动的名称(动作),以及该运动的起始和结束坐标的XY坐标值,
	 * 还包括运动的时间和运动的其他属性
	 * 
	 * 运动名称会以整型事件的方式传递.例如:按下是由MotionEvent.ACTION_DOWN常量来描述,抬起则由
	 * MotionEvent.ACTION_UP常量来描述
	 * 
	 * 举例来说,首先用户会发送一个针对指定UI组件的ACTION_DOWN事件,然后系统会调用onTouch事件派送合适的View对象
	 * ,包含有如下五个动作:ACTION_DOWN,ACTION_UP,ACTION_MOVE,ACTION_CANCEL和ACTION_OUTSIDE
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// When disabled, the touch only reports OnTouched(true) and returns false, leaving state
		// and drawing as they were.
		if (isEnable()) {
			switch (event.getAction()) // 按下的动作
			{
			case MotionEvent.ACTION_MOVE:// 滚动的动作
				NowX = event.getX();
				if (TouchLsn != null) {
					TouchLsn.touchState(2);
				}
				break;
	
			case MotionEvent.ACTION_UP:// 抬起的动作
				OnSlip = false;
				if (TouchLsn != null) {
					TouchLsn.touchState(1);
				}
				// The old state is kept so the listener fires only when the release actually flips
				// the switch.
				boolean copyChoose = NowChoose;
				// Lifting exactly at half width counts as off; with a 120 px background, x 60 is
				// off and 61 is on.
				if (event.getX() <= (bg_off.getWidth() / 2))// 根据x轴来判断
															// 状态设置
					NowChoose = false;
				else
					NowChoose = true;
	
				if (isChgLsnOn && ChgLsn != null && copyChoose != NowChoose)// 是否有滑动事件
					ChgLsn.OnChanged(NowChoose);// 进行事件回调
				break;
	
			case MotionEvent.ACTION_DOWN:// 按下的动作
				// Presses right of or below the background return false before invalidate, so
				// OnSlip stays false and no drag starts.
				if (event.getX() > (bg_off.getWidth() ) || event.getY() > (bg_off.getHeight() )) {// 是否按钮是否按在图片上
					return result;
				}
				OnSlip = true;
				DownX = event.getX();
				NowX = DownX;// 当前移动的位置,x坐标
				break;
	
			case MotionEvent.ACTION_CANCEL:
				OnSlip = false;
				NowX = NowChoose ? bg_on.getWidth() : 0;
				break;
	
			default:
				break;
			}
			invalidate();
			result = true;
		} else {
			if (TouchLsn != null) {
				TouchLsn.OnTouched(true);
			}
		}
		return result;
	}
	
	
	/**
	 * 设置背景图片
	 * @param onBg		开启状态时的背景图片
	 * @param offBg		关闭状态时的背景图片
	 * @param onWidth	开启状态时背景图片的宽
	 * @param onHeight	开启状态时背景图片的高
	 * @param topMargin	小白点顶部的边距-单位dp
	 */
	/** The older form: the thumb's top margin stays as it is. */
	public void setBackgroundImg(int onBg, int offBg, int onWidth, int onHeight) {
		setBackgroundImg(onBg, offBg, onWidth, onHeight, topMargin);
	}

	public void setBackgroundImg(int onBg, int offBg, int onWidth, int onHeight, int topMargin) {
		// Used directly as the thumb's y in onDraw. Btn_On is recomputed for the new width.
		this.topMargin = topMargin;
		bg_on = BitmapFactory.decodeResource(getResources(), onBg);
		bg_on = Bitmap.createScaledBitmap(bg_on, DensityUtil.dip2px(getContext(), onWidth), DensityUtil.dip2px(getContext(), onHeight), true);
		bg_off = BitmapFactory.decodeResource(getResources(), offBg);
		bg_off = Bitmap.createScaledBitmap(bg_off, DensityUtil.dip2px(getContext(), onWidth), DensityUtil.dip2px(getContext(), onHeight), true);
		// Btn_Off depends only on the thumb, so only Btn_On needs the new width.
		Btn_On = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0, bg_off.getWidth(), slip_btn.getHeight());
	}
	
	/**
	 * 设置开关状态
	 * @param checkState
	 */
	public void setCheckState(boolean checkState) {
		NowChoose = checkState;
		// Unlike a release, this notifies the listener on every call, even when the state did not
		// change.
		if (isChgLsnOn && ChgLsn != null) {
			ChgLsn.OnChanged(NowChoose);
		}
		if (NowChoose) {
			NowX = bg_on.getWidth();
		} else {
			NowX = 0;
		}
		invalidate();
	}

	/**
	 * 点是否被允许
	 * @return
	 */
	public boolean isEnable() {
		return isEnable;
	}

	/**
	 * 设置是否可以移动
	 * @param isEnable
	 */
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	
	/**
	 * 获取小白点位置
	 * @return
	 */
	public boolean getPosition() {
		return NowChoose;
	}
	
	/**
	 * 设置小白点位置
	 * @param nowChoose
	 */
	public void setPosition(boolean nowChoose) {
		// Changes the state and redraws without notifying the listener; the background still
		// follows NowX, which this method leaves as it was.
		this.NowChoose = nowChoose;
		invalidate();
	}
	
	/**
	 * 设置小白点Img
	 * @param thumbImg
	 * @param width
	 * @param height
	 */
	public void setThumbImg(int thumbImg, int width, int height) {
		// Both rest rects are rebuilt from the new thumb size, while the background size set
		// earlier is kept.
		slip_btn = BitmapFactory.decodeResource(getResources(), thumbImg);
		slip_btn = Bitmap.createScaledBitmap(slip_btn, DensityUtil.dip2px(getContext(), width), DensityUtil.dip2px(getContext(), height), true);
		Btn_Off = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_On = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0, bg_off.getWidth(), slip_btn.getHeight());
	}
}
