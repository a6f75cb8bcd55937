/*
 * Tracks which pages of a paged list are loaded, as a window from fstPageNo to lstPageNo, and
 * writes page number and page size into the inherited Parameter for the next, previous, first,
 * last or starting request. Each put/remove call moves one end of the window by one page and then
 * calls setTotalPage, which recomputes totalPage, isFinished and isBeginning. clearState must run
 * before paging starts and whenever pageStartFromZero changes, since it seeds lstPageNo for
 * zero-based numbering. Every getter returns the same param object, so one getter's values replace
 * the previous call's.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

public class PageParamBuilder extends ParameterBuilder {
	protected int totalPage = 0;
	/**
	 * lstPageNo is the number of the last loaded page and fstPageNo the first; fstPageNo stays 0
	 * until the first successful putLstPage.
	 */
	private int lstPageNo = 0;
	private int fstPageNo = 0;
	private boolean pageStartFromZero = false;

	public void setPageStartFromZero(boolean pageStartFromZero) {
		this.pageStartFromZero = pageStartFromZero;
	}

	/**
	 * 当获得totalNum的时候，调用这个方法设置页面信息
	 */
	private void setTotalPage(int totalNum) {
		TaoLog.Logd("PageParamBuilder", "totalNum:" + totalNum + " fstPageNo:" + fstPageNo
				+ " lstPageNo:" + lstPageNo);
		// Rounds up: totalNum 25 with pageSize 10 gives 2 + 1 = 3 pages. With pageSize 0,
		// totalPage keeps its previous value.
		if (pageSize != 0) {
			if (totalNum % pageSize == 0) {
				totalPage = totalNum / pageSize;
			} else {
				totalPage = totalNum / pageSize + 1;
			}
		}
		// In zero-based mode page numbers run one lower, so one is added before comparing: with 3
		// pages, lstPageNo 2 gives 3 > 3, false, and paging is finished.
		if (totalPage != 0 && totalPage > lstPageNo + (pageStartFromZero ? 1 : 0)) {
			isFinished = false;
		} else {
			isFinished = true;
		}

		if (fstPageNo <= 1) {
			isBeginning = true;
		} else {
			isBeginning = false;
		}
		this.totalNum = totalNum;
	}

	@Override
	public boolean putLstPage(PageDataObject pageInfo) {
		boolean produce = false;
		// Refuses when the server reports no items after page 1, or once the last page has been
		// reached.
		if ((pageInfo.totalnum == 0 && lstPageNo > 1) || isFinished) {// 无数据
			produce = false;
		} else {
			lstPageNo++;
			produce = true;
			if (fstPageNo == 0) {
				fstPageNo++;
			}
			setTotalPage(pageInfo.totalnum);
		}
		return produce;
	}

	@Override
	public boolean removeLstPage(PageDataObject pageInfo) {
		boolean produce = false;
		// Requires lstPageNo >= fstPageNo + 1, so after the decrement lstPageNo is still at least
		// fstPageNo.
		if ((pageInfo.totalnum == 0 && lstPageNo > 1)
				|| lstPageNo < (fstPageNo + 1)) {// 无数据
			produce = false;
		} else {
			lstPageNo--;
			produce = true;
			TaoLog.Logd("PageParamBuilder", "lstPageNo:" + lstPageNo);
			// Recomputes with the stored total rather than pageInfo.totalnum, because removing a
			// page does not change the total.
			setTotalPage(totalNum);
		}
		return produce;
	}

	@Override
	public boolean putFstPage(PageDataObject pageInfo) {
		boolean produce = false;
		// Refuses at the first page (fstPageNo <= 1), so fstPageNo never drops below 1 here.
		if ((pageInfo.totalnum == 0 && lstPageNo > 1) || fstPageNo <= 1) {// 无数据
			produce = false;
		} else {
			fstPageNo--;
			produce = true;
			TaoLog.Logd("PageParamBuilder", "fstPageNo:" + fstPageNo);
			setTotalPage(totalNum);
		}
		return produce;
	}

	@Override
	public boolean removeFstPage(PageDataObject pageInfo) {
		boolean produce = false;
		if ((pageInfo.totalnum == 0 && lstPageNo > 1)
				|| lstPageNo < (fstPageNo + 1)) {// 无数据
			produce = false;
		} else {
			fstPageNo++;
			produce = true;
			setTotalPage(totalNum);
		}
		return produce;
	}

	@Override
	public void clearState() {
		this.totalPage = 0;
		// In zero-based mode lstPageNo starts at -1, so getNxtPageParam first asks for page 0 and
		// the first putLstPage moves it to 0.
		this.lstPageNo = pageStartFromZero ? -1 : 0;
		this.fstPageNo = 0;
		this.isFinished = false;
		this.isBeginning = true;
	}

	@Override
	public Parameter getPrePageParam() {
		Parameter prePageParam = null;
		if (fstPageNo <= 1) {// 已经到头了
			prePageParam = null;
		} else {
			// The value written is fstPageNo - 1, the page just before the window; if param is
			// null, null is returned.
			if (param != null) {
				param.putParam(mPageKey, Integer.toString(fstPageNo - 1));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			prePageParam = param;
		}
		return prePageParam;
	}

	@Override
	public Parameter getNxtPageParam() {
		Parameter nxtPageParam = null;
		if (isFinished) {// 数据请求完毕了
			nxtPageParam = null;
		} else {
			if (param != null) {
				param.putParam(mPageKey, Integer.toString(lstPageNo + 1));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			nxtPageParam = param;
		}
		return nxtPageParam;
	}

	@Override
	public Parameter getFstPageParam() {
		Parameter nxtPageParam = null;
		if (fstPageNo <= 0) {
			nxtPageParam = null;
		} else {
			if (param != null) {
				param.putParam(mPageKey, Integer.toString(fstPageNo));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			nxtPageParam = param;
		}
		return nxtPageParam;

	}

	@Override
	public Parameter getLstPageParam() {
		Parameter nxtPageParam = null;
		// Returns null while lstPageNo is 0 or below.
		if (lstPageNo <= 0) {
			nxtPageParam = null;
		} else {
			if (param != null) {
				param.putParam(mPageKey, Integer.toString(lstPageNo));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			nxtPageParam = param;
		}
		return nxtPageParam;
	}

	@Override
	protected Parameter getOriginPageParam() {
		if (param != null) {
			param.putParam(mPageKey, Integer.toString(pageStartFromZero ? 0 : 1));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}
}
