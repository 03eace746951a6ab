/*
 * Main menu screen. onCreate sets the title, makes the banner's more button open SettingsActivity
 * and loads a banner ad, whose resume, pause and destroy follow this activity's lifecycle. The
 * public View-taking handlers start ordered practice or the test, or open a shared list dialog.
 * The knowledge dialog opens an article, and the category dialog starts category practice with the
 * chosen category number.
 */
package com.driver.nz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.driver.nz.Constants;
import com.driver.nz.R;
import com.driver.nz.component.CustomAlertDialog;
import com.driver.nz.listener.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class MainActivity extends BaseActivity {

	/**
	 * A title's index in this array becomes the "position" extra, which KnowledgeDetailActivity
	 * turns into the asset page name, so reordering entries changes which page each title opens.
	 */
	private static final String[] strs = new String[] {"如何在线更改新西兰驾照地址", "申请新西兰初学者驾照Learner Driver Licence", "使用过期驾照在新西兰驾车的风险", "新西兰超速驾驶的处罚",
			"新西兰对于危险驾驶行为的处罚", "新西兰基本道路交通规则和礼貌", "新西兰驾驶员酒精检测标准", "新西兰驾驶执照扣分制度Demerit Points",
			"新西兰驾照的更新和更换", "新西兰驾照考试费用", "新西兰驾照内容知识", "新西兰驾照准驾车型知识", "新西兰酒后驾驶的判断标准及处罚规定",
			"新西兰汽车驾驶安全指南", "新西兰小型车辆驾照介绍", "在新西兰如何使用中国驾照开车" };
	
	/**
	 * Parallel to category_en_strs: both arrays must keep the same length and order, because the
	 * tapped index alone decides the category sent to PracticeActivity.
	 */
	private static final String[] category_zh_strs = new String[] {"基本规则","驾驶行为","停车标志"
		,"紧急事故","道路位置","交通路口","理论知识","道路标志"};
	private static final String[] category_en_strs = new String[] {"Core","Behaviour","Parking"
		,"Emergencies","Position","Intersection","Theory","Sign"};
	
	/**
	 * One field is shared by both list dialogs, so opening either one first dismisses whichever
	 * dialog is still showing.
	 */
	private CustomAlertDialog mAlertDialog;
	
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		setTitle(getString(R.string.app_name));
		
		showMore();
		setMoreListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, SettingsActivity.class);
				startActivity(i);
			}
		});
		
		mAdView = (AdView)findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		// 创建一个广告请求.
	    // 向Google AdMob发起广告请求.
		mAdView.loadAd(new AdRequest.Builder().build());
		
	}
	
	public void toKnowledgeList(View view) {

		// Dismissing before replacing the field keeps an older dialog from staying on screen with
		// no reference left to close it.
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		mAlertDialog = CustomAlertDialog.create(this, R.layout.knowledge_alert_dialog);
		
		mAlertDialog.setTitle(getString(R.string.main_info));
		ListView list = (ListView) mAlertDialog.findViewById(R.id.alert_dialog_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.knowledge_list_item, strs));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent i = new Intent(MainActivity.this, KnowledgeDetailActivity.class);
				i.putExtra("position", position);
				// The title is read back from the adapter, so it is always the same string the
				// user tapped.
				i.putExtra("title", (String)parent.getItemAtPosition(position));
				
				startActivity(i);
			}
			
		});
		// Cancel wiring takes the close button's id, and that button only dismisses the dialog.
		mAlertDialog.setOnCancelClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		}, R.id.knowlege_close);
		mAlertDialog.show();
	}

	public void toInOrderPractive(View view) {
		
		Intent i = new Intent(this, PracticeActivity.class);
		// Ordered practice sends only the type, with no position or title extras.
		i.putExtra("type", Constants.PRACTICE_TYPE_ORDER);
		startActivity(i);
	}

	public void toCategoryPractice(View view) {
		

		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		mAlertDialog = CustomAlertDialog.create(this, R.layout.knowledge_alert_dialog);
		
		mAlertDialog.setTitle(getString(R.string.main_info));
		ListView list = (ListView) mAlertDialog.findViewById(R.id.alert_dialog_list);
		
		// getLanguage gives only the language code, so every Chinese locale gets the Chinese
		// labels and every other locale gets the English ones.
		String language = Locale.getDefault().getLanguage();
		if ("zh".equals(language)) {
			list.setAdapter(new ArrayAdapter<String>(this, R.layout.knowledge_list_item, category_zh_strs));
		} else {
			list.setAdapter(new ArrayAdapter<String>(this, R.layout.knowledge_list_item, category_en_strs));
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent i = new Intent(MainActivity.this, PracticeActivity.class);
				// Categories are numbered from 1, so tapping "Behaviour" at index 1 sends position
				// 2.
				i.putExtra("position", position + 1);
				i.putExtra("title", (String)parent.getItemAtPosition(position));
				i.putExtra("type", Constants.PRACTICE_TYPE_CATEGORY);
				startActivity(i);
				
				// This dialog is dismissed once a category is chosen, while the knowledge dialog
				// stays open after an article is opened.
				mAlertDialog.dismiss();
			}
			
		});
		mAlertDialog.setOnCancelClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		}, R.id.knowlege_close);
		
		mAlertDialog.show();
	}

	public void toTest(View v) {
		Intent i = new Intent(this, TestActivity.class);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pause();
	}

	@Override
	protected void onDestroy() {
		// The ad is destroyed before super.onDestroy, which also unregisters the finish receiver.
		mAdView.destroy();
	
		super.onDestroy();
	}
  
}
