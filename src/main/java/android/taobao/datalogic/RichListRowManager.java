/*
 * Sizes the cells of a multi-column list from the list width, outer padding and spacing between
 * items. In adjust mode the column count comes from a target item width; in fixed mode, set by
 * setColoumnNum, the column count is given and the width is derived. Item height scales with width
 * in the ratio given to setColumnWidth but never drops below that height. setColumnWidth must be
 * called with a nonzero width before startProcessRealSize, which fills the sizes read by the
 * getters.
 */
package android.taobao.datalogic;

public class RichListRowManager {

	// 列表有两种布局模式 每行显示的实际像素数固定模式和每行显示像素数的调整模式 1表示第一种模式 2表示第二种模式，此模式为宝贝默认模式
	public static final int COLOUMNS_FIXED_MODE = 1;
	public static final int COLOUMNS_ADJUST_MODE = 2;

	private int mItemCountOfRow = 1;
	private int mListWidth;// 列表宽度
	private int targetItemWidth;// 默认的每项宽度
	private int mItemHeight;// 默认的每项高度

	private int mRealItemWidth;
	private int mRealItemHeight;

	private int horizontalSpacing = 10;//默认每个item的间距设定为10
	private int horizontalPadding = 10;//默认的列表边框算上patch之后为10
	private boolean mFinishFlag = false;
	
	public int coloumnMode = COLOUMNS_ADJUST_MODE;

	private boolean init = false;

	public void setColumnWidth(int width, int height) {
		targetItemWidth = width;
		mItemHeight = height;
	}

	public int getItemHeight() {
		return mRealItemHeight;
	}


	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	
	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	public void setColoumnNum(int coloumnNum) {
		this.mItemCountOfRow = coloumnNum;
		coloumnMode = COLOUMNS_FIXED_MODE;
	}

	public void startProcessRealSize(int listWidth) {
		mListWidth = listWidth;
		if (coloumnMode == COLOUMNS_ADJUST_MODE) {
			// Example: width 480, spacing 10, padding 10, target 150 gives (480 + 10 - 20) / 160 =
			// 2 columns, then (480 - 20 - 10) / 2 = 225 px each.
			mItemCountOfRow = (mListWidth + horizontalSpacing - horizontalPadding * 2)
					/ (targetItemWidth + horizontalSpacing);
			mRealItemWidth = (mListWidth - horizontalPadding * 2 - (mItemCountOfRow - 1)
					* horizontalSpacing)
					/ mItemCountOfRow;
			// Keeps the target aspect ratio: height 200 with target 150 and width 225 gives 300.
			mRealItemHeight = (int) ((mItemHeight / 1.0 / targetItemWidth) * mRealItemWidth);
			if (mItemHeight > mRealItemHeight) {
				mRealItemHeight = mItemHeight;
			}
		} else {
			// Example: 3 columns, width 480, spacing 10, padding 10 gives 470 / 3 - 10 = 146 px;
			// height 200 * 146 / 150 = 194, raised to 200.
			mRealItemWidth = (mListWidth + horizontalSpacing - horizontalPadding * 2)
					/ mItemCountOfRow - horizontalSpacing;
			mRealItemHeight = (int) ((mItemHeight / 1.0 / targetItemWidth) * mRealItemWidth);
			if (mItemHeight > mRealItemHeight) {
				mRealItemHeight = mItemHeight;
			}
		}
		init = true;
	}

	public int getListRowCount(int rawCount) {
		// Until setStateFinish(true), a partly filled last row is not counted: 7 items in 2
		// columns give 3 rows, and 4 once finished.
		if (!mFinishFlag) {
			return rawCount / mItemCountOfRow;
		} else {
			int i = 0;
			if (rawCount % mItemCountOfRow == 0) {
				i = 0;
			} else {
				i = 1;
			}
			return rawCount / mItemCountOfRow + i;
		}
	}

	public int getRealItemWidth() {
		return mRealItemWidth;
	}

	public int getRealRowPadding() {
		return horizontalPadding;
	}

	public int getColumnSpacing() {
		return this.horizontalSpacing;
	}

	public int getListItemCountOfRow() {
		return mItemCountOfRow;
	}

	public int getRawPosition(int position) {
		return mItemCountOfRow * position;
	}

	public void setStateFinish(boolean flag) {
		mFinishFlag = flag;
	}

	public boolean isInited() {
		return init;
	}

}
