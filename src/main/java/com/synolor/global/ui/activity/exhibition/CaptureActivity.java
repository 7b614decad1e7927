/*
 * Runs the avatar flow as a short-lived activity with no layout. onCreate opens PictureSelector
 * for a square crop, and onActivityResult uploads the result through UpdateFileHelper behind a
 * progress dialog. The listener's answer is moved onto the main thread; it either stores and
 * broadcasts the URL or shows a toast, and then the activity finishes.
 */
package com.synolor.global.ui.activity.exhibition;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.synolor.global.R;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.helper.UpdateFileHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.pictureselector.FileUtils;
import com.synolor.global.pictureselector.PictureBean;
import com.synolor.global.pictureselector.PictureSelector;
import com.synolor.global.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a new card avatar: picks and crops a picture, uploads it, stores its URL as the user's
 * sculpture (which the card dialog sends on confirm) and hands it on through Picturevent.
 */
public class CaptureActivity extends Activity {
    private static final int PICTURE_CODE = 21;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the selector is already running and its result still arrives here, so it
        // is started only on first creation.
        if (savedInstanceState == null) {
            // Crop ratio 1:1, scaled to 200 x 200 pixels.
            PictureSelector.create(this, PICTURE_CODE).selectPicture(true, 200, 200, 1, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or a result for another request, closes this screen without
        // uploading.
        if (requestCode != PICTURE_CODE || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        PictureBean picture = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss the dialog while the upload is still running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        UpdateFileHelper.uploadpic(picture.getPath(), new UpdateFileHelper.UpdateFileListener() {
            @Override
            public void onUpdating() {
            }

            @Override
            public void onUpdateSuccess(String url) {
                // Listener results arrive on an OkHttp thread, so the dialog, finish and the event
                // are moved to the main thread.
                runOnUiThread(() -> {
                    LoginManager.getInstance().setUserSculpture(url);
                    // Clears the pictures folder of the cache, the uploaded picture included, once
                    // its URL is stored.
                    FileUtils.deleteAllCacheImage(CaptureActivity.this);
                    EventBus.getDefault().post(new Picturevent(url));
                    progressDialog.dismiss();
                    finish();
                });
            }

            @Override
            public void onUpdateFail() {
                runOnUiThread(() -> {
                    ToastUtils.show(getString(R.string.pic_upload_fail));
                    progressDialog.dismiss();
                    finish();
                });
            }
        });
    }
}
