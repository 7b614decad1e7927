// Stand-in for ExoPlayer r2.1's MediaSource: the type of what a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
