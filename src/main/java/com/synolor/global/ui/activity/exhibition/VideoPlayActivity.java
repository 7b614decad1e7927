/*
 * A full-screen landscape player for one video address passed as the "video" intent extra, built
 * on ExoPlayer's SimpleExoPlayer. onCreate reads the address, wires the back button and builds an
 * adaptive track selector with a default load control. It then attaches the player to the layout's
 * player view, prepares an extractor-based source from the address and starts playback. Pausing
 * stops playback without releasing the player, and onDestroy releases it. The activity listens to
 * its own player but reacts only to errors and discontinuities.
 */
package com.synolor.global.ui.activity.exhibition;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class VideoPlayActivity extends BaseActivity implements ExoPlayer.EventListener {

    /**
     * Set once from the "video" extra in initValue, before the media source is built from it.
     */
    String url;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    SimpleExoPlayer player;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initValue();
        initListener();
        // The bandwidth meter feeds the adaptive factory, which picks among video tracks by
        // measured bandwidth.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        // Hides the status bar, matching hasStatusBar returning false.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SimpleExoPlayerView playerView = (SimpleExoPlayerView) findViewById(R.id.playerView);
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);

        // Data is read with the user agent "ExoPlayer", and the extractors detect the container
        // format from the stream. The two nulls mean no handler or listener receives the source's
        // own events.
        DefaultDataSourceFactory manifestDataSourceFactory = new DefaultDataSourceFactory(this, "ExoPlayer");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(url),
                manifestDataSourceFactory, extractorsFactory, null, null);
        // Registered before prepare, so errors raised during preparation already reach
        // onPlayerError.
        player.addListener(this);

        player.prepare(videoSource);
        playerView.requestFocus();
        // Playback begins as soon as enough data is buffered.
        player.setPlayWhenReady(true);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
    }

    private void initValue() {
        url = getIntent().getStringExtra("video");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the player and its position; nothing in this class sets playWhenReady back to
        // true.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The error is logged and shown as a toast; the player is neither retried nor released
        // here.
        Log.e("VideoPlayer", "Playback error", error);
        Toast.makeText(this, "Unable to play this video", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d("VideoPlayer", "Discontinuity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_video_play;
    }


    /**
     * Overrides of BaseActivity hooks; how they are applied is decided there.
     */
    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected boolean isPhoneLandscape() {
        return true;
    }
}
