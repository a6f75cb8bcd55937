package com.dorsarix.smartdail.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorsarix.smartdail.R;

/**
 * A dialog that shows the adapter's rows in a ListView and passes row taps to the given listener.
 * Both back press and an outside touch dismiss it.
 */
public class MenuDialog extends Dialog {

	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	
	/**
	 * Leaves the adapter and listener null, so the list shows no rows and ignores taps.
	 */
	public MenuDialog(Context context) {
		super(context);
	}

	public MenuDialog(Context context, int theme, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		super(context, theme);
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_listview);
		ListView lv = (ListView) findViewById(R.id.menuLV);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);
		// These are set in onCreate, so they take effect on the first show().
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	
}
