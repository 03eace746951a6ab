/*
 * Application subclass whose onCreate only runs the default framework setup.
 */
package com.driver.nz;

import android.app.Application;

public class DriverLessonApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
