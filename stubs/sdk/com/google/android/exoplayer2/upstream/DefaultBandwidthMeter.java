// Stand-in for ExoPlayer r2.1's DefaultBandwidthMeter: bandwidth is left to android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
