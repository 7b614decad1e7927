// Stand-in for ExoPlayer r2.1's Timeline: the type of the timeline passed to onTimelineChanged.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
