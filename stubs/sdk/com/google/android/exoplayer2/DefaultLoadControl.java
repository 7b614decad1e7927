// Stand-in for ExoPlayer r2.1's DefaultLoadControl: buffering is left to android.media.MediaPlayer.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
