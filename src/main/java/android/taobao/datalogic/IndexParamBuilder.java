/*
 * Tracks a window of loaded items by item offsets rather than page numbers, and builds the offset
 * and page-size parameters for the next, previous, first or last page. lstIndex grows and shrinks
 * by each page's item count as pages are added or dropped at the end, and fstIndex does the same
 * at the start. realPage keeps the actual size of each page loaded at the end, so pages shorter
 * than pageSize can be requested again at their true start offset. setTotalNum recomputes
 * isFinished and isBeginning after every move.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.util.SparseIntArray;

public class IndexParamBuilder extends ParameterBuilder
{
	/**
	 * Offset just past the last loaded item, while fstIndex is the offset of the first loaded
	 * item.
	 */
	private int lstIndex = 0;  //索引；
	private int fstIndex = 0;	//第一页的索引；
	/**
	 * Maps the end offset of each page added at the end to that page's item count.
	 */
	private SparseIntArray realPage = new SparseIntArray();

	private void setTotalNum(int totalNum)
	{
		TaoLog.Logd("IndexParamBuilder", "totalNum:" + totalNum + " fstIndex:" + fstIndex + " lstIndex:" + lstIndex);
		this.totalNum = totalNum;
		// Finished once the window's end reaches the total: with pages of 20 and a total of 45,
		// the third page of 5 items brings lstIndex to 45.
		if (totalNum == 0 || totalNum <= lstIndex)
		{
			isFinished = true;
		}
		else
		{
			isFinished = false;
		}
		if (fstIndex < 1)
		{
			isBeginning = true;
		}
		else
		{
			isBeginning = false;
		}
		this.totalNum = totalNum;
	}

	@Override
	public boolean putLstPage(PageDataObject pageInfo)
	{
		// Refuses a null page, a zero total after items have loaded, or any page once finished.
		if (null == pageInfo || (pageInfo.totalnum == 0 && lstIndex > 0) || isFinished)
		{
			return false;
		}
		if (pageInfo.data == null)
		{
			TaoLog.Logw("IndexParamBuilder", "bad total num");
			return false;
		}
		// An empty page marks the end of the list even if the total says otherwise.
		if (pageInfo.data.length == 0)
		{
			setTotalNum(pageInfo.totalnum);
			isFinished = true;
			return true;
		}
		lstIndex += pageInfo.data.length;
		// Keyed by the new end offset, so getLstPageParam can find the start of this page.
		realPage.put(lstIndex, pageInfo.data.length);
		setTotalNum(pageInfo.totalnum);
		return true;
	}

	@Override
	public boolean putFstPage(PageDataObject pageInfo)
	{
		if ((pageInfo.totalnum == 0 && lstIndex > 0) || fstIndex < 1)
		{
			return false;
		}
		// Moves the start back by the returned page's length; pageInfo and its data must be
		// non-null.
		fstIndex = fstIndex - pageInfo.data.length;
		TaoLog.Logd("PageParamBuilder", "fstPageNo:" + fstIndex);
		setTotalNum(totalNum);
		return true;
	}

	@Override
	public boolean removeFstPage(PageDataObject pageInfo)
	{
		// Refuses when the window holds no items, since lstIndex is then not beyond fstIndex.
		if ((pageInfo.totalnum == 0 && lstIndex > 0) || lstIndex < (fstIndex + 1))
		{
			return false;
		}
		fstIndex += pageInfo.data.length;
		setTotalNum(totalNum);
		return true;
	}

	@Override
	public boolean removeLstPage(PageDataObject pageInfo)
	{
		if ((pageInfo.totalnum == 0 && lstIndex > 0) || lstIndex < (fstIndex + 1))
		{
			return false;
		}
		lstIndex -= pageInfo.data.length;
		TaoLog.Logd("PageParamBuilder", "lstPageIndex:" + lstIndex);
		setTotalNum(totalNum);
		return true;
	}

	@Override
	public void clearState()
	{
		realPage.clear();
		totalNum = 0;
		lstIndex = 0;
		fstIndex = 0;
		isFinished = false;
		isBeginning = true;
	}

	@Override
	public Parameter getPrePageParam()
	{
		if (fstIndex <= 0)
		{
			return null;
		}
		else
		{
			// Uses the true size of the page ending at fstIndex if known, else pageSize: fstIndex
			// 40 with a recorded size of 20 requests offset 20.
			if (realPage.get(fstIndex, -1) != -1)
			{
				this.param.putParam(mNextIndexKey, Integer.toString(fstIndex - realPage.get(fstIndex)));
			}
			else
			{
				this.param.putParam(mNextIndexKey, Integer.toString(fstIndex - pageSize));
			}
			this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			return param;
		}
	}

	@Override
	public Parameter getNxtPageParam()
	{
		if (isFinished)
		{
			return null;
		}
		else
		{
			// The next page starts right at the current end offset.
			this.param.putParam(mNextIndexKey, Integer.toString(lstIndex));
			this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			return param;
		}
	}

	@Override
	public Parameter getFstPageParam()
	{
		if (fstIndex <= 0)
		{
			return null;
		}
		else
		{
			this.param.putParam(mNextIndexKey, Integer.toString(fstIndex));
			this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			return param;
		}
	}

	@Override
	public Parameter getLstPageParam()
	{
		if (lstIndex <= 0)
		{
			return null;
		}
		else
		{
			// Start offset of the last page: lstIndex 45 with a recorded size of 5 requests offset
			// 40.
			this.param.putParam(mNextIndexKey, Integer.toString(lstIndex - realPage.get(lstIndex)));
			this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			return param;
		}
	}

	@Override
	protected Parameter getOriginPageParam()
	{
		// Origin always starts at offset 0.
		this.param.putParam(mNextIndexKey, Integer.toString(0));
		this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return param;
	}
}
