package com.synolor.global.callback;

/**
 * Result of a registration: registered and logged in, or the name was already registered.
 */
public interface HttpRegisterCallback {
    void onSuccess();

    void hasRegistered();
}
