/*
 * Adapter that packs several data items into each list row. A registered RichListRowManager
 * supplies items per row, item width, spacing, padding and height, and maps a row position to its
 * first item index. getView builds one FrameLayout per row holding one inflated item view per
 * column, then binds items through the subclass's view2Holder and bindView. getView dereferences
 * the manager, so registerRowManager must come before rows are drawn.
 */
package android.taobao.datalogic;

import android.content.Context;
import android.taobao.common.dataobject.ItemDataObject;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ExpandableListAdapter extends ListBaseAdapter{
	private Context mContext;
	public ExpandableListAdapter(Context context, int rowresourceId) {
		super(context, rowresourceId);
		init(context);
	}
	
	public ExpandableListAdapter(Context context, int rowresourceId,
			List<?> mDatas) {
		super(context, rowresourceId, mDatas);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
	}
	
	private RichListRowManager mListRowManager;
	
	public void registerRowManager(RichListRowManager rowManager) {
		this.mListRowManager = rowManager;
	}
	
	/**
	 * super.getCount() is the raw item count; the manager converts it to a row count.
	 */
	@Override
	public int getCount() {
		// 是否已经初始化列表行数
		return mListRowManager != null && mListRowManager.isInited() ? mListRowManager.getListRowCount(super.getCount()) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			FrameLayout expandView = new FrameLayout(mContext);
			expandView.setPadding(mListRowManager.getRealRowPadding(), 0,
					mListRowManager.getRealRowPadding(), 0);
			for (int i = 0; i < mListRowManager.getListItemCountOfRow(); i++) {
				View contentItem = mInflater.inflate(mResource, null, false);
				int height = 0;
				if (mListRowManager.getItemHeight() == 0) {
					height = contentItem.getMeasuredHeight();
				} else {
					height = mListRowManager.getItemHeight();
				}
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						mListRowManager.getRealItemWidth(), height);
				lp.gravity = Gravity.LEFT;
				// Columns are placed by left margin, e.g. width 100 and spacing 10 put column 2 at
				// 100*2+10*2 = 220.
				lp.leftMargin = mListRowManager.getRealItemWidth() * i + mListRowManager.getColumnSpacing() * i;
				contentItem.setLayoutParams(lp);
				ViewHolder vh = view2Holder(contentItem);
				contentItem.setTag(vh);
				// With itemHeight 0, the height comes from measuring the item with unspecified
				// specs after its params are set.
				if (mListRowManager.getItemHeight() == 0) {
					contentItem.measure(0, 0);
					lp.height = contentItem.getMeasuredHeight();
				}
				expandView.addView(contentItem);
				// Every created holder is also added to the superclass's holders list.
				holders.add(vh);
			}
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, mListRowManager.getItemHeight() > 0 ? mListRowManager.getItemHeight() : AbsListView.LayoutParams.WRAP_CONTENT);
			expandView.setLayoutParams(lp);
			convertView = expandView;
		}
		ViewGroup expandGroupView = (ViewGroup) convertView;
		// rawPosition starts at the row's first item index and advances one per column.
		int rawPosition = mListRowManager.getRawPosition(position);
		for (int i = 0; i < mListRowManager.getListItemCountOfRow(); i++) {
			View itemView = expandGroupView.getChildAt(i);
			// Columns whose index reaches mData.size() are hidden, so a short last row shows only
			// its real items.
			if(rawPosition < mData.size()){
				ViewHolder vh = (ViewHolder) itemView.getTag();
				ItemDataObject bindObjTemp = (ItemDataObject) mData.get(rawPosition);
				// bindView runs only when the holder holds a different object or the item reports
				// a change, so unchanged rows skip rebinding. Items must be ItemDataObject for the
				// cast.
				if(vh.bindedDo != bindObjTemp || bindObjTemp.isChanged()) {
					vh.bindedDo = bindObjTemp;
					itemView.setVisibility(View.VISIBLE);
					bindView(vh, bindObjTemp);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
			}else{
				itemView.setVisibility(View.GONE);
			}
			rawPosition++;
		}
		return convertView;
	}
}
