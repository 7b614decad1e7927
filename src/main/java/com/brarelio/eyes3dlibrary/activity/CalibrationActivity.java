/*
 * Calibration screen that fills the grid with one image from each group of a flattened image-id
 * table. It asks the user to confirm the tapped image in a dialog. On confirmation it opens
 * CalibrationPage2Activity with that image's index in the full table, then closes itself.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class CalibrationActivity extends CalibrationBaseActivity{
	private static final int[] mImageIdData = {
	};
	private int[] mCurrentImageIdData = new int[DISPLAY_IMG_COUNT];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int[] getImageIdData() {
		for (int i = 0; i < mImageIdData.length; i++) {
			// Takes the element at offset 4 of each group of DISPLAY_IMG_COUNT ids; with 10 views,
			// index 14 lands in slot 14 / 10 = 1. Slots with no match stay 0.
			if(i % DISPLAY_IMG_COUNT == 4){
				mCurrentImageIdData[i / DISPLAY_IMG_COUNT] = mImageIdData[i];
			}
		}
		return mCurrentImageIdData;
	}

	@Override
	protected void getClickAction(int selectViewId) {
		mSelectViewId = selectViewId;
		showDialog();
	}
	
	
	private void showDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		.setTitle("温馨提示")
		.setMessage("您确定选择了单一色块面积最大的图片了吗？")
		.setNegativeButton("再看看", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton("选好了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// mSelectViewId is the tapped view's grid position, stored by getClickAction just
				// before this dialog opened.
				int id = mCurrentImageIdData[mSelectViewId];
				// 未找到时为数组长度
				int selectIndex = mImageIdData.length;
				for (int i = 0; i < mImageIdData.length; i++) {
					if (id == mImageIdData[i]) {
						selectIndex = i;
						break;
					}
				}
				Intent intent = new Intent(CalibrationActivity.this, CalibrationPage2Activity.class);
				intent.putExtra("selectIndex", selectIndex);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}
}
