/*
 * A FrameLayout holding one SurfaceView that an IjkMediaPlayer renders into. setVideoURI builds a
 * fresh player for the URI, start records the wish to play, and since the player does not start
 * itself, the prepared callback starts it only if that wish still holds. Player events become
 * PlayerStateListener calls for loading, play and error, and the reported video size together with
 * the aspect mode drives onMeasure, which resizes the centered surface. Surface and player can
 * arrive in either order: whichever comes second attaches the surface.
 */
package com.synolor.global.util.ijk;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a video URI through IjkMediaPlayer into a SurfaceView sized by the aspect ratio mode.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "IjkVideoView";
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;

    private final SurfaceView mSurfaceView;
    private Surface mSurface;
    private IjkMediaPlayer mMediaPlayer;
    private Uri mUri;
    /**
     * True only between the prepared callback and the next release; start calls the player
     * directly only then.
     */
    private boolean mPrepared;
    // start() was asked for: playback begins as soon as the player is prepared.
    private boolean mTargetPlaying;
    private boolean mLive;
    private int mAspectRatio = AR_ASPECT_FIT_PARENT;
    /**
     * Reported by the player and 0 until then, which keeps the surface matching the view.
     */
    private int mVideoWidth, mVideoHeight;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private PlayerManager.PlayerStateListener mStateListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    public void start() {
        mTargetPlaying = true;
        // Right after setVideoURI the player exists but is not prepared, so only the flag is set
        // and the prepared callback starts it; with no URI yet, openVideo returns and the flag
        // waits for the next setVideoURI.
        if (mMediaPlayer == null) {
            // After stopPlayback the same URI is opened again.
            openVideo();
        } else if (mPrepared) {
            mMediaPlayer.start();
            if (mStateListener != null) mStateListener.onPlay();
        }
    }

    public void stopPlayback() {
        mTargetPlaying = false;
        release();
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    void setLive(boolean live) {
        mLive = live;
    }

    void setPlayerStateListener(PlayerManager.PlayerStateListener listener) {
        mStateListener = listener;
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Only one player at a time: the previous one is freed and mPrepared reset before a new
        // one is built.
        release();
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Auto-start is turned off so mTargetPlaying alone decides whether playback begins once
        // prepared.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        if (mLive) {
            // A live stream plays what arrives instead of filling a buffer first.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        }
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mTargetPlaying) {
                mp.start();
                if (mStateListener != null) mStateListener.onPlay();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "onError " + mUri + " what:" + what + " extra:" + extra);
            release();
            if (mStateListener != null) mStateListener.onError();
            // Returning true marks the error as handled by this listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mStateListener != null) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mStateListener.onLoading();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mStateListener.onPlay();
                }
            }
            // The outer listener sees every info event after the state mapping; without one the
            // event counts as unhandled.
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        });
        // Stored before setDataSource so the catch block's release frees this player too.
        mMediaPlayer = player;
        try {
            player.setDataSource(getContext(), mUri);
            // With no surface yet, surfaceCreated attaches it later.
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
            if (mStateListener != null) mStateListener.onLoading();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "openVideo " + mUri + " e:" + e);
            release();
            if (mStateListener != null) mStateListener.onError();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
        // Reset to fill the view first, which stays when the video size is unknown, the view has
        // no size or the mode is match parent.
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0 && mAspectRatio != AR_MATCH_PARENT) {
            if (mAspectRatio == AR_ASPECT_WRAP_CONTENT) {
                // Each side is capped separately, e.g. a 640x360 video in a 1080x1920 view stays
                // 640x360.
                params.width = Math.min(mVideoWidth, width);
                params.height = Math.min(mVideoHeight, height);
            } else {
                // Fit shows the whole picture, fill covers the view; both keep its shape.
                float scale = Math.min((float) width / mVideoWidth, (float) height / mVideoHeight);
                // E.g. a 1920x1080 video in a 1080x1920 view: fit takes min(0.5625, 1.78) and
                // gives 1080x608, while fill takes the max and gives 3413x1920, wider than the
                // view and centered by its gravity.
                if (mAspectRatio == AR_ASPECT_FILL_PARENT) {
                    scale = Math.max((float) width / mVideoWidth, (float) height / mVideoHeight);
                }
                params.width = Math.round(mVideoWidth * scale);
                params.height = Math.round(mVideoHeight * scale);
            }
        }
        // The child's params are set before measuring so FrameLayout sizes the surface with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurface = holder.getSurface();
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurface = null;
        if (mMediaPlayer != null) {
            // The player is kept; only its output is detached until surfaceCreated hands over a
            // new surface.
            mMediaPlayer.setSurface(null);
        }
    }
}
