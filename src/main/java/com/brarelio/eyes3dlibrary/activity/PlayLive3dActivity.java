/*
 * Plays a video or live stream with ijkplayer into an OpenGL surface whose renderer can switch
 * between a 3D and a 2D view, in a full-screen window with touch gestures for volume and
 * brightness. onCreate reads the intent to pick the orientation and data source, and builds the
 * player before the GLSurfaceView, because the renderer's callback hands its Surface to the player
 * and calls prepareAsync. onPrepared then starts playback. A VideoHandler on the UI thread runs a
 * once-a-second download-speed loop and the delayed hides of the 2D/3D button and of the
 * volume/brightness panel. Repeated buffering stalls pause playback, and a single-thread executor
 * resumes it 15 seconds later.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelio.eyes3dlibrary.R;
import com.brarelio.eyes3dlibrary.callback.VideoPlayCallback;
import com.brarelio.eyes3dlibrary.render.GL3DRender;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Touches on the middle control layout drive the gestures, and clicks on the 2D/3D button arrive
 * through onClick.
 */
public class PlayLive3dActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PlayLive3dActivity.class.getSimpleName();
    //标题、底部控制栏、中下部控制栏 变量
    private RelativeLayout mLayoutMediaControl;
    ProgressBar mProgressBar;
    TextView mTvSpeed;
    private Button m2D3DButton;
    private int mScreenWidth;
    private int mScreenHeight;
    private AudioManager mAudioManager;
    private int maxVolume;//得到最大音量值
    private int mCurrentVolume;
    /**
     * Chosen once per touch: it is reset to GESTURE_TYPE_NONE on ACTION_DOWN and set by
     * setGestureType on the first move that is clearly vertical, then stays fixed until the next
     * ACTION_DOWN.
     */
    private int gestureType;
    static final int GESTURE_MODIFY_VOLUME = 0;// 修改音量
    static final int GESTURE_MODIFY_BRIGHTNESS = 1;// 调节亮度
    static final int GESTURE_TYPE_NONE = -1;

    private static final int TITLEBOTTOM_GONE = 0;
    private static final int VOICELIGHT_GONE = 1;
    /**
     * Set to 1 by onPause and not cleared afterwards, so onResume only restarts playback and
     * reshows the button after the activity has been paused at least once.
     */
    private int isOnpause = 0;
    private static final int SHOW_DOWNLOAD_SPEED = 2;
    private VideoHandler mHandler;

    static final int DISPLAY_VOICELIGHT_TIME = 3000;//控制栏的中下阶段显示时间
    static final int DISPLAY_TITLEBOTTON_TIME = 5000;// 标题与控制栏 显示时间
    static final int FIRST_DISPLAY_TITLEBOTTON_TIME = 8000;// 加载时加载视频首次显示与视频播放时自动隐藏的时间
    GL3DRender mGlMediaplayerRender;//渲染控制
    private GLSurfaceView mGlSurfaceView;

    static final int STATUS_NONE = 1;
    static final int STATUS_PAUSE = 1;
    static final int STATUS_PLAYING = 2;

    /**
     * Holds STATUS_PLAYING after startVideo or when onPause found the player running, and
     * STATUS_PAUSE after pauseVideo. onResume restarts the player only for STATUS_PLAYING, so a
     * pause made by pauseVideo survives a pause/resume cycle.
     */
    private int mCurrentStatus = 0;

    /**
     * Formatted speed text written by getNetSpeed and copied into mTvSpeed when the
     * SHOW_DOWNLOAD_SPEED message is handled.
     */
    private String mSeep;
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Byte count and wall-clock time from the previous getNetSpeed call; each call measures the
     * difference since these values.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private int mSaveRecordTime = 0;
    /**
     * Seconds between speed samples; mSpeedTask reposts itself after delayTime * 1000 ms.
     */
    private int delayTime = 1;
    /**
     * Only ever raised: onBufferingUpdate keeps the highest percent reported so far.
     */
    private int mBufferingProgress;
    /**
     * Counts buffering stalls. onBufferEnd resets it after a stall shorter than one second, and
     * dealManyBufferingState acts when it reaches 3.
     */
    private int mPauseBufferingCount = 0;
    private long startBufferTimeMillis;
    /**
     * A single thread, so queued auto-resume waits run one after another and never block the UI
     * thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature are applied before initLayout calls
        // setContentView, since requestWindowFeature must come before any content is added.
        initWindow();
        initLayout();
        //恢复之前保存的数据 一般是屏幕旋转后导致Activity重新启动
        restoreSavedInstance(savedInstanceState);
        //初始化mediaPlayer参数 必须在glsurfacePlayer之前 否者会闪退
        initMediaPlayer();
        // With no urlOrPath extra, initMediaPlayer has already called finish() and left the player
        // null, so the GL surface and the handler are never created in that case.
        if (ijkMediaPlayer == null) {
            return;
        }
        //used for ui display res and transfer data for render
        //初始化GLSurface
        initGlSurfaceView();
        initData();
    }

    /**
     * 初始化GlSurfacePlayer
     */
    private void initGlSurfaceView() {
        mGlSurfaceView = (GLSurfaceView) findViewById(R.id.surface_view);
        mGlSurfaceView.setEGLContextClientVersion(2);
        // The ratio string from the intent is handed to the renderer unchanged.
        String videoRatio = getIntent().getStringExtra("videoRatio");
        mGlMediaplayerRender = new GL3DRender(PlayLive3dActivity.this, videoRatio);

        mGlSurfaceView.setRenderer(mGlMediaplayerRender);

        // Through this callback the renderer supplies the Surface the player decodes into and
        // triggers prepareAsync; nothing else in this activity calls prepareAsync, so playback
        // depends on the renderer making these calls.
        mGlMediaplayerRender.setVideoPlayCallback(new VideoPlayCallback() {
            @Override
            public void setSurface(Surface surface) {
                ijkMediaPlayer.setSurface(surface);
            }

            @Override
            public void prepareAsync() {
                ijkMediaPlayer.prepareAsync();
            }
        });

        ijkMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                // Passes the decoded frame size to the renderer so that its projection follows the
                // video's width and height.
                mGlMediaplayerRender.updateProjection(width, height);
            }
        });
    }

    /**
     * Fills mScreenWidth/mScreenHeight for the gesture code. After reading the metrics it swaps
     * them so that width is the longer side when the requested orientation is landscape and the
     * shorter side otherwise. Example: metrics of 1080x2340 give width 2340 and height 1080 under
     * SENSOR_LANDSCAPE, and 1080 and 2340 in portrait.
     */
    private void getScreenWidthAndHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);
        mScreenWidth = outMetrics.heightPixels;
        mScreenHeight = outMetrics.widthPixels;
        //初始化时适配竖屏或横屏的屏幕尺寸
        int orientation = getRequestedOrientation();
        Log.d(TAG, "--orientation " + orientation);

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if (mScreenWidth < mScreenHeight) {
                int temp = mScreenWidth;
                mScreenWidth = mScreenHeight;
                mScreenHeight = temp;
            }
        } else {
            if (mScreenWidth > mScreenHeight) {
                int temp = mScreenWidth;
                mScreenWidth = mScreenHeight;
                mScreenHeight = temp;
            }
        }
        Log.d(TAG, "--screen " + mScreenWidth + " " + mScreenHeight);
    }

    /**
     * Only a saved record_time is read back; with no saved state it keeps its initial 0.
     */
    private void restoreSavedInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSaveRecordTime = savedInstanceState.getInt("record_time");
        }
        Log.i(TAG, "onCreate mSaveRecordTime=" + mSaveRecordTime);
    }

    /**
     * Creates the handler and starts the speed loop. It then converts the system brightness
     * (0–255) into the 0–10 level that the brightness gesture works in: round half-up of
     * (brightness - 4) / 25, or 0 for brightness 4 or less. Example: 129 gives 125/25 = 5.0, so
     * level 5, and 255 gives 10.04, so level 10.
     */
    private void initData() {
        mHandler = new VideoHandler(this);
        mHandler.post(mSpeedTask);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 音量
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //亮度
        lightint = getScreenBrightness();
        if (lightint <= 4) {
            mCurrentLight = 0;
        } else {
            lightint = lightint - 4;
            float temp = (float) lightint / 25;
            // A BigDecimal built from the float's string form does the half-up rounding; for
            // example, brightness 117 gives 113/25 = 4.52, which becomes 5.
            BigDecimal b = new BigDecimal(String.valueOf(temp));
            mCurrentLight = Integer.valueOf(b.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        }
        Log.i(TAG, " mCurrentLight=" + mCurrentLight);
    }

    private void initWindow() {
        //- requestFullScreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Layout without limits combined with a translucent status bar lets the video draw under
        // the status bar area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * initialize video relative layout
     * 初始化布局
     */
    private void initLayout() {

        setContentView(R.layout.play_live_layout);

        mLayoutMediaControl = (RelativeLayout) findViewById(R.id.layout_middle);
        mProgressBar = (ProgressBar) findViewById(R.id.movie_pb);
        mTvSpeed = (TextView) findViewById(R.id.tv_speed);
        // The speed text starts visible, because the speed loop runs from creation until the first
        // hideProgressBar.
        mTvSpeed.setVisibility(View.VISIBLE);

        m2D3DButton = (Button) findViewById(R.id.change_2d);
        m2D3DButton.setVisibility(View.VISIBLE);
        m2D3DButton.setOnClickListener(this);
        //声音和亮度布局
        mVoiceLightLayout = (RelativeLayout) findViewById(R.id.voicedia_rela);
        mVoiceLightImg = (ImageView) findViewById(R.id.voicedia_imgiv);
        mVoiceLightName = (TextView) findViewById(R.id.voicedia_nametv);
        mVoiceLightValue = (TextView) findViewById(R.id.voicedia_valuetv);
        initListener();
    }

    private void initListener() {
        // Gestures are read from the middle layout that covers the video, not from the GL view
        // itself.
        mLayoutMediaControl.setOnTouchListener(mMediaControlTouchListener);
    }

    /**
     * Removing mSpeedTask before posting it again keeps a single speed loop running when buffering
     * starts while the loop is already active; otherwise each call would add another once-a-second
     * chain.
     */
    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvSpeed.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mSpeedTask);
        mHandler.post(mSpeedTask);
    }

    /**
     * The orientation is applied first so that the screen size reflects it. The data source and
     * listeners are then set on the player, and playback starts later through the renderer's
     * prepareAsync and onPrepared.
     */
    private void initMediaPlayer() {
        Intent intent = getIntent();
        setScreenOrientation(intent);
        boolean b = intent.getBooleanExtra("isFinishShowNavigationBar", true);
        setFinishShowNavigationBar(b);

        final String urlOrPath = intent.getStringExtra("urlOrPath");
        if (urlOrPath == null) {
            Toast.makeText(this, "视频文件不能为空！", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "  urlOrPath == null");
            finish();
            return;
        }

        // Created only when none exists, so a repeated call reuses the same player.
        if (ijkMediaPlayer == null)
            ijkMediaPlayer = new IjkMediaPlayer();

        // With start-on-prepared set to 0 the player does not start by itself; onPrepared calls
        // start() and then preparedInit().
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        // 检测是否支持断点下载的方式
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8);
        // These FFmpeg format options keep stream probing short (analyzeduration, and probesize in
        // bytes) so a stream can start sooner; flush_packets writes packets out without buffering
        // them.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        // framedrop lets the player drop video frames when decoding falls behind the audio clock.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);

        Log.e("BRARELIO-Url", "urlOrPath====" + urlOrPath);
        try {
            if (!urlOrPath.contains("https://") && !urlOrPath.contains("http://")
                    && !urlOrPath.contains("rtmp://")
                    && !urlOrPath.contains("content://")
                    && !urlOrPath.contains("/storage/")
                    && !urlOrPath.contains("android.resource:")) {
                AssetManager assetManager = getApplicationContext().getAssets();
                AssetFileDescriptor fileDescriptor = assetManager.openFd(urlOrPath);
                ijkMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor());
                fileDescriptor.close();
            } else {
                Uri uri = Uri.parse(urlOrPath);
                ijkMediaPlayer.setDataSource(getApplicationContext(), uri);
            }
        } catch (IOException e) {
            Log.e(TAG, "initMediaPlayer e " + e);
            e.printStackTrace();
            Toast.makeText(this, "找不到视频文件", Toast.LENGTH_SHORT).show();
            finish();
        }

        ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        ijkMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {

                // Only buffering start and end are acted on; returning true reports every info
                // event as handled.
                switch (i) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        onBufferStart();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        onBufferEnd();
                        break;
                }
                return true;
            }
        });

        ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.d(TAG, "onPrepared ");
                // preparedInit also clears the stall counter, so stalls that happened before
                // preparation do not count toward the auto-pause.
                iMediaPlayer.start();
                preparedInit();
            }
        });

        ijkMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                Log.i(TAG, "bufferingProgress===" + percent);
                if (percent > mBufferingProgress) {
                    mBufferingProgress = percent;
                }
            }
        });

        ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Errors are only logged and the spinner hidden; returning true marks them as
                // handled.
                Log.e(TAG, "onError what=" + what + " extra=" + extra);
                hideProgressBar();
                return true;
            }
        });
    }

    /**
     * Stamps the start time that onBufferEnd measures against, shows the spinner together with the
     * live speed, and counts the stall.
     */
    private void onBufferStart() {
        Log.i(TAG, "开始缓存，暂停播放");
        startBufferTimeMillis = System.currentTimeMillis();
        showProgressBar();
        dealManyBufferingState();
    }

    /**
     * The stall length is in whole seconds because of integer division, so only a stall under one
     * second resets the count. Example: stalls of 2 s and 3 s leave the count at 2, and the next
     * buffering start makes it 3 and triggers the auto-pause. A 0.8 s stall in between would reset
     * the count to 0.
     */
    private void onBufferEnd() {
        Log.i(TAG, "缓存完成，继续播放");
        long bufferTimeMillis = (System.currentTimeMillis() - startBufferTimeMillis) / 1000;
        Log.i(TAG, "缓存时间：" + bufferTimeMillis);
        if (bufferTimeMillis == 0) {
            mPauseBufferingCount = 0;
        }
        hideProgressBar();
    }

    /**
     * On the third counted stall the user is told the connection is slow, the count restarts,
     * playback is paused, and a 15 s background wait is queued to resume it.
     */
    private void dealManyBufferingState() {
        mPauseBufferingCount++;
        if (mPauseBufferingCount >= 3) {
            Toast.makeText(this, getString(R.string.internet_speed_low), Toast.LENGTH_LONG).show();
            mPauseBufferingCount = 0;
            pauseVideo();
            executorService.execute(mPauseBufferingTask);
        }
    }

    /**
     * Sleeps on the executor thread so the UI stays responsive, then starts playback back on the
     * UI thread. shutdownNow in onDestroy interrupts the sleep, and the null checks then skip the
     * restart because the player and handler have already been cleared.
     */
    Runnable mPauseBufferingTask = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "PauseBufferingTask run");
            try {
                Thread.sleep(15000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ijkMediaPlayer != null && mHandler != null) {
                        startVideo();
                    }
                }
            });
        }
    };

    private void setScreenOrientation(Intent intent) {
        //screen orientation
        String direction = intent.getStringExtra("direction");
        // "landscape" selects sensor landscape, any other non-null value selects sensor portrait,
        // and a missing extra leaves the orientation as it was.
        if (direction != null) {
            if (direction.equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        getScreenWidthAndHeight();
    }

    /**
     * Also stops the speed loop, so after preparation the download speed is sampled only while
     * buffering.
     */
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mHandler.removeCallbacks(mSpeedTask);
        mTvSpeed.setVisibility(View.GONE);
    }

    /**
     * Every event is consumed by returning true, so this listener receives the whole down-move-up
     * sequence.
     */
    View.OnTouchListener mMediaControlTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    // Volume is read at touch-down, and each move computes an absolute target from
                    // this starting value, so the change follows the total finger travel rather
                    // than adding up per move.
                    mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    gestureType = GESTURE_TYPE_NONE;
                    Log.d(TAG, "startY= " + startY + " , startX=" + startX);
                    Log.d(TAG, "mScreenWidth= " + mScreenWidth + " , mScreenHeight=" + mScreenHeight);
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (event.getPointerCount() == 1) {
                        float endY = event.getY();
                        float endX = event.getX();

                        float dY = endY - startY;
                        float dX = endX - startX;

                        setGestureType(dY, dX);

                        updateSetting(dY, dX);
                    } else {
                        // A second finger hides the panel and skips the adjustment.
                        mVoiceLightLayout.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    onActionUp(event);
                    break;
            }
            return true;
        }
    };
    private float startX;
    private float startY;

    /**
     * Classifies a drag once per touch: both deltas must be non-zero and their magnitudes must
     * differ by more than 10 px. Example: dX=3, dY=-40 differ by 37, so the drag is vertical;
     * starting in the left half of mScreenWidth selects brightness, otherwise volume. A drag with
     * dX=20, dY=15 differs by only 5 and stays unclassified until it grows.
     */
    private void setGestureType(float dy, float dX) {
        if (gestureType == GESTURE_TYPE_NONE &&
                dX != 0 && dy != 0
                && (Math.abs(Math.abs(dX) - Math.abs(dy)) > 10)
                ) {
            if (Math.abs(dX) > Math.abs(dy)) {
                // 横向滑动暂不处理
                if (!ijkMediaPlayer.isPlaying()) {
                    if (mCurrentStatus != STATUS_PLAYING) {
                    }
                }

            } else {
                int width = mScreenWidth / 2;
                Log.d(TAG, "width= " + width + " , width * 2=" + (width * 2));
                if (startX <= width) {
                    //左侧上下滑动设置亮度
                    gestureType = GESTURE_MODIFY_BRIGHTNESS;
                } else {
                    gestureType = GESTURE_MODIFY_VOLUME;
                }
            }
        }
    }

    /**
     * A touch that never became a gesture acts as a tap that toggles the 2D/3D button. A
     * brightness drag commits mNewlight as the new base level, while volume needs no commit
     * because ACTION_DOWN reads it again. Either gesture schedules the panel to hide.
     */
    private void onActionUp(MotionEvent event) {
        Log.d(TAG, "gestureType= " + gestureType);
        if (gestureType == GESTURE_TYPE_NONE) {
            //单击手势
            if (m2D3DButton.getVisibility() == View.VISIBLE) {
                titleBottomView(false, false);
            } else {
                titleBottomView(true, false);
            }
            return;
        } else if (gestureType == GESTURE_MODIFY_BRIGHTNESS) {
            mCurrentLight = mNewlight;
        }

        mHandler.sendEmptyMessageDelayed(VOICELIGHT_GONE, DISPLAY_VOICELIGHT_TIME);
    }

    /**
     * Converts vertical travel into steps scaled by the stream's maximum volume, for both
     * gestures. Example: maxVolume 15, mScreenHeight 2340 and dY=-468 give delta -3; the callers
     * subtract delta, so dragging up raises the volume or brightness level by 3. Moves worth less
     * than one step are ignored.
     */
    private void updateSetting(float dy, float dx) {
        float delta = (dy / mScreenHeight) * maxVolume;
        if (Math.abs(delta) < 1) return;
        if (gestureType == GESTURE_MODIFY_VOLUME) {
            updateVoice(delta);
        } else if (gestureType == GESTURE_MODIFY_BRIGHTNESS) {
            updateLight(delta);
        }
    }

    /**
     * Level shown during a brightness drag; it becomes mCurrentLight on ACTION_UP.
     */
    int mNewlight;
    /**
     * Last brightness value on the 0–255 scale.
     */
    int lightint;
    /**
     * Base level (0–10) that the next brightness drag starts from.
     */
    int mCurrentLight;

    /**
     * Clamps the target level to 0–10 and maps it back to a brightness value: 10 gives 250, 1–9
     * give level*25, and 0 or below gives 4. Example: base level 5 and delta -3 give level 8 and
     * value 200, which is about 0.78 of full brightness for the window.
     */
    private void updateLight(float delta) {
        int clight = mCurrentLight - (int) delta;
        mNewlight = clight;
        if (clight >= 10) {
            mNewlight = 10;
            lightint = 250;
            setLight(PlayLive3dActivity.this, 10, 250);
        } else if (clight < 10 && clight > 0) {
            lightint = clight * 25;
            setLight(PlayLive3dActivity.this, clight, lightint);
        } else if (mNewlight <= 0) {
            mNewlight = 0;
            lightint = 4;
            setLight(PlayLive3dActivity.this, 0, 4);
        }
    }

    RelativeLayout mVoiceLightLayout;
    private ImageView mVoiceLightImg;
    private TextView mVoiceLightName;
    private TextView mVoiceLightValue;

    /**
     * Clamps the start volume minus delta to the range 0..maxVolume. Example: volume 7, maximum 15
     * and delta -10 give 17, which is clamped to 15.
     */
    private void updateVoice(float delta) {
        int newVolume = mCurrentVolume - (int) delta;
        if (newVolume >= maxVolume) {
            updateVoice(maxVolume, false);
        } else if (newVolume <= 0) {
            updateVoice(0, false);
        } else {
            updateVoice(newVolume, false);
        }
    }

    /**
     * Bytes received since the previous call, multiplied by 1000 and divided by the elapsed
     * milliseconds, give bytes per second, printed with 1024-based units. Example: 3,000,000 bytes
     * over 1,000 ms exceed 1,048,576, and 3000000/1024/1024 = 2 by integer division, shown as
     * "2Mb/s"; 50,000 would show as "48Kb/s".
     */
    private void getNetSpeed() {

        long nowTotalRxBytes = getTotalRxBytes(getApplicationInfo().uid);
        long nowTimeStamp = System.currentTimeMillis();
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));// 毫秒转换

        // The baseline moves forward on every call, so each reading covers only the last interval,
        // which is one second with delayTime 1.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        if (speed > 1024 * 1024) {// b/s>1048576=1Mb/s
            mSeep = String.valueOf(speed / 1024 / 1024) + "Mb/s";
        } else if(speed > 1024){
            mSeep = String.valueOf(speed / 1024)
                    + "Kb/s";
        }else{
            mSeep = String.valueOf(speed)
                    + "b/s";
        }
    }

    /**
     * Returns 0 when per-uid statistics are unsupported; otherwise it returns TrafficStats'
     * device-wide received total, and uid is used only for the support check.
     */
    public long getTotalRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes());
    }

    //动态更改屏幕的亮度
    private void setLight(Activity activity, int newlight, int mCurrentLight) {
        // Sets only this window's brightness, leaving the system setting unchanged. The third
        // parameter is on the 0–255 scale and is divided by 255, while newlight is the 0–10 level
        // displayed in the panel.
        mVoiceLightLayout.setVisibility(View.VISIBLE);
        mVoiceLightImg.setImageResource(R.mipmap.lighticon);
        mVoiceLightName.setText(getString(R.string.brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(mCurrentLight) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
        mVoiceLightValue.setText("" + newlight);

    }

    /**
     * 获得活动屏幕的亮度
     */
    private int getScreenBrightness() {
        int value = 0;
        ContentResolver cr = getContentResolver();
        try {
            // Any failure while reading the system setting falls back to 255, which initData turns
            // into level 10.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            value = 255;
        }
        return value;
    }

    private void updateVoice(int newVoice, boolean isMute) {
        // Flag 0 changes the volume without showing the system volume UI; the value text is
        // updated only in the non-mute branch.
        mVoiceLightLayout.setVisibility(View.VISIBLE);
        mVoiceLightImg.setImageResource(R.mipmap.voiceicon);
        mVoiceLightName.setText(getString(R.string.volume));
        if (isMute) {//静音
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVoice, 0);
            mVoiceLightValue.setText("" + newVoice);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_2d) {
            change2d();
        }

    }

    private void change2d() {
        // Toggles by the button's current text: "2D" becomes "3D" with the renderer's mPlay2DFlag
        // set to 1.0, and "3D" becomes "2D" with 0.0. Any other text leaves both unchanged.
        if (m2D3DButton.getText().equals("2D")) {
            m2D3DButton.setText("3D");
            mGlMediaplayerRender.mPlay2DFlag = 1.0f;
        } else if (m2D3DButton.getText().equals("3D")) {
            m2D3DButton.setText("2D");
            mGlMediaplayerRender.mPlay2DFlag = 0.0f;
        }
    }

    //显示 标题、底部控制栏、中下部控制栏布局
    private void titleBottomView(boolean isFirstShow, boolean isFromNetWork) {
        // Showing cancels any pending hide and schedules a new one: 8 s when called after
        // preparation (isFromNetWork true) and 5 s otherwise. Repeated taps therefore extend the
        // timer instead of stacking several; hiding takes effect at once.
        if (isFirstShow) {
            mHandler.removeMessages(TITLEBOTTOM_GONE);
            m2D3DButton.setVisibility(View.VISIBLE);
            if (isFromNetWork) {
                mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, FIRST_DISPLAY_TITLEBOTTON_TIME);
            } else {
                mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
            }
        } else {
            m2D3DButton.setVisibility(View.GONE);
        }
    }

    private void playMethod() {

        // Decides between pause and play from the player's live state, not from mCurrentStatus.
        if (ijkMediaPlayer.isPlaying()) {
            pauseVideo();
        } else {
            startVideo();
        }
    }

    private void startVideo() {
        // Both startVideo and pauseVideo record the status that onResume relies on and restart the
        // 5 s button-hide timer.
        mHandler.removeMessages(TITLEBOTTOM_GONE);
        ijkMediaPlayer.start();
        mCurrentStatus = STATUS_PLAYING;
        mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
    }

    private void pauseVideo() {
        mHandler.removeMessages(TITLEBOTTOM_GONE);
        ijkMediaPlayer.pause();
        mCurrentStatus = STATUS_PAUSE;
        mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view is resumed whenever the activity resumes. Playback restarts only if it was
        // running when paused, and the button is shown again for 5 s.
        if (null != mGlSurfaceView) {
            mGlSurfaceView.onResume();
        }
        if (isOnpause == 1) {
            if (mCurrentStatus == STATUS_PLAYING) {
                ijkMediaPlayer.start();
            }
            titleBottomView(true, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnpause = 1;
        Log.d(TAG, "------pause--");
        // Records that the player was running so that onResume can restart it; a player paused
        // earlier keeps STATUS_PAUSE.
        if (null != ijkMediaPlayer && ijkMediaPlayer.isPlaying()) {
            mCurrentStatus = STATUS_PLAYING;
            ijkMediaPlayer.pause();
        }
        mGlSurfaceView.onPause();
    }

    @Override
    public void onStart() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests transient music-stream focus with no listener, so later focus changes get no
        // reaction here; onStop abandons it.
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "-----onstop--");
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(null);
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onDestroy() {
        // The handler is cleared before the player is released and the executor interrupted, so a
        // pending auto-resume finds both null and does nothing.
        super.onDestroy();
        Log.d(TAG, "---destroy--");
        releaseTask();
        releaseMediaPlayer();
        executorService.shutdownNow();
    }

    private void releaseMediaPlayer() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.stop();
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
    }

    private void releaseTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mSpeedTask);
        }
        // Clearing the reference also tells mPauseBufferingTask not to restart playback.
        mHandler = null;
    }

    /**
     * Reschedules itself before sending the update message, so the chain runs until
     * hideProgressBar or releaseTask removes it. The text is set when the message is handled on
     * the same thread, after this sample has been stored in mSeep.
     */
    private Runnable mSpeedTask = new Runnable() {

        @Override
        public void run() {

            getNetSpeed();

            mHandler.postDelayed(mSpeedTask, delayTime * 1000);

            Message msg = mHandler.obtainMessage();
            msg.what = SHOW_DOWNLOAD_SPEED;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Runs once playback has started: it clears the stall count, stops the spinner and the speed
     * loop, and shows the 2D/3D button for the 8 s first-display time.
     */
    private void preparedInit() {
        mPauseBufferingCount = 0;
        hideProgressBar();
        titleBottomView(true, true);
    }

    /**
     * Holds the activity through a weak reference so that delayed hide messages do not keep a
     * finished activity alive; messages that arrive after it has been collected are dropped.
     */
    private static class VideoHandler extends Handler {
        private WeakReference<PlayLive3dActivity> mWeakReference;

        private VideoHandler(PlayLive3dActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayLive3dActivity activity = mWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case TITLEBOTTOM_GONE:
                    activity.titleBottomView(false, false);
                    break;
                case VOICELIGHT_GONE:
                    activity.mVoiceLightLayout.setVisibility(View.GONE);
                    break;
                case SHOW_DOWNLOAD_SPEED:
                    activity.mTvSpeed.setText(activity.mSeep);
                    break;
            }
        }
    }
}
