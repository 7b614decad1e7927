/*
 * A thin front for the IjkVideoView found in the activity's layout that maps scale names to aspect
 * modes, forwards live mode and the state listener, and plays a URL by setting it and then asking
 * to start. Call live and setPlayerStateListener before play, since the player options and the
 * first onLoading are taken when play opens the video.
 */
package com.synolor.global.util.ijk;

import android.app.Activity;
import android.net.Uri;

import com.synolor.global.R;

/**
 * Drives the activity's IjkVideoView (R.id.Ijk_VideoView) and reports its state.
 */
public class PlayerManager {
    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }

    private final IjkVideoView videoView;

    public PlayerManager(Activity activity) {
        // The activity's content view must already be set, or the lookup finds nothing.
        videoView = (IjkVideoView) activity.findViewById(R.id.Ijk_VideoView);
    }

    public void live(boolean live) {
        videoView.setLive(live);
    }

    /**
     * "fitParent", "fillParent", "wrapContent" or "matchParent".
     */
    public void setScaleType(String scaleType) {
        // Any other string, null included, leaves the current mode unchanged.
        if ("fitParent".equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FIT_PARENT);
        } else if ("fillParent".equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FILL_PARENT);
        } else if ("wrapContent".equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_ASPECT_WRAP_CONTENT);
        } else if ("matchParent".equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_MATCH_PARENT);
        }
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        videoView.setPlayerStateListener(listener);
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }
}
