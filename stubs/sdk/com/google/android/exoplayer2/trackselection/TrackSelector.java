// Stand-in for ExoPlayer r2.1's TrackSelector: the type of a player's track selector.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
