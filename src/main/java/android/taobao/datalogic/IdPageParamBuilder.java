/*
 * Tracks a sliding window of loaded pages that runs across several ids, each id having its own
 * page count, and builds the request parameters for the page before, after, or at either end of
 * that window. The window runs from page id_FstPageNo of ids[id_FstIndex] to page id_LstPageNo of
 * ids[id_LstIndex]. The put/remove methods move these two cursors as pages are added or dropped,
 * and the get methods read them. pageSizeMap keeps the page count of each id once seen, so the
 * backward moves can step onto the last page of the previous id.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import java.util.HashMap;

public class IdPageParamBuilder extends ParameterBuilder
{

	/**
	 * Page numbers are 1-based per id, and 0 means no page loaded yet; the ids array must be
	 * non-empty before any get or put call.
	 */
	private String[] ids;		//保存ids
	private int id_LstIndex = 0; //索引；
	private int id_FstIndex = 0; //索引；
	protected int id_TotalPage = 0;
	private int id_LstPageNo = 0;	//加载的最后一页的页号
	private int id_FstPageNo = 0;	//加载的第一页的页号
	/**
	 * Number of ids whose totalnum has already been added to the inherited totalNum, so each id is
	 * counted once even when several of its pages arrive.
	 */
	private int tN_addedIndex = 0;
	/**
	 * Maps each id to its number of pages. It is filled by putLstPage and read when a cursor
	 * crosses from one id to another.
	 */
	private HashMap<String, Integer> pageSizeMap = new HashMap<String, Integer>();

	/**
	 * 用来控制底部跳出列表分页的参数设定<br />
	 *
	 * @param ids 商品id列表
	 */
	public IdPageParamBuilder(String[] ids)
	{
		super();
		this.ids = ids;
	}

	public IdPageParamBuilder()
	{
		super();
	}

	/**
	 * 用于初始化 id
	 *<br/><br/>
	 * setIds does not calculate the totalPage<br/>
	 *
	 * @param ids 商品id列表
	 */
	public void setIds(String[] ids)
	{
		this.ids = ids;
	}

	@Override
	protected Parameter getOriginPageParam()
	{
		if (this.param != null)
		{
			// Origin always means page 1 of the first id, whatever the current cursors are.
			this.param.putParam(mIDKey, ids[0]);
			this.param.putParam(mPageKey, Integer.toString(1));
			this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}

		return param;
	}

	/**
	 * Ceiling division with a floor of 1: totalNum 25, pageSize 10 gives 2 + 1 = 3 pages, 20 gives
	 * 2, and 0 (or pageSize 0) gives 1.
	 */
	private int calculateTotalPage(int totalNum)
	{
		int totalPage = 0;
		if (pageSize != 0)
		{
			if (totalNum % pageSize == 0)
			{
				totalPage = (totalNum / pageSize);
			}
			else
			{
				totalPage = (totalNum / pageSize) + 1;
			}
		}

		if (totalPage == 0)
		{
			return 1;
		}
		else
		{
			return totalPage;
		}
	}

	@Override
	protected boolean putLstPage(PageDataObject pageInfo)
	{
		boolean ok = false;
		// 已加载完所有页时不再处理新数据
		if (!isFinished)
		{

			id_LstPageNo++;
			// On the first page loaded, the first cursor is set to page 1 too, so the window
			// covers that page.
			if (id_FstPageNo == 0)
			{
				id_FstPageNo++;
			}

			if (pageSizeMap.get(ids[id_LstIndex]) == null)
			{
				id_TotalPage = calculateTotalPage(pageInfo.totalnum);
			}
			else
			{
				id_TotalPage = pageSizeMap.get(ids[id_LstIndex]);
			}

			// Moving past the current id's last page means the arriving page is page 1 of the next
			// id, so its totalnum sets the page count of that id.
			if (id_TotalPage < id_LstPageNo)
			{
				id_LstPageNo = 1;
				id_LstIndex++;
				id_TotalPage = calculateTotalPage(pageInfo.totalnum);
			}

			// Adds each id's item total once: the index stays ahead of id_LstIndex after the first
			// page of an id.
			if (tN_addedIndex <= id_LstIndex)
			{
				if (pageInfo.data != null)
				{
					totalNum += pageInfo.totalnum;
				}
				else
				{
					TaoLog.Logw("IdPageParamBuilder", "bad total num");
				}
				tN_addedIndex++;
			}

			// Finished only on the last page of the last id, for example on page 3 of 3 when
			// id_LstIndex equals ids.length - 1.
			if (id_TotalPage <= id_LstPageNo && id_LstIndex >= ids.length - 1)
			{
				isFinished = true;
			}
			else
			{
				isFinished = false;
			}
			pageSizeMap.put(ids[id_LstIndex], id_TotalPage);
			ok = true;
		}

		return ok;
	}

	@Override
	protected boolean putFstPage(PageDataObject pageInfo)
	{
		boolean ok = false;

		// Can move back only if the window does not already start at page 1 of the first id.
		if ((id_FstIndex > 0) || (id_FstPageNo > 1))
		{

			if (id_FstPageNo > 1)
			{
				id_FstPageNo--;
			}
			else
			{
				id_FstIndex--;
				// Stepping back across ids lands on the previous id's last page, for example page
				// 3 if pageSizeMap holds 3 for it.
				id_FstPageNo = pageSizeMap.get(ids[id_FstIndex]);
			}

			if ((id_FstIndex == 0) && (id_FstPageNo <= 1))
			{
				isBeginning = true;
			}
			else
			{
				isBeginning = false;
			}

			ok = true;
		}

		return ok;
	}

	@Override
	protected boolean removeFstPage(PageDataObject pageInfo)
	{
		boolean ok = false;

		// Refuses when the window holds a single page, meaning both cursors are on the same id and
		// the last page is not beyond the first.
		if (!((id_LstPageNo < id_FstPageNo + 1) && id_LstIndex == id_FstIndex))
		{

			id_FstPageNo++;

			// Past the first id's recorded page count, the first cursor moves to page 1 of the
			// next id.
			if (id_FstPageNo > pageSizeMap.get(ids[id_FstIndex]))
			{
				id_FstPageNo = 1;
				id_FstIndex++;
			}

			isBeginning = false;

			ok = true;

		}

		return ok;

	}

	@Override
	protected boolean removeLstPage(PageDataObject pageInfo)
	{
		boolean ok = false;

		if (!((id_LstPageNo < id_FstPageNo + 1) && id_LstIndex == id_FstIndex))
		{
			//如果当前加载的最后一页为该商品的第一页
			if (id_LstPageNo <= 1)
			{
				id_LstIndex--;
				// Dropping an id's page 1 moves the last cursor to the previous id's final page.
				id_LstPageNo = pageSizeMap.get(ids[id_LstIndex]);
			}
			else
			{
				id_LstPageNo--;
			}

			if (id_TotalPage <= id_LstPageNo && id_LstIndex >= ids.length - 1)
			{
				isFinished = true;
			}
			else
			{
				isFinished = false;
			}

			ok = true;

		}
		return ok;
	}

	@Override
	protected void clearState()
	{
		id_LstIndex = 0;
		id_FstIndex = 0;
		id_TotalPage = 0;
		id_LstPageNo = 0;
		id_FstPageNo = 0;
		isFinished = false;
		isBeginning = true;
		tN_addedIndex = 0;
		if (pageSizeMap != null)
		{
			pageSizeMap.clear();
		}
	}

	@Override
	protected Parameter getPrePageParam()
	{
		// Same guard as putFstPage: the request targets the page that putFstPage will then count.
		if ((id_FstIndex > 0) || (id_FstPageNo > 1))
		{
			if (this.param != null)
			{
				if (id_FstPageNo > 1)
				{
					this.param.putParam(mIDKey, ids[id_FstIndex]);
					this.param.putParam(mPageKey, Integer.toString(id_FstPageNo - 1));
				}
				else
				{
					this.param.putParam(mIDKey, ids[id_FstIndex - 1]);
					this.param.putParam(mPageKey, pageSizeMap.get(ids[id_FstIndex - 1]).toString());
				}
				this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			return param;
		}
		return null;
	}

	@Override
	protected Parameter getNxtPageParam()
	{
		if (isFinished)
		{
			return null;
		}
		else
		{
			if (this.param != null)
			{
				//如果当前加载的最后一页为该商品的最后一页
				if (pageSizeMap.get(ids[id_LstIndex]) != null && id_LstPageNo >= pageSizeMap.get(ids[id_LstIndex]))
				{
					// The current id is used up, so the next request is page 1 of the following
					// id.
					this.param.putParam(mIDKey, ids[id_LstIndex + 1]);
					this.param.putParam(mPageKey, Integer.toString(1));
					this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
				}
				else
				{
					this.param.putParam(mIDKey, ids[id_LstIndex]);
					this.param.putParam(mPageKey, Integer.toString(id_LstPageNo + 1));
					this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
				}

			}
			return param;
		}
	}

	@Override
	protected Parameter getFstPageParam()
	{
		// Re-requests the pages at the window's current ends; each returns null while its cursor
		// has loaded nothing.
		if (id_FstPageNo > 0)
		{
			if (this.param != null)
			{
				this.param.putParam(mIDKey, ids[id_FstIndex]);
				this.param.putParam(mPageKey, Integer.toString(id_FstPageNo));
				this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			return param;
		}
		return null;
	}

	@Override
	protected Parameter getLstPageParam()
	{
		if (id_LstPageNo > 0 || id_LstIndex > 0)
		{
			if (this.param != null)
			{
				this.param.putParam(mIDKey, ids[id_LstIndex]);
				this.param.putParam(mPageKey, Integer.toString(id_LstPageNo));
				this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			return param;
		}
		return null;
	}
}
