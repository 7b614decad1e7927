/*
 * Builds the closing calibration screen from the stored preferences. The result text depends on
 * whether any calibration key exists. The demo button is visible only when the asset can be
 * opened. Tapping it opens the demo player with the asset name, and tapping finish just closes
 * this screen.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.R;

import java.io.IOException;

/**
 * Last calibration screen, after save or skip: shows the stored values and offers the demo video.
 */
public class CalibrationV4EndActivity extends Activity implements View.OnClickListener {
    // Side-by-side 3D demo in the app's assets (stored uncompressed, as openFd needs); the demo
    // button shows only when it is there.
    private static final String DEMO_VIDEO = "calibration_demo.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, because requesting a window feature once content exists
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.calibration_v4_end_layout);
        TextView result = (TextView) findViewById(R.id.calibration_end_result);
        // hasCalibration is true when either key is stored. The other value then falls back to its
        // default (the model's initial line ratio, or 0 for the view position), so the text can
        // show a value that was never saved.
        if (OpenGLUtils.hasCalibration(this)) {
            result.setText(getString(R.string.calib_end_saved,
                    OpenGLUtils.getdbLineRatio(this), OpenGLUtils.getViewPositionValue(this)));
        } else {
            result.setText(R.string.calib_end_not_saved);
        }
        Button demoBtn = (Button) findViewById(R.id.calibration_end_demo_btn);
        demoBtn.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        demoBtn.setVisibility(hasDemoVideo() ? View.VISIBLE : View.GONE);
        findViewById(R.id.calibration_end_finish_btn).setOnClickListener(this);
    }

    private boolean hasDemoVideo() {
        try {
            // openFd throws IOException for a missing asset and also for a compressed one. The
            // descriptor is closed at once, because only whether it opens matters.
            getAssets().openFd(DEMO_VIDEO).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calibration_end_demo_btn) {
            Intent intent = new Intent(this, CalibrationPlayDemoActivity.class);
            intent.putExtra("urlOrPath", DEMO_VIDEO);
            startActivity(intent);
        } else if (id == R.id.calibration_end_finish_btn) {
            finish();
        }
    }
}
