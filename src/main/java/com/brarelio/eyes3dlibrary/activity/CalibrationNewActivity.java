/*
 * Runs a two-step calibration screen that shows ten OpenGL tiles in a five-column grid and asks
 * the user to pick one. On the first step the tiles are drawn with no prior pick. Confirming that
 * pick relaunches this same activity with the tile position and the second-step level as extras,
 * then closes the current instance. On the second step every renderer also receives the first
 * pick, and confirming saves a line ratio derived from both picks through OpenGLUtils.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.R;
import com.brarelio.eyes3dlibrary.render.CalibrationImageRender;

public class CalibrationNewActivity extends Activity implements View.OnClickListener{
        private GLSurfaceView mGlSurfaceView;
        /**
         * Filled in onCreate in the same order as mSurfaceViewId, so the same position in both
         * arrays is the same tile. onResume and onPause index it with that array's length.
         */
        private GLSurfaceView[] mGlSurfaceViews = new GLSurfaceView[10];
        private CalibrationImageRender mGlImageRender;
        private Button mChoiceImageButton;
        private static int SELECT_IMAGE_REQUEST = 1;
        /**
         * Holds the grid position (0 to 9) of the last tapped tile, not a view resource id.
         * onClick sets it, and the confirmed dialog reads it.
         */
        public int mSelectViewId = 0;
        //每行显示的图布数量
        private static int COLUMN_NUM = 5;
        private static int ROW_NUM = 2;
        public static int FIRST_LEVEL_CALIBRATION = 1;
        public static int SECOND_LEVEL_CALIBRATION = 2;
        /**
         * Only SECOND_LEVEL_CALIBRATION is tested for, so any other value is handled as the first
         * step, including the 0 read when the extra is absent.
         */
        public int mCalibrationLevel = FIRST_LEVEL_CALIBRATION;
        private TextView mTitleMsg;
        private Button mBackBtn;
        private  static  final  int[]  mSurfaceViewId = {
                R.id.image_surface_view0, R.id.image_surface_view1, R.id.image_surface_view2, R.id.image_surface_view3, R.id.image_surface_view4,
                R.id.image_surface_view5, R.id.image_surface_view6, R.id.image_surface_view7, R.id.image_surface_view8, R.id.image_surface_view9
        };
        //第一次校准时选中的图片序号
        private int mFirstSelectIndex = 0;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


            Intent intent = getIntent();
            mFirstSelectIndex = intent.getIntExtra("selectIndex", 0);
            mCalibrationLevel = intent.getIntExtra("calibrationlevel", 0);

            setContentView(R.layout.calibration_new_layout);
            mTitleMsg = findViewById(R.id.calibration_name);
            mBackBtn = findViewById(R.id.calibration_backbtn);
            mBackBtn.setOnClickListener(this);
            //-1代表第一次校准
            int selectIndex2 = -1;
            // On the second step the first pick is passed to every renderer, and the title asks
            // for a different choice.
            if (mCalibrationLevel == SECOND_LEVEL_CALIBRATION) {
                selectIndex2 = mFirstSelectIndex;
                mTitleMsg.setText("请选择白色柱子和虚线最平行的图片");
            } else {
                selectIndex2 = -1;
                mTitleMsg.setText("请选择单一色块面积最大的图片");
            }
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕信息
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int)getResources().getDimension(R.dimen.calibration_horizontal_margin);


            // Splits the screen width into five equal tiles with COLUMN_NUM + 1 margins: one
            // before, between and after them. For example, 1080 px with a 20 px margin gives (1080
            // - 120) / 5 = 192 px per tile. Integer division drops any remainder.
            int itemWidth = (dm.widthPixels - width * (1+COLUMN_NUM)) / COLUMN_NUM;

            for (int index = 0; index < mSurfaceViewId.length; index++) {
                GLSurfaceView glSurfaceView = (GLSurfaceView)findViewById(mSurfaceViewId[index]);
                ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
                // The params are edited in place before the first layout pass. The height stays as
                // the layout declares it and is handed to the renderer unchanged.
                params.width =  itemWidth ;


                glSurfaceView.setOnClickListener(this);
                // GLSurfaceView needs the client version set before setRenderer, and setRenderMode
                // only after it. With RENDERMODE_WHEN_DIRTY a tile redraws only when its surface
                // is created or changed, or when a render is requested.
                glSurfaceView.setEGLContextClientVersion(2);

                glSurfaceView.setRenderer(new CalibrationImageRender(this, params.width, params.height, index, selectIndex2));
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

                mGlSurfaceViews[index] = glSurfaceView;


            }
            // This is only a warning; the screen still runs when the phone type is 0.
            if(OpenGLUtils.getPhoneType() == 0){
                Toast.makeText(this, "没有适配的机型", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onResume() {
            super.onResume();
            // GLSurfaceView relies on the hosting activity to forward onResume and onPause so each
            // tile's GL thread can resume or release its context.
            for (int index = 0; index < mSurfaceViewId.length; index++) {
                mGlSurfaceViews[index].onResume();
            }

        }


        @Override
        protected void onPause() {
            super.onPause();
            for (int index = 0; index < mSurfaceViewId.length; index++) {
                mGlSurfaceViews[index].onPause();
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }


        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Apart from the ten tiles, only the back button is handled. A tapped tile is turned
            // from view id into grid position by a linear search of mSurfaceViewId.
            if (id == R.id.image_surface_view0 || id == R.id.image_surface_view1 || id == R.id.image_surface_view2
                    || id == R.id.image_surface_view3 || id == R.id.image_surface_view4 || id == R.id.image_surface_view5
                    || id == R.id.image_surface_view6 || id == R.id.image_surface_view7 || id == R.id.image_surface_view8
                    || id == R.id.image_surface_view9) {
                int selectViewId = v.getId();
                for (int index = 0; index < mSurfaceViewId.length; index++) {
                    if (mSurfaceViewId[index] == selectViewId) {
                        //选中的图像
                        mSelectViewId = index;
                        break;
                    }
                }
                if (mCalibrationLevel == SECOND_LEVEL_CALIBRATION) {
                    showDialog2();
                } else {
                    showDialog1();
                }
            } else if (id == R.id.calibration_backbtn) {
                finish();
            }
        }

        //弹出对话框
        private void showDialog1() {
            // The negative button only dismisses the dialog, so the next tap simply overwrites
            // mSelectViewId.
            AlertDialog.Builder videoPath = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定选择了单一色块面积最大的图片了吗？").
                    setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    }).setPositiveButton("选好了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts a fresh instance for the second step and finishes this one,
                            // so back does not return to the first step.
                            Intent intent = new Intent(CalibrationNewActivity.this, CalibrationNewActivity.class);
                            intent.putExtra("selectIndex", mSelectViewId);
                            intent.putExtra("calibrationlevel", SECOND_LEVEL_CALIBRATION);
                            startActivity(intent);
                            dialog.dismiss();
                            finish();
                        }
                    });
            videoPath.show();
        }

        private void showDialog2() {
            AlertDialog.Builder videoPath = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定选择了白色柱子和虚线最平行的图片了吗？").
                    setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    }).setPositiveButton("选好了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveCalibrationValue(mSelectViewId);
                            Toast.makeText(CalibrationNewActivity.this, "校准完毕", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            finish();
                        }
                    });
            videoPath.show();
        }

        private void saveCalibrationValue(int index) {
            // The angle OpenGLUtils derives from the second-step position and the first-step
            // position is added to the initial line ratio.
            float lineRatio = OpenGLUtils.getInitialLineRatio() + OpenGLUtils.getAngle(mSelectViewId, mFirstSelectIndex);
            OpenGLUtils.setLineRatio(this, lineRatio);


        }
    }
