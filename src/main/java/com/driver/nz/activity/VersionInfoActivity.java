/*
 * Shows the app's version name, read from the package manager, under a titled banner whose back
 * arrow only finishes the screen.
 */
package com.driver.nz.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.driver.nz.R;

public class VersionInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_info);
		setTitle(getString(R.string.version_info));

		showBack();
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView version = (TextView) findViewById(R.id.versioninfo_version);
		try {
			// Flags 0 asks for no extra package detail; on NameNotFoundException the view keeps
			// its layout text.
			version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
