/*
 * Abstract calibration screen that sizes ten ImageViews as cells of a ROW_NUM by COLUMN_NUM grid
 * fitted to the display. Each view shows an image from the resource ids the subclass supplies, and
 * taps are reported by grid position through getClickAction. onCreate works out the cell size from
 * the screen metrics minus the status bar, a fixed title-bar allowance and the spacing, and caps
 * it at the first image's bounds. setImage then decodes each image and crops it to that size.
 * onDestroy recycles the bitmaps the views still hold.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.brarelio.eyes3dlibrary.R;

import java.io.IOException;
import java.io.InputStream;

public abstract class CalibrationBaseActivity extends AppCompatActivity implements View.OnClickListener {
	private static final int[] mImageViewId = {
			R.id.img0_id,
			R.id.img1_id,
			R.id.img2_id,
			R.id.img3_id,
			R.id.img4_id,
			R.id.img5_id,
			R.id.img6_id,
			R.id.img7_id,
			R.id.img8_id,
			R.id.img9_id
	};

	private static int COLUMN_NUM = 5;
	private static int ROW_SPACE_PX = 10;
	private static int COLUMN_SPACE_PX = 10;
	private static int ROW_NUM = 2;
	/**
	 * Equals the number of view ids (10); subclasses size their arrays by it.
	 */
	public static int DISPLAY_IMG_COUNT = mImageViewId.length;
	private int mScreenHeight;
	private int mScreenWidth;
	private int mStatusBarHeight = 0;
	private int mImageViewHeight;
	private int mImageViewWidth;
	private static final String TAG = "CalibrationBaseActivity";
	private int[] mImageIdData;
	/**
	 * Fixed pixel allowance for the title bar, subtracted from the screen height.
	 */
	private int mTitleBarHeight = 160;
	float mLineRatio = 26.75f;
	/**
	 * Grid position (0 to 9) of the last tapped image; subclasses set it in getClickAction.
	 */
	public int mSelectViewId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
		setContentView(R.layout.calibration_layout);
		// Must come before the sizing below, which reads the first id, and before setImage, which
		// reads one id per view.
		mImageIdData = getImageIdData();
		mStatusBarHeight = getStatusBarHeight();
		DisplayMetrics displayMetricsOfPhone = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetricsOfPhone);
		Log.e(TAG, "屏幕高:" + displayMetricsOfPhone.heightPixels);
		Log.e(TAG, "屏幕宽:" + displayMetricsOfPhone.widthPixels);

		mScreenHeight = displayMetricsOfPhone.heightPixels;
		mScreenWidth = displayMetricsOfPhone.widthPixels;
		// Example: height 1920 with a 60 px status bar gives (1920-60-160-30)/2 = 835. Width 1080
		// gives (1080-60)/5 = 204. A -1 status bar height adds one pixel.
		mImageViewHeight = (mScreenHeight-mStatusBarHeight-mTitleBarHeight-(ROW_SPACE_PX*(ROW_NUM + 1)))/ROW_NUM;
		mImageViewWidth = (mScreenWidth-(COLUMN_SPACE_PX*(COLUMN_NUM+1)))/COLUMN_NUM;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With bounds-only decoding, decodeResource returns null and fills only
		// outWidth/outHeight. inScaled false keeps these sizes in the resource's own pixels rather
		// than density-scaled ones.
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), mImageIdData[0], options);
		if (bmp == null) {
			Log.i("通过options获取到的bitmap为空", "===");
		}
		int height = options.outHeight;
		int width = options.outWidth;
		// Cells never exceed the first image's size, so the top-left crop in setImage fits any
		// image at least that large.
		if(width < mImageViewWidth){
			mImageViewWidth = width;
		}
		if(height < mImageViewHeight){
			mImageViewHeight = height;
		}
		setImage(mImageViewWidth, mImageViewHeight);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Receives the tapped view's grid position, 0 to DISPLAY_IMG_COUNT - 1.
	 */
	protected abstract void getClickAction(int selectViewId);
	/**
	 * Called once from onCreate; it must return at least DISPLAY_IMG_COUNT resource ids, in view
	 * order.
	 */
	protected abstract int[] getImageIdData();
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放Bitmap
		for (int i = 0; i < mImageViewId.length; i++) {
			recycleBitmap((ImageView)findViewById(mImageViewId[i]));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked id to its index in mImageViewId, so img3_id gives 3; clicks on any
		// other view are ignored.
		int id = v.getId();
		if (id == R.id.img0_id || id == R.id.img1_id || id == R.id.img2_id || id == R.id.img3_id
				|| id == R.id.img4_id || id == R.id.img5_id || id == R.id.img6_id || id == R.id.img7_id
				|| id == R.id.img8_id || id == R.id.img9_id) {
			int selectIndex = 0;
			for (int i = 0; i < mImageViewId.length; i++) {
				if(id==mImageViewId[i]){
					selectIndex = i;
					break;
				}
			}
			getClickAction(selectIndex);
		}
	}


	/**
	 * For each view: registers this as its click listener and decodes its image at full size from
	 * the raw resource stream. If that size differs from width by height, it shows a top-left
	 * crop; otherwise it shows the decode itself.
	 */
	private void setImage(int width, int height) {
		for (int i = 0; i < mImageViewId.length; i++) {
			ImageView  imageView = (ImageView)findViewById(mImageViewId[i]);
			imageView.setOnClickListener(this);
			// 加载图片 缩放
			InputStream is = null;
			Bitmap bitmap = null, newBitmap = null;
			boolean isNewBitmap = false;
			try {
				is = getResources().openRawResource(mImageIdData[i]);
				bitmap = BitmapFactory.decodeStream(is);
				if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
					isNewBitmap = false;
				}else{
					isNewBitmap = true;
				}
				if (isNewBitmap) {
					newBitmap = cropBitmap(bitmap, width, height);
					imageView.setImageBitmap(newBitmap);
				}else{
					imageView.setImageBitmap(bitmap);
				}
			} finally {
				// The full decode is recycled only when a cropped copy replaced it; when the sizes
				// match, it is the displayed bitmap and must stay alive.
				if(isNewBitmap && bitmap != null){
					bitmap.recycle();
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						Log.w("BRARELIO",
								"loadTexture 2 e:" + e);
					}
				}
			}
			if (bitmap != null) {
				Log.i("BRARELIO", "bitmap = " + bitmap
						+ "  bitmap.isRecycled()=" + bitmap.isRecycled());
			}
			if (newBitmap != null) {
				Log.i("BRARELIO", "newBitmap = " + newBitmap
						+ " newBitmap.isRecycled()="
						+ newBitmap.isRecycled());
			}
		}
	}
	
	
	
	
	
	/**
	 * Rounds to the nearest dp by adding 0.5 before truncating; 300 px at density 2.0 gives 150.
	 */
	private int px2dp(float px){
		final float SCALE = getResources().getDisplayMetrics() .density ;
		float valueDps = px/SCALE+0.5f ;
		Log.i("BRARELIO", " px2dp = "+valueDps);
		return (int) valueDps ;
	}
    
	/**
	 * Copies the top-left screenW by screenH region without scaling; Bitmap.createBitmap throws if
	 * that region exceeds the source bounds.
	 */
	private Bitmap cropBitmap(Bitmap oriBitmap, int screenW,
			int screenH) {
		int originWidth = oriBitmap.getWidth();
		int originHeight = oriBitmap.getHeight();

		int targetW = screenW;
		int targetH = screenH;

		int startX = 0;
		int startY = 0;
		Bitmap targetBitmap = Bitmap.createBitmap(oriBitmap, startX, startY,
				targetW, targetH, null, false);
		return targetBitmap;
	}

	/**
	 * Reads the platform status_bar_height dimension in pixels, or -1 when no such resource
	 * exists.
	 */
	private int getStatusBarHeight() {
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int sbar;
		if (resourceId > 0) {
			sbar = getResources().getDimensionPixelSize(resourceId);
		} else {
			sbar = -1;
		}
		Log.i("BRARELIO", "getStatusBarHeight:" + sbar);
		return sbar;
	}
	
	/**
	 * Detaches the drawable before recycling, so the view no longer draws a recycled bitmap. The
	 * cast assumes a BitmapDrawable, which setImageBitmap produces.
	 */
	private void recycleBitmap(ImageView iv) {
		Log.i("BRARELIO", "iv:" + iv);
		if (iv == null || iv.getDrawable() == null) {
			return;
		}
		BitmapDrawable bitmapDrawable = ((BitmapDrawable) iv.getDrawable());
		Log.i("BRARELIO", "bitmapDrawable:" + bitmapDrawable);
		iv.setImageDrawable(null);
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			Log.i("BRARELIO", "bitmap:" + bitmap + " bitmap.isRecycled()="
					+ bitmap.isRecycled());
			if (bitmap != null) {
				bitmap.recycle();
			}

			Log.i("BRARELIO", "222222 bitmap.isRecycled()=" + bitmap.isRecycled());
		}
	}
}
