// Stand-in for ExoPlayer r2.1's DataSource: the type of a media reader and its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
