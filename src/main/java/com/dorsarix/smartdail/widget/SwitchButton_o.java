/*
 * Implements a sliding on/off switch drawn from two background bitmaps and a thumb bitmap, acting
 * as its own touch listener. A press inside the background starts a slide, moves track the finger
 * in NowX, and release sets the state from which half of the background the finger left, notifying
 * the change listener only if the state flipped. onDraw picks the background from NowX and places
 * the thumb under the finger while sliding, or at the Btn_On or Btn_Off edge otherwise.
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

public class SwitchButton_o extends View implements View.OnTouchListener {

	public interface OnChangedListener {

		public abstract void OnChanged(boolean CheckState);
	}
	
	/**
	 * Called from onTouch: OnTouched(true) when a touch arrives while disabled, touchState(2) on
	 * each move and touchState(1) on release.
	 */
	public interface OnTouchedListener {

		public abstract void OnTouched(boolean enable);

		public abstract void touchState(int state);
	}

	protected OnChangedListener ChgLsn; // 开关状态改变监听
	protected OnTouchedListener TouchLsn; // 开关触摸监听
	protected Bitmap bg_on; // 开关打开时的背景
	protected Bitmap bg_off; // 开关关闭时的背景
	protected Bitmap slip_btn; // 滑动的开关
	/**
	 * Thumb rectangle at the on edge; its left is background width minus thumb width, recomputed
	 * whenever either bitmap is replaced.
	 */
	protected Rect Btn_On; // 开关打开时的区域
	protected Rect Btn_Off; // 开关关闭时的区域
	private boolean NowChoose = false; // 记录当前状态
	protected boolean OnSlip = false; // 是否正在滑动
	protected float DownX, NowX; // 按下时的x，当前的x
	private Matrix matrix;
	private Paint paint;
	private boolean isEnable = true;
	public boolean isChgLsnOn = false;
	/**
	 * Vertical offset used when drawing the thumb; the default of -6 draws it 6 px above the
	 * view's top edge.
	 */
	private int topMargin = -6;
	
	public SwitchButton_o(Context context){
		super(context);
		init();

	}

	public SwitchButton_o(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	/**
	 * Changes only NowChoose, without notifying the listener or moving NowX, so the thumb follows
	 * the new state while the background still follows the last NowX.
	 */
	public void setPosition(boolean chooseState){
		NowChoose = chooseState;
		invalidate();
	}
	
	public boolean getPosition(){
		return NowChoose;
	}
	
	private void init(){

		matrix = new Matrix();
		paint = new Paint();
		
		bg_on = BitmapFactory.decodeResource(getResources(), R.drawable.bt_open_bg);
		bg_on = Bitmap.createScaledBitmap(bg_on, DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 35), true);
		bg_off = BitmapFactory.decodeResource(getResources(), R.drawable.bt_close_bg);
		bg_off = Bitmap.createScaledBitmap(bg_off, DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 35), true);
		slip_btn = BitmapFactory.decodeResource(getResources(), R.drawable.pw_switch_thumb);
		slip_btn = Bitmap.createScaledBitmap(slip_btn, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 37), true);
		Btn_Off = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_On = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0,
				bg_off.getWidth(), slip_btn.getHeight());
		
		setOnTouchListener(this);
		
	}

	protected void onDraw(Canvas canvas){

		super.onDraw(canvas);
		
		// The background switches at half its width; with a 120 px background, NowX below 60 shows
		// the off image.
		if (NowX < (bg_on.getWidth() / 2)) {
			canvas.drawBitmap(bg_off, matrix, paint); // 画出关闭时的背景
		} else {
			canvas.drawBitmap(bg_on, matrix, paint);  // 画出打开时的背景
		}
		
		float btn_left = 0.0f;
		
		if (OnSlip){
			// While sliding the thumb is centred on the finger; with a 120 px background and 70 px
			// thumb, NowX 90 gives 55, which the clamp below cuts to 50, the on edge.
			if (NowX >= bg_on.getWidth()) { // 判断当前按钮滑动的位置是否在区域内
				btn_left = bg_on.getWidth() - slip_btn.getWidth() / 2;
			}else{
				btn_left = NowX - slip_btn.getWidth() / 2;
			}
		}else {
			if (NowChoose){
				btn_left = Btn_On.left;
			}else{
				btn_left = Btn_Off.left;
			}
		}

		
		if (btn_left < 0){
			btn_left = 0;
		}else if (btn_left > bg_on.getWidth()
					- slip_btn.getWidth()){
			btn_left = bg_on.getWidth() - slip_btn.getWidth();
		}
		canvas.drawBitmap(slip_btn, btn_left, topMargin, paint); // 画出当前滑动的按钮

	}

	public boolean onTouch(View v, MotionEvent event){
		
		boolean isChanged = false;
		
		if(isEnable()) {
		
			switch (event.getAction()) {
	
				case MotionEvent.ACTION_MOVE:  
	
					NowX = event.getX();
					
					if(TouchLsn!=null){
						TouchLsn.touchState(2);
					}
	
					break;
				case MotionEvent.ACTION_DOWN: // 当按下时
					// A press outside the background returns false without starting a slide, so
					// the gesture is not consumed.
					if (event.getX() > bg_off.getWidth()
							|| event.getY() > bg_off.getHeight()) {
	
						return isChanged;
	
					}
	
					OnSlip = true; // 是否在滑动
					DownX = event.getX();
					NowX = DownX;
					break;
				case MotionEvent.ACTION_UP: // 弹起时
					
					OnSlip = false;
					if(TouchLsn!=null){
						TouchLsn.touchState(1);
					}
					// The final state comes from the release x, not from NowX; the listener fires
					// only when isChgLsnOn is set and the state actually changed.
					boolean LastChoose = NowChoose;
					if (event.getX() <= (bg_off.getWidth() / 2)) {
						NowChoose = false;
					} else{
						NowChoose = true;
					}
					
					if (isChgLsnOn && LastChoose != NowChoose) {  //如果设置了监听器&&状态改变
						if (ChgLsn != null) {
							ChgLsn.OnChanged(NowChoose);
						}
					}
	
					break;
				case MotionEvent.ACTION_CANCEL:
					OnSlip = false;
					// A cancelled gesture snaps NowX to the edge of the kept state so the
					// background matches it.
					NowX = NowChoose ? bg_on.getWidth() : 0;
					break;
				default:
	
			}
	
			invalidate();
	
			isChanged = true;
		
		}else{
			if(TouchLsn!=null){
				TouchLsn.OnTouched(true);
			}
		}

		return isChanged;

	}

	public void SetOnTouchListener(OnTouchedListener listener){

		this.TouchLsn = listener;

	}

	/**
	 * Registering any listener, even null, sets isChgLsnOn; the null check before each callback
	 * covers the null case.
	 */
	public void SetOnChangedListener(OnChangedListener listener){
		isChgLsnOn = true;
		this.ChgLsn = listener;

	}
	
	public void setEnable(boolean enable){
		this.isEnable = enable;
	}
	
	public boolean isEnable(){
		return isEnable;
	}
	
	/**
	 * Unlike a release, this notifies the listener whenever one is set, even if the state is
	 * unchanged, and moves NowX to the matching edge so the background agrees.
	 */
	public void setCheckState(boolean checkState){
		
		NowChoose = checkState;
		if (isChgLsnOn ) {  //如果设置了监听器
			if (ChgLsn != null) {
				ChgLsn.OnChanged(NowChoose);
			}
		}
		
		if(NowChoose){
			NowX = bg_on.getWidth();
		}else{
			NowX = 0;
		}
		
		invalidate();
		
	}
	
	public boolean getCheckState(){
		return NowChoose;
	}
	
	/**
	 * Neither this nor setThumbImg calls invalidate, so new bitmaps show on the next redraw;
	 * Btn_Off is left alone here because it depends only on the thumb size.
	 */
	public void setBackgroundImg(int onbg, int offbg, int width, int height, int topMargin){
		
		this.topMargin = topMargin;
		
		bg_on = BitmapFactory.decodeResource(getResources(), onbg);
		bg_on = Bitmap.createScaledBitmap(bg_on, DensityUtil.dip2px(getContext(), width), DensityUtil.dip2px(getContext(), height), true);
		bg_off = BitmapFactory.decodeResource(getResources(), offbg);
		bg_off = Bitmap.createScaledBitmap(bg_off, DensityUtil.dip2px(getContext(), width), DensityUtil.dip2px(getContext(), height), true);
		Btn_On = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0,
				bg_off.getWidth(), slip_btn.getHeight());
		
	}
	
	public void setThumbImg(int bg, int Width, int Height){
		
		slip_btn = BitmapFactory.decodeResource(getResources(), bg);
		slip_btn = Bitmap.createScaledBitmap(slip_btn, DensityUtil.dip2px(getContext(), Width), DensityUtil.dip2px(getContext(), Height), true);
		Btn_Off = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_On = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0,
				bg_off.getWidth(), slip_btn.getHeight());
		
	}

}
