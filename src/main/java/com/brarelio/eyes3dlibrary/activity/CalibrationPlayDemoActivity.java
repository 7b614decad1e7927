/*
 * Plays a demo video full screen through a GL3DRender on a GLSurfaceView, and closes when the
 * video ends or the user skips or presses back. onCreate first builds the MediaPlayer from the
 * urlOrPath extra, then wires up the renderer. The renderer's callback hands the player its output
 * Surface and starts asynchronous preparation, and onPrepared starts playback. isOnpause and
 * isPrepared together decide whether onResume restarts a player that onPause paused.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brarelio.eyes3dlibrary.R;
import com.brarelio.eyes3dlibrary.callback.VideoPlayCallback;
import com.brarelio.eyes3dlibrary.render.GL3DRender;

import java.io.IOException;

public class CalibrationPlayDemoActivity extends Activity implements View.OnClickListener {
    private MediaPlayer mMediaPlayer;
    private GLSurfaceView mGlSurfaceView;
    private GL3DRender mGlMediaplayerRender;
    private Button mSkipBtn;
    /**
     * Set to 1 by the first onPause and never reset, so it only records that the activity has been
     * paused at least once.
     */
    private int isOnpause = 0;
    /**
     * Becomes true once onPrepared has run. Starting the player before preparation completes is an
     * invalid state for MediaPlayer.
     */
    private boolean isPrepared = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.calibration_v4_playdemo_layout);
        mSkipBtn = findViewById(R.id.skip_button);
        mSkipBtn.setOnClickListener(this);
        initMediaPlayer();
        // A null player means initMediaPlayer failed and already called finish(). Finishing inside
        // onCreate skips onStart, onResume and onPause, so returning before the GL view exists
        // leaves nothing that touches a null mGlSurfaceView.
        if (mMediaPlayer == null) {
            return;
        }

        initGlSurfaceView();


    }
    private void initGlSurfaceView() {
        mGlSurfaceView = (GLSurfaceView) findViewById(R.id.surface_view);
        mGlSurfaceView.setEGLContextClientVersion(2);

        mGlMediaplayerRender = new GL3DRender(this, null);
        mGlSurfaceView.setRenderer(mGlMediaplayerRender);

        // Preparation is started only through this callback, so nothing plays until the renderer
        // invokes it.
        mGlMediaplayerRender.setVideoPlayCallback(new VideoPlayCallback() {
            @Override
            public void setSurface(Surface surface) {
                mMediaPlayer.setSurface(surface);
            }

            @Override
            public void prepareAsync() {
                mMediaPlayer.prepareAsync();
            }
        });
        // Passes each new video width and height to the renderer's projection.
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                mGlMediaplayerRender.updateProjection(i, i1);
            }
        });

        Log.i("calib_dev", "------wwwwwwwwwww------onCreate2222");
    }

    private void initMediaPlayer() {
        Intent intent = getIntent();
        String urlOrPath = intent.getStringExtra("urlOrPath");

        Log.i("calib_dev", "urlOrPath = " + urlOrPath);

        mMediaPlayer = new MediaPlayer();// 创建一个MediaPlayer
        try {
            // A string containing a web, content or /storage/ marker is opened as a URI. Anything
            // else is opened as a file inside the app's assets.
            if(urlOrPath.contains("https://") || urlOrPath.contains("http://") || urlOrPath.contains("content://") || urlOrPath.contains("/storage/")){
                Uri uri = Uri.parse(urlOrPath);
                mMediaPlayer.setDataSource(getApplicationContext(), uri);

                Log.e("calib_dev", "initMediaPlayer 222222223 uri=" + uri);
            }else {
                AssetFileDescriptor afd = getApplicationContext().getAssets().openFd(urlOrPath);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                // Closing the descriptor right after setDataSource is allowed, because MediaPlayer
                // has taken what it needs by the time the call returns.
                afd.close();

            }
        } catch (IOException e) {
            // The IOException is logged, the player is released and the screen closes.
            Log.e("calib_dev", "initMediaPlayer e " + e);

            e.printStackTrace();
            mMediaPlayer.release();
            // Nulling the field is the signal onCreate checks to skip GL setup, and it lets
            // onDestroy skip stop and release.
            mMediaPlayer = null;
            finish();
            return;
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音频属性
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放完成
                finish();
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            //prepare完成,开始视频播放
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                mp.start();
                preparedInit();
            }
        });
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.skip_button) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        mGlSurfaceView.onResume();
        // The first resume leaves the player alone. Later resumes restart it only if it is
        // prepared; otherwise onPrepared starts it when preparation finishes.
        if(isOnpause == 1 && isPrepared){
            //从后台返回时需要启动播放器
            mMediaPlayer.start();
        }
    }
    @Override
    protected void onPause() {
        Log.i("calib_dev", "------wwwwwwwwwww------onPause");
        super.onPause();
        isOnpause = 1;
        if(mMediaPlayer != null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
        }
        mGlSurfaceView.onPause();
    }
    @Override
    public void onStart() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with a null listener, so focus changes are not reported here. onStop
        // abandons it.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onStart();
    }
    @Override
    protected void onStop() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        Log.i("calib_dev", "------wwwwwwwwwww------onDestroy");

        super.onDestroy();
        if (mMediaPlayer != null) {
            // The null check covers a player already released after a failed data source.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    private void preparedInit() {
        Log.e("calib_dev", "preparedInit......");

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
