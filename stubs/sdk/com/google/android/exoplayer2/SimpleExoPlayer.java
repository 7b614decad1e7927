// Stand-in for ExoPlayer r2.1's SimpleExoPlayer: plays through android.media.MediaPlayer and reports state and errors to the listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;
    private int state = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mediaPlayer.start();
            }
            setState(STATE_READY);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        try {
            // Only an ExtractorMediaSource is accepted, and any other source or a Uri MediaPlayer
            // rejects reaches onPlayerError within this call, whereas ExoPlayer reports source
            // errors later on its event thread.
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).getUri());
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e.getMessage(), e));
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && !released && state != STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Listeners hear onPlayerStateChanged on every call, even when the flag is unchanged,
        // while ExoPlayer notifies them only on a change.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Shows the video on the holder's surface while it exists. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                if (!released) {
                    mediaPlayer.setDisplay(h);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                if (!released) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void release() {
        released = true;
        mediaPlayer.release();
        listeners.clear();
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
