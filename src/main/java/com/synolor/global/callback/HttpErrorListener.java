package com.synolor.global.callback;

/**
 * Reports that a request failed.
 */
public interface HttpErrorListener {
    void onHttpError();
}
