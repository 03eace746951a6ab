/*
 * Shows one knowledge article in a WebView: the "position" extra picks a bundled asset page named
 * by that number, and the "title" extra fills the banner.
 */
package com.driver.nz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.driver.nz.R;

public class KnowledgeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_knowledge_detail);

		showBack();
		setBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent i = getIntent();
		// A missing extra gives -1, which loads the error page and leaves the title unset.
		int position = i.getIntExtra("position", -1);
		String title = i.getStringExtra("title");
		
		WebView webview = (WebView) findViewById(R.id.knowledge_detail_webview);
		
		if (position < 0) {
			webview.loadUrl("file:///android_asset/loading_error.html");
			return;
		}
		
		setTitle(title);
		webview.loadUrl("file:///android_asset/" + position + ".html");
		
	}
	
	
}
