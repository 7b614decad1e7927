/*
 * Initialises PreferenceUtils with the application instance once, when the app process starts.
 */
package com.brarelio.eyes3dlibrary;

import android.app.Application;

import com.brarelio.eyes3dlibrary.utils.PreferenceUtils;

public class Display3dApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceUtils.init(this);
	}
}
