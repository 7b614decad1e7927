/*
 * Base activity that hides the system navigation bar when created and shows it again when
 * destroyed, unless a subclass has turned that off with setFinishShowNavigationBar.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brarelio.eyes3dlibrary.utils.ScreenUtils;

public class BaseActivity extends Activity {
	private ScreenUtils mScreenUtils;
	private boolean isFinishShowNavigationBar = true;

	/**
	 * Pass false to keep the navigation bar hidden after this activity is destroyed; the value is
	 * read only in onDestroy.
	 */
	protected void setFinishShowNavigationBar(boolean flag) {
		this.isFinishShowNavigationBar = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScreenUtils = new ScreenUtils();
		// 隐藏导航栏
		mScreenUtils.hideSystemBottom(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("BaseActivity", "isFinishShowNavigationBar==" + isFinishShowNavigationBar);
		if (isFinishShowNavigationBar) {
			// 显示导航栏
			mScreenUtils.showSystemBottom(this);
			mScreenUtils = null;
		}
	}
}
