// Stand-in for ExoPlayer r2.1's ExtractorsFactory: the type of a container-format reader factory.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
