// Stand-in for ExoPlayer r2.1's BandwidthMeter: the type of a bandwidth estimator.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
