// Stand-in for ExoPlayer r2.1's LoadControl: the type a player's buffering policy has.
package com.google.android.exoplayer2;

public interface LoadControl {
}
