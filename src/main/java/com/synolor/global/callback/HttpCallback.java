package com.synolor.global.callback;

/**
 * Reports that a request the caller waits for succeeded.
 */
public interface HttpCallback {
    void onSuccess();
}
