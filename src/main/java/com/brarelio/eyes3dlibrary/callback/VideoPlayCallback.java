package com.brarelio.eyes3dlibrary.callback;

import android.view.Surface;

/**
 * How a render hands its output surface to the player and then asks it to prepare.
 */
public interface VideoPlayCallback {
    void setSurface(Surface surface);

    void prepareAsync();
}
