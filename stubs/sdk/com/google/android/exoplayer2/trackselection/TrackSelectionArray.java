// Stand-in for ExoPlayer r2.1's TrackSelectionArray: the type of the selections passed to onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
