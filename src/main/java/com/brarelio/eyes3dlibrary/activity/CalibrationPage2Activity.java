/*
 * Second calibration step built on CalibrationBaseActivity. It picks which window of mImageIdData
 * the tiles show, centred near the first-step pick. On confirmation it maps the tapped tile back
 * to its position in the full list and saves a line ratio offset from that position.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brarelio.eyes3dlibrary.OpenGLUtils;

public class CalibrationPage2Activity extends CalibrationBaseActivity {
    private int mFirstSelectIndex = 0;
    private static final int[] mImageIdData = {

    };

    private int mSelectImageIndex = 0; //mSelectImageIndex在mImageIdData中的索引
    private int[] mCurrentImageIdData = new int[DISPLAY_IMG_COUNT];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is read before super.onCreate so the first pick is already set while the
        // superclass's onCreate runs.
        mFirstSelectIndex = intent.getIntExtra("selectIndex", 0);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    protected int[] getImageIdData() {
        //从第一次选中位置的前4张开始显示
        int startIndex = Math.max(0, Math.min(mFirstSelectIndex - 4, mImageIdData.length - DISPLAY_IMG_COUNT));
        for (int index = 0; index < DISPLAY_IMG_COUNT; index++) {

            if (startIndex + index < mImageIdData.length) {
                mCurrentImageIdData[index] = mImageIdData[startIndex + index];
            }
        }
        return mCurrentImageIdData;
    }

    protected void getClickAction(int selectViewId) {
        mSelectViewId = selectViewId;
        showDialog();
    }
    private void showDialog() {
        AlertDialog.Builder videoPath = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定选择了白色柱子和虚线最平行的图片了吗？").
                setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).setPositiveButton("选好了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int j = 0;
                        // mSelectViewId is a tile position, so the tile's image id is looked up in
                        // the full list. If the id is absent, j ends equal to the list length.
                        int currentIndex = mCurrentImageIdData[mSelectViewId];
                        for (; j < mImageIdData.length; j++) {
                            if (mImageIdData[j] == currentIndex) {
                                break;
                            }

                        }
                        Log.i("calib_dev", "showDialog 222 i = " + j);
                        mSelectImageIndex = j;
                        saveCalibrationValue(mSelectImageIndex);
                        dialog.dismiss();
                        finish();
                    }
                });
        videoPath.show();
    }
    //保存校准参数
    private void saveCalibrationValue(int index) {
        float initialLineRatio = OpenGLUtils.getInitialLineRatio();
        // Each position away from 50 moves the ratio by 0.0004. Position 45 gives initial - 0.002,
        // 49 gives initial - 0.0004, and 50 gives initial + 0.0004.
        float lineRatio = index < 50 ?
                initialLineRatio - (float)((50 - index)*0.0004)
                : initialLineRatio + (float)(((index + 1) - 50)*0.0004);
        OpenGLUtils.setLineRatio(this, lineRatio);
    }
}
