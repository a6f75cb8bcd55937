/*
 * Shows a vertical stack of buttons, one for each DialogItem added through addItem. Items must be
 * added before the dialog is first shown, because onCreate builds the buttons from the list once
 * and ignores later additions.
 */
package com.dorsarix.smartdail.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorsarix.smartdail.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class DialItemDialog extends Dialog {

	private Context mContext;
	private List<DialogItem> mItems;
	
	public DialItemDialog(Context context) {
		super(context, R.style.dialog);
		mItems = new ArrayList<DialItemDialog.DialogItem>();
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_item_alert,null);
		// Each item's row is appended to the root of dialog_item_alert in insertion order, which
		// assumes that root is a ViewGroup.
		for (int i=0;i<mItems.size();i++) {
			initItem(inflater,view,i);
		}
		setContentView(view);
	}
	
	private void initItem(LayoutInflater inflater,View view,int index) {
		View itemView = inflater.inflate(R.layout.dialog_item, null);
		Button btn_item = (Button) itemView.findViewById(R.id.btn_dialog_item);
		btn_item.setText(mItems.get(index).getTitle());
		// The click listener is the item's own, so dismissing the dialog on tap is up to that
		// listener.
		btn_item.setOnClickListener(mItems.get(index).getListener());
		// A lone button gets all corners rounded, the first gets top corners, and the last gets
		// bottom corners with its divider hidden. Middle buttons keep the layout's default
		// background.
		if (mItems.size()==1) {
			btn_item.setBackgroundResource(R.drawable.select_corner);
		} else {
			if (index==0) {
				btn_item.setBackgroundResource(R.drawable.select_corner_top);
			} else if (index==mItems.size()-1) {
				btn_item.setBackgroundResource(R.drawable.select_corner_bottom);
				itemView.findViewById(R.id.line_divide).setVisibility(View.GONE); 
			}
		}
		((ViewGroup) view).addView(itemView);
	}
	
	
	public DialogItem getDialogItem(String title,View.OnClickListener listener) {
		return new DialogItem(title,listener);
	}
	
	/**
	 * Null items are skipped; this returns the dialog so calls can be chained.
	 */
	public DialItemDialog addItem(DialogItem item) {
		if (item!=null) {
			mItems.add(item);
		}
		return this;
	}
	
	
	
	public static class DialogItem {
		
		private String title;
		private View.OnClickListener listener;
		
		public DialogItem(String title,View.OnClickListener listener) {
			this.title = title;
			this.listener = listener;
		}
		public String getTitle() {
			return title;
		}

		
		public View.OnClickListener getListener() {
			return listener;
		}
		
	}

}
