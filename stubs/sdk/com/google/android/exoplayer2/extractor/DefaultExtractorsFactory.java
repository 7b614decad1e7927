// Stand-in for ExoPlayer r2.1's DefaultExtractorsFactory: container formats are read by android.media.MediaPlayer.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
