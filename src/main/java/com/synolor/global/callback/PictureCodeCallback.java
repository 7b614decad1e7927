package com.synolor.global.callback;

/**
 * Receives the picture code image as the server's Base64 text.
 */
public interface PictureCodeCallback {
    void onSuccess(String pictureCode);
}
