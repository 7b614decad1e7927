// Stand-in for ExoPlayer r2.1's ExoPlaybackException: the error passed to onPlayerError.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
