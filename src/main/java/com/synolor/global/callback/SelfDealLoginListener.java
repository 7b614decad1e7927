package com.synolor.global.callback;

/**
 * Set by a screen that handles a successful login itself instead of opening the index.
 */
public interface SelfDealLoginListener {
    void onLoginSuccess();
}
