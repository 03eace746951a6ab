/*
 * Base activity that the activities shown here extend: it registers a broadcast receiver in
 * onCreate and unregisters it in onDestroy, so one broadcast with the finish_br_name action closes
 * every instance that is still alive. It also has helpers that show the banner's back and more
 * buttons, attach their click listeners and set the banner title. Each helper does nothing when
 * the current layout lacks that view, and they only find views after setContentView has run.
 */
package com.driver.nz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.driver.nz.R;

public class BaseActivity extends FragmentActivity {

	/**
	 * Action string used both to build the receiver's filter and, in SettingsActivity, to send the
	 * broadcast that closes screens before a restart.
	 */
	public static final String finish_br_name = "finish_br_name";	
	
	protected final BroadcastReceiver finishbr = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must stay paired with the unregister in onDestroy, so subclasses that override either
		// method have to call super.
		registerReceiver(finishbr, new IntentFilter(finish_br_name));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishbr);
	}
	
	protected void showMore() {
		
		// findViewById returns null when the layout has no banner_more view, and the helper then
		// does nothing.
		ImageView iv = (ImageView) findViewById(R.id.banner_more);
		
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
		}
		
	}

	protected void showBack() {
		ImageView iv = (ImageView) findViewById(R.id.banner_back);
		
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
		}
	}

	protected void setMoreListener(View.OnClickListener l) {
		
		ImageView iv = (ImageView) findViewById(R.id.banner_more);
		if (iv != null) {
			iv.setOnClickListener(l);
		}
		
	}

	protected void setBackListener(View.OnClickListener l) {
		
		ImageView iv = (ImageView) findViewById(R.id.banner_back);
		if (iv != null) {
			iv.setOnClickListener(l);
		}
		
	}

	protected void setTitle(String title_name) {

		TextView tv_title = (TextView) findViewById(R.id.banner_info);
		if (tv_title != null) {
			tv_title.setText(title_name);
		}
		
	}

}
