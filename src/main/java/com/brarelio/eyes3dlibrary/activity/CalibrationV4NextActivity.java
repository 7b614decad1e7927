/*
 * Calibration screen where the user shifts a rendered view position with a 0–200 seek bar or
 * one-step buttons, previewing each change on a GL surface. Index 100 means zero offset, and each
 * step away moves lineWidth/100. onCreate turns the stored position into a start index, and the
 * listener turns each new index back into a position for CalibrationV4PositionRender. Save stores
 * that position and opens CalibrationV4EndActivity. Skip opens it without storing.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.R;
import com.brarelio.eyes3dlibrary.render.CalibrationV4PositionRender;

public class CalibrationV4NextActivity extends Activity implements View.OnClickListener{
    private Button mBackBtn;
    private Button mSkipBtn;
    private ImageView mAddView;
    private ImageView mSubtractView;
    private Button mSaveBtn;

    private TextView mNumberView;
    private CalibrationV4PositionRender mGlImageRender;
    private GLSurfaceView mGlSurfaceView;

    private SeekBar mSeekBar;
    private int mCurrIndex = 0;
    private static final int MAX_VALUE = 200;
    /**
     * Stored line ratio minus the initial ratio, so the renderer gets the offset from the default
     * rather than the absolute ratio.
     */
    private float mOldDbValue = 0f;

    private float mViewPosition = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before setContentView, which is why it follows the flag calls but precedes the
        // layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.calibration_v4_next_layout_1);

        mBackBtn = (Button) findViewById(R.id.calibration_v3_backbtn);
        mBackBtn.setOnClickListener(this);
        mSkipBtn = (Button) findViewById(R.id.skip_btn);
        mSkipBtn.setOnClickListener(this);

        mSeekBar = (SeekBar) findViewById(R.id.calibration_seekbar);
        mSeekBar.setMax(MAX_VALUE);
        mCurrIndex = MAX_VALUE/2;

        mOldDbValue = OpenGLUtils.getdbLineRatio(this);
        mOldDbValue = mOldDbValue-OpenGLUtils.getInitialLineRatio();
        mViewPosition = OpenGLUtils.getViewPositionValue(this);
        // The change listener is not attached yet, so these setProgress calls move the bar without
        // recomputing mViewPosition; the stored value is kept until the user moves the bar.
        mSeekBar.setProgress(mCurrIndex);

        mGlSurfaceView = (GLSurfaceView) findViewById(R.id.v3image_surface_view0);
        mGlSurfaceView.setEGLContextClientVersion(2);
        mGlImageRender = new CalibrationV4PositionRender(this, mOldDbValue, mViewPosition);
        mGlSurfaceView.setRenderer(mGlImageRender);
        // Frames are drawn only when requestRender is called, which the seek bar listener does
        // after each position change.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Map the stored view position back to a seek bar index, centered at MAX_VALUE/2
        float lineWidth = OpenGLUtils.getLineWidth();
        if (mViewPosition > 0) {
            // Inverse of the listener's mapping, e.g. lineWidth 2 and position 0.5 give 100 +
            // (int)(25) = 125. The cast truncates toward zero, so a position smaller than
            // lineWidth/100 maps back to index 100.
            mCurrIndex = MAX_VALUE/2 + (int) (mViewPosition*100/lineWidth);
        } else if(mViewPosition < 0) {
            mCurrIndex = MAX_VALUE/2 + (int) (mViewPosition*100/lineWidth);
        } else {
            mViewPosition = 0f;
        }

        mSeekBar.setProgress(mCurrIndex);

        mAddView = (ImageView) findViewById(R.id.subtract);
        mAddView.setOnClickListener(this);
        mSubtractView = (ImageView) findViewById(R.id.add);
        mSubtractView.setOnClickListener(this);

        mSaveBtn = (Button) findViewById(R.id.calibration_view_save);
        mSaveBtn.setOnClickListener(this);
        mAddView.getLayoutParams();

        mNumberView = (TextView) findViewById(R.id.seekbar_number);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float lineWidth = OpenGLUtils.getLineWidth();

                // Also fires for programmatic setProgress from the add and subtract buttons, so
                // those update the preview too. Example: progress 150 with lineWidth 2 gives
                // (150-100)*(2/100) = 1.0, and progress 50 gives -1.0.
                if (progress > MAX_VALUE/2) {
                    mViewPosition = (progress - (MAX_VALUE/2))*(lineWidth/(MAX_VALUE/2));
                } else if (progress < MAX_VALUE/2) {
                    mViewPosition = (progress - (MAX_VALUE/2))*(lineWidth/(MAX_VALUE/2));
                } else {
                    mViewPosition = 0f;
                }

                mGlImageRender.setViewPosition(mViewPosition);
                mGlSurfaceView.requestRender();
                mNumberView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // mCurrIndex follows a drag only once the touch ends, so the buttons step from the
                // released position.
                mCurrIndex = seekBar.getProgress();
            }
        });

        if (!OpenGLUtils.isSuitablePhoneByBrareLio()) {
            Toast.makeText(this, "没有适配的机型", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once layout is done, when the label and seek bar widths are non-zero and the label
        // can be placed.
        displayNumberView(mCurrIndex);
    }

    private void displayNumberView(int progress) {
        mNumberView.setText(String.valueOf(progress));
        // 获取seekBar的x坐标和andrioid:thumbOffset属性值
        float numberViewWidth = mNumberView.getWidth();
        // Centres the label over the thumb. The 15dp inset on each side is treated as the thumb
        // offset. Example: density 2 gives 30px, bar left 0, width 460, label width 40, progress
        // 100: 0 - 20 + 30 + 400/200*100 = 210.
        float x = mSeekBar.getLeft()
                - numberViewWidth / 2f + dip2px(15) + (mSeekBar.getWidth() - 2f * dip2px(15)) / (float)Math.abs(mSeekBar.getMax()) * progress;
        mNumberView.setX(x);
    }

    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel, e.g. 15dp at density 2.75 gives
        // 41.25 + 0.5 = 41.75, then 41.
        return (int) (dpValue * scale + 0.5F);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up button leaves the screen without saving.
        if(id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calibration_v3_backbtn) {
            this.finish();
        } else if (id == R.id.add) {
            // Bounds keep the index within 0..MAX_VALUE. The resulting setProgress triggers the
            // listener, which recomputes and renders the position.
            if(mCurrIndex < MAX_VALUE) {
                mCurrIndex++;
                mSeekBar.setProgress(mCurrIndex);
            }
        } else if (id == R.id.subtract) {
            if (mCurrIndex > 0) {
                mCurrIndex--;
                mSeekBar.setProgress(mCurrIndex);
            }
        } else if (id == R.id.calibration_view_save) {
            // Only the save path persists mViewPosition; skip and back leave the stored value
            // unchanged.
            OpenGLUtils.setViewPositionValue(this, mViewPosition);
            this.finish();
            startActivity(new Intent(this,CalibrationV4EndActivity.class));
        } else if (id == R.id.skip_btn) {
            this.finish();
            startActivity(new Intent(this,CalibrationV4EndActivity.class));
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.is_quit_change))
                .setNegativeButton(getString(R.string.look_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must be told about lifecycle changes so it can pause and resume its render
        // thread and EGL context.
        mGlSurfaceView.onResume();
        displayNumberView(mCurrIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGlSurfaceView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
