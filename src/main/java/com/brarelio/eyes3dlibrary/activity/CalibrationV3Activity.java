/*
 * Sets up a full-screen, title-less calibration entry screen and routes its three buttons. Back
 * closes it. Line spacing opens a screen on top of this one. Viewing position replaces this screen
 * with the next step.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarelio.eyes3dlibrary.R;

/**
 * Entry of the calibration: explains the two steps and starts them. Step one (line spacing,
 * CalibrationNewActivity) comes back here; step two (viewing position) goes on to the end screen.
 */
public class CalibrationV3Activity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must run before setContentView. Asking for a window feature after content has been
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.calibration_v3_layout);
        findViewById(R.id.calibration_v3_backbtn).setOnClickListener(this);
        findViewById(R.id.calibration_v3_line_btn).setOnClickListener(this);
        findViewById(R.id.calibration_v3_position_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calibration_v3_backbtn) {
            finish();
        } else if (id == R.id.calibration_v3_line_btn) {
            // No finish here, so closing the line-spacing screen returns to this one.
            startActivity(new Intent(this, CalibrationNewActivity.class));
        } else if (id == R.id.calibration_v3_position_btn) {
            startActivity(new Intent(this, CalibrationV4NextActivity.class));
            // Finishing right after the start means Back from the position step skips this entry
            // screen.
            finish();
        }
    }
}
