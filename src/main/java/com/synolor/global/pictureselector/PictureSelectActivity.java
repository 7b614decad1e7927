package com.synolor.global.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Has no view of its own: hands picking on to the system picker, then stores the picture (cropped
 * and scaled when asked) in the app's cache and returns it to PictureSelector's caller.
 */
public class PictureSelectActivity extends Activity {
    private static final int PICK_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the picker is already open and its result still comes here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && uri != null) {
            Intent intent = getIntent();
            boolean cut = intent.getBooleanExtra(PictureSelector.EXTRA_CUT, false);
            try {
                File file = cut ? cut(uri, intent.getIntExtra(PictureSelector.EXTRA_OUT_WIDTH, 0),
                        intent.getIntExtra(PictureSelector.EXTRA_OUT_HEIGHT, 0),
                        intent.getIntExtra(PictureSelector.EXTRA_ASPECT_X, 1),
                        intent.getIntExtra(PictureSelector.EXTRA_ASPECT_Y, 1))
                        : FileUtils.copyToCache(this, uri);
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(file.getPath(), uri, cut)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Keeps the largest centred part of the picture with the ratio aspectX:aspectY, scales it to
     * outWidth x outHeight and writes it as a JPEG into the cache.
     */
    private File cut(Uri uri, int outWidth, int outHeight, int aspectX, int aspectY) throws IOException {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("not a picture: " + uri);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cutWidth = width;
        int cutHeight = width * aspectY / aspectX;
        if (cutHeight > height) {
            cutHeight = height;
            cutWidth = height * aspectX / aspectY;
        }
        Bitmap part = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
        Bitmap out = Bitmap.createScaledBitmap(part, outWidth, outHeight, true);
        File file = FileUtils.newCacheImage(this, "jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }
}
