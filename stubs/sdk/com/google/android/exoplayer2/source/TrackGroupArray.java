// Stand-in for ExoPlayer r2.1's TrackGroupArray: the type of the track groups passed to onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
