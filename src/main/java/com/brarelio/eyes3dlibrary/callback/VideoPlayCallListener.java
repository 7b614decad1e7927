package com.brarelio.eyes3dlibrary.callback;

/**
 * Listener slot the ijk renders keep; it declares no calls.
 */
public interface VideoPlayCallListener {
}
