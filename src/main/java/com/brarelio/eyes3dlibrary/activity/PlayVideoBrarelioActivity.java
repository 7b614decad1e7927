/*
 * Plays one video full screen through a MediaPlayer whose output Surface comes from a GL3DRender
 * drawn in a GLSurfaceView, with an overlay of buttons, a seek bar and touch gestures. onCreate
 * runs its steps in a fixed order: window flags, layout, the saved position, the player, the GL
 * view, then the handler, audio and brightness data. The renderer hands the player its Surface and
 * starts preparation through VideoPlayCallback, and onPrepared then starts playback and seeks to
 * the recorded time. A static VideoHandler on the main thread hides the bars and the overlay and
 * shows the network speed. Leaving the activity returns a "recordtime" extra to the caller.
 */
package com.brarelio.eyes3dlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.R;
import com.brarelio.eyes3dlibrary.callback.VideoPlayCallback;
import com.brarelio.eyes3dlibrary.manager.ExecutorManager;
import com.brarelio.eyes3dlibrary.render.GL3DRender;
import com.brarelio.eyes3dlibrary.utils.NetUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Implements OnClickListener so every button wired in initLayout is routed through the single
 * onClick below.
 */
public class PlayVideoBrarelioActivity extends Activity implements View.OnClickListener {

    public static final String TAG = PlayVideoBrarelioActivity.class.getSimpleName();

    private MediaPlayer mMediaPlayer;
    private GLSurfaceView mGlSurfaceView;

    /**
     * Set to 1 by onPause and never cleared, so onResume can tell a return from the background
     * apart from the first resume after onCreate.
     */
    private int isOnpause = 0;
    /**
     * Stereo level in the range 0 to 20, with 10 as neutral; setStereo turns a level into a
     * renderer offset of (level - 10) * 0.001.
     */
    private int mCurrentStereo = 10;

    private ImageView mPlayPauseBtn;
    private Button mBackBtn;
    private TextView mTitle;
    private Button mChangeImageButton;
    private Button m2D3DButton;

    private RelativeLayout mLayoutMediaControl;
    RelativeLayout mTitleLayout;
    RelativeLayout mBottomLayout;
    private TextView mCurrentTime;
    private TextView mTotaltime;
    private SeekBar mSeekBar;

    RelativeLayout mProgresFastLayout;
    private TextView mFastText;
    private ImageView mFastImg;
    //显示声音亮度的布局
    RelativeLayout mVoiceLightLayout;
    private AudioManager mAudioManager;
    private int maxVolume;
    int lightint;
    private ImageView mVoiceLightImg;
    private TextView mVoiceLightName;
    private TextView mVoiceLightValue;
    int mCurrentLight;
    int mNewlight;
    ProgressBar mProgressBar;


    //消息处理
    private static final int TITLEBOTTOM_GONE = 0;
    private static final int VOICELIGHT_GONE = 1;
    private static final int SHOW_DOWNLOAD_SPEED = 2;
    private VideoHandler mHandler;

    static final int Five_Minutes = 1000 * 60 * 5;//5分钟
    static final int DISPLAY_TITLEBOTTON_TIME = 5000;//显示时间(ms)
    static final int FIRST_DISPLAY_TITLEBOTTON_TIME = 8000;//首次显示时间(ms)
    static final int DISPLAY_VOICELIGHT_TIME = 3000;

    /**
     * Playback position in ms that preparedInit seeks to once the player is ready; it comes from
     * saved state or the "recordtime" extra, and playNextVideo resets it to 0.
     */
    private int mRecordTime = 0;
    /**
     * Set to STATUS_PLAYING by startVideo, and by onPause when the player was running, so onResume
     * knows whether to restart playback; pauseVideo and playNextVideo set STATUS_PAUSE.
     */
    private int mCurrentStatus = 0;

    /**
     * Last buffered percentage (0 to 100) reported by the player, scaled to the seek bar's
     * secondary progress in setSeekbarProgress.
     */
    private int mBufferingProgress;
    /**
     * Video length in ms, read in preparedInit; it stays 0 until then, and setSeekbarProgress does
     * nothing while it is 0.
     */
    int mDuration;
    /**
     * Player position captured at ACTION_DOWN, used as the base for both the horizontal seek
     * preview and the final seek.
     */
    private int mCurrentPostion;
    /**
     * Position restored from the saved instance state; when nonzero it takes priority over the
     * intent's "recordtime" extra.
     */
    private int mSaveRecordTime = 0;
    /**
     * Screen size sorted to match the requested orientation; the width splits touches into thirds
     * and the height scales vertical swipes.
     */
    private int mScreenWidth, mScreenHeight;

    /**
     * Touch-down coordinates; setGestureType has parameters with the same names, so it reads these
     * fields through this.startX.
     */
    private float startY, startX;

    /**
     * pause状态
     */
    static final int STATUS_NONE = 1;

    /**
     * 播放状态
     */
    static final int STATUS_PLAYING = 2;


    static final int STATUS_PAUSE = 1;

    GL3DRender mGlMediaplayerRender;

    //setOnTouch
    private int mCurrentVolume;
    /**
     * Stereo level previewed while the finger moves; copied into mCurrentStereo only on ACTION_UP.
     */
    private int mNewStereo;

    //手势作用
    static final int GESTURE_MODIFY_VOLUME = 0;
    static final int GESTURE_MODIFY_BRIGHTNESS = 1;
    static final int GESTURE_MODIFY_PROGRESS = 2;
    static final int GESTURE_MODIFY_STEREO = 3;
    static final int GESTURE_TYPE_NONE = -1;
    /**
     * Reset to GESTURE_TYPE_NONE on each ACTION_DOWN; once a move picks a type, it stays fixed
     * until the next touch-down.
     */
    private int gestureType;

    /**
     * Bounds that updateStereo clamps to, giving renderer offsets from -0.01 to 0.01.
     */
    static final int MIN_STEREO_LEVEL = 0;
    static final int MAX_STEREO_LEVEL = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreSavedInstance must run before initMediaPlayer, which picks between the saved and
        // the extra time. initMediaPlayer must run before initGlSurfaceView, which attaches a size
        // listener to the player.
        initWindow();
        initLayout();
        //屏幕旋转 异常保存记录时间
        restoreSavedInstance(savedInstanceState);
        initMediaPlayer();
        initGlSurfaceView();
        initData();
    }

    private void initGlSurfaceView() {
        mGlSurfaceView = findViewById(R.id.surface_view);
        // The GLES 2 context version has to be set before setRenderer.
        mGlSurfaceView.setEGLContextClientVersion(2);
        mGlMediaplayerRender = new GL3DRender(this, getIntent().getStringExtra("videoRatio"));
        mGlSurfaceView.setRenderer(mGlMediaplayerRender);
        // The renderer drives the player: it supplies the Surface and triggers prepareAsync.
        // initMediaPlayer never prepares the first video itself, so playback starts only through
        // this callback.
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
        // initMediaPlayer returns without creating a player when the "urlOrPath" extra is missing
        // (the activity is already finishing), so the size listener is skipped.
        if (mMediaPlayer == null) {
            return;
        }
        // Each decoded size change is passed on so the renderer can rebuild its projection for the
        // new aspect ratio.
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mGlMediaplayerRender.updateProjection(width, height);
            }
        });
    }


    //第一次打开app进入校正页面
    private void firstIntoCalibration() {
        // Reads the "isFirstInto" flag, which defaults to 0 when it has never been stored, so a
        // fresh install counts as a first entry.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int isFirstInto = preferences.getInt("isFirstInto", 0);
        //0代表第一次进入，1代表第二次进入
        if (isFirstInto == 0) {
            intoCalibration();
        }
    }

    //进入校正页面
    private void intoCalibration() {
        Intent intent = new Intent(this, CalibrationV3Activity.class);
        startActivity(intent);
    }

    /**
     * Called right after setRequestedOrientation, when the metrics may still describe the old
     * rotation, so the two sides are re-sorted to fit the requested orientation. In landscape the
     * larger side becomes the width: metrics of 1080x2340 give 2340 x 1080. Otherwise the smaller
     * side becomes the width. Because of this sort, which metric goes into width or height at
     * first does not matter.
     */
    private void getScreenWidthAndHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.heightPixels;
        int height = metrics.widthPixels;
        // Returns the value that setScreenOrientation has just requested, not the current physical
        // rotation.
        int orientation = this.getRequestedOrientation();
        Log.d(TAG, "--orientation " + orientation);
        //宽高矫正
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (width < height) {
                mScreenWidth = height;
                mScreenHeight = width;
            } else {
                mScreenWidth = width;
                mScreenHeight = height;
            }
        } else {
            if (width < height) {
                mScreenWidth = width;
                mScreenHeight = height;
            } else {
                mScreenWidth = height;
                mScreenHeight = width;
            }
        }
        Log.d(TAG, "--screen " + mScreenWidth + " " + mScreenHeight);
    }

    /**
     * getInt returns 0 when "record_time" is absent, and 0 is read everywhere as "no saved
     * position".
     */
    private void restoreSavedInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSaveRecordTime = savedInstanceState.getInt("record_time");
        }
        Log.i(TAG, "onCreate mSaveRecordTime=" + mSaveRecordTime);
    }

    private void initData() {
        mHandler = new VideoHandler(this);
        // Starts the one-second network speed polling right away, so the speed text is shown while
        // the first video buffers.
        mHandler.post(mSpeedTask);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //亮度范围是4-255
        lightint = getScreenBrightness();
        if (lightint <= 4) {
            mCurrentLight = 0;
        } else {
            lightint = lightint - 4;
            float f = (float) lightint / 25;
            // Going through String.valueOf and BigDecimal rounds the float's decimal text half up
            // rather than truncating it.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(f));
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            mCurrentLight = Integer.valueOf(bigDecimal.toString()).intValue();
        }

        // Reads the stereo value stored in onActionUp through OpenGLUtils.setStereoValue, so the
        // last committed depth carries over between sessions.
        float stereo = OpenGLUtils.getdbStereoValue(this);
        // A stored 0 means the neutral level 10. Otherwise each 0.001 of stereo is one level,
        // rounded to the nearest level: 0.005 gives 15 and -0.003 gives 7. This is the inverse of
        // setStereo.
        if (stereo == 0.0f) {
            mCurrentStereo = 10;
        } else if (stereo != 0.0f) {
            mCurrentStereo = (int) Math.round(stereo / 0.001) + 10;
        }
        Log.i(TAG, "-------------- mCurrentStereo=" + mCurrentStereo);
    }

    //初始化窗口
    private void initWindow() {
        //全屏，隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //布局不受屏幕边界限制
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //设置透明状态栏,这样才能让 ContentView 向上
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //屏幕常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏导航栏
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Hides the navigation bar in immersive mode, so edge swipes bring it back for a while
        // rather than ending full screen.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        this.getWindow().setAttributes(layoutParams);
    }

    // buttom view控件初始化  属性初始化
    private void initLayout() {
        // Besides the views, mTvSpeed (declared further down) is found here and shown from the
        // start, matching the speed polling that initData begins.
        setContentView(R.layout.play_video_layout);

        mLayoutMediaControl = findViewById(R.id.layout_middle);
        mTitleLayout = findViewById(R.id.movie_titlerela);
        mBottomLayout = findViewById(R.id.movie_bottomrela);
        mProgressBar = findViewById(R.id.movie_pb);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvSpeed.setVisibility(View.VISIBLE);

        mChangeImageButton = findViewById(R.id.change_image);
        mChangeImageButton.setOnClickListener(this);
        // The image-switch button is hidden but still has its click handler, which toggles the
        // renderer's mDisVideoValue.
        mChangeImageButton.setVisibility(View.GONE);

        m2D3DButton = findViewById(R.id.change_2d);
        m2D3DButton.setVisibility(View.VISIBLE);
        m2D3DButton.setOnClickListener(this);

        mPlayPauseBtn = findViewById(R.id.movie_playbtn);
        mPlayPauseBtn.setOnClickListener(this);
        mBackBtn = findViewById(R.id.movie_backbtn);
        mBackBtn.setOnClickListener(this);

        mCurrentTime = findViewById(R.id.movie_currenttimetv);
        mTotaltime = findViewById(R.id.movie_totaltimetv);
        mTitle = findViewById(R.id.movie_nametv);

        mVoiceLightLayout = findViewById(R.id.voicedia_rela);
        mVoiceLightImg = findViewById(R.id.voicedia_imgiv);
        mVoiceLightName = findViewById(R.id.voicedia_nametv);
        mVoiceLightValue = findViewById(R.id.voicedia_valuetv);

        mProgresFastLayout = findViewById(R.id.progress_fast);
        mFastText = findViewById(R.id.fast_time_text);
        mFastImg = findViewById(R.id.fast_imgiv);

        mSeekBar = findViewById(R.id.movie_seekbar);

        // Listeners are attached only after every view they touch has been found.
        initListener();
    }

    /**
     * Tints a wrapped copy of the drawable; the caller must use the returned wrapper, because the
     * tint list is set on it.
     */
    private Drawable set2DOr3DButtomColor(Drawable buttomIcon, ColorStateList colorStateList) {
        Drawable wrappedDrawable = DrawableCompat.wrap(buttomIcon);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

    private void initListener() {
        //主要是为了屏蔽事件，不让它吧事件分层到surface view中
        mLayoutMediaControl.setOnTouchListener(mMediaControlTouchListener);

        // The seek bar works in ms, since preparedInit sets its max to mDuration.
        // onProgressChanged updates the time label both for user drags and for setProgress calls
        // from the progress loop.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mCurrentTime.setText(formatTime(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the auto-hide timer and the 500 ms progress loop, so the bars stay up and
                // the loop doesn't move the thumb under the finger.
                mHandler.removeMessages(TITLEBOTTOM_GONE);
                removeUpdateProgress();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The spinner and speed text stay visible until onSeekComplete hides them.
                showProgressBar();
                int progress = seekBar.getProgress();
                mMediaPlayer.seekTo(progress);
                postUpdateProgress();
                // Restarts the 5 s auto-hide countdown that onStartTrackingTouch cancelled.
                mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
            }
        });
    }

    /**
     * updateProgressThread reposts itself only while the player is playing, so this starts a loop
     * that ends by itself on pause; removeUpdateProgress cancels pending posts.
     */
    private void postUpdateProgress() {
        mHandler.post(updateProgressThread);
    }

    /**
     * Checks for null because releaseTask sets mHandler to null in onDestroy.
     */
    private void removeUpdateProgress() {
        if (mHandler != null) {
            mHandler.removeCallbacks(updateProgressThread);
        }
    }

    /**
     * Removes mSpeedTask before posting it, so only one polling chain runs however often buffering
     * or seeking shows the spinner.
     */
    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvSpeed.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mSpeedTask);
        mHandler.post(mSpeedTask);
    }

    /**
     * setScreenOrientation runs first, so the screen size used by the gestures is known early. If
     * the "urlOrPath" extra is missing, the method shows a toast, finishes and returns with
     * mMediaPlayer still null.
     */
    private void initMediaPlayer() {
        Intent intent = getIntent();
        setScreenOrientation(intent);
        String urlOrPath = intent.getStringExtra("urlOrPath");
        if (urlOrPath == null) {
            Toast.makeText(this, "视频文件不能为空！", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "urlOrPath == null");
            finish();
            return;
        }
        //设置视频比例
        OpenGLUtils.setVideoRatio(intent.getStringExtra("videoRatio"));

        String playName = intent.getStringExtra("playName");//视频名称
        mTitle.setText(playName);
        // A saved position from a recreation wins over the caller's extra. If the video was
        // rotated at 42000 ms, mSaveRecordTime is 42000 and the extra is ignored.
        if (mSaveRecordTime == 0) {
            mRecordTime = intent.getIntExtra("recordtime", 0);
        } else {
            mRecordTime = mSaveRecordTime;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        Log.e(TAG, "urlOrPath====" + urlOrPath);
        try {
            //网络、内容提供者、存储卡和资源路径直接用Uri播放，其余按assets文件处理
            if (urlOrPath.contains("https://") || urlOrPath.contains("http://")
                    || urlOrPath.contains("content://") || urlOrPath.contains("/storage/")
                    || urlOrPath.contains("android.resource:")) {
                // The match uses contains, not a prefix check, so any string holding one of these
                // markers anywhere is parsed as a Uri; a bare name such as "movies/a.mp4" goes to
                // the assets branch.
                Uri uri = Uri.parse(urlOrPath);
                mMediaPlayer.setDataSource(getApplicationContext(), uri);
            } else {//assert文件夹下
                // openFd gives an offset and a length into the APK, so the player reads only this
                // asset's byte range.
                AssetFileDescriptor fileDescriptor = getApplicationContext().getAssets().openFd(urlOrPath);
                mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();
            }

        } catch (IOException e) {
            Log.e(TAG, "initMediaPlayer e " + e);
            e.printStackTrace();
            Toast.makeText(PlayVideoBrarelioActivity.this, "找不到视频文件", Toast.LENGTH_SHORT).show();
            finish();
        }
        //将音频流类型设置为音乐流
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Starts playback first, then preparedInit reads the duration and seeks to mRecordTime.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                preparedInit();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playCompletion();
            }
        });
        // Only buffering start and end change the UI, showing or hiding the spinner; every info
        // code is reported as handled.
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        onBufferStart();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        onBufferEnd();
                        break;
                }
                return true;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Keeps the latest percent for setSeekbarProgress to turn into secondary progress.
                if (percent != mBufferingProgress) {
                    mBufferingProgress = percent;
                }
            }
        });
        // Hides the spinner that showProgressBar put up before a seek bar drag or during
        // buffering.
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                //加载完成后执行操作（可播放）
                hideProgressBar();
            }
        });

    }

    /**
     * 开始缓存，暂停播放
     */
    private void onBufferStart() {
        Log.i(TAG, "开始缓存，暂停播放");
        // The spinner and the speed text, with its one-second polling, stay until onBufferEnd or a
        // finished seek calls hideProgressBar.
        showProgressBar();
    }

    /**
     * 缓存完成，继续播放
     */
    private void onBufferEnd() {
        Log.i(TAG, "缓存完成，继续播放");
        hideProgressBar();//缓冲提示框消失
    }

    /**
     * "landscape" requests landscape, any other non-null value requests portrait, and a missing
     * extra defaults to landscape.
     */
    private void setScreenOrientation(Intent intent) {
        String direction = intent.getStringExtra("direction");
        if (direction != null) {
            if (direction.equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //前更新一次宽高
        getScreenWidthAndHeight();
    }

    /**
     * Also stops the speed polling chain; showProgressBar starts it again.
     */
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        // 取消循环
        mHandler.removeCallbacks(mSpeedTask);
        mTvSpeed.setVisibility(View.GONE);
    }

    TextView mTvSpeed;


    /**
     * 播放下一个视频
     *
     * @param urlOrPath
     * @param playName
     */
    public void playNextVideo(String urlOrPath, String playName) {
        Log.i(TAG, "playNextVideo--urlOrPath = " + urlOrPath);
        if (urlOrPath == null)
            return;
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        try {
            //网络、内容提供者、存储卡和资源路径直接用Uri播放，其余按assets文件处理
            if (urlOrPath.contains("https://") || urlOrPath.contains("http://") || urlOrPath.contains("content://")
                    || urlOrPath.contains("/storage/")
                    || urlOrPath.contains("android.resource:")) {
                Uri uri = Uri.parse(urlOrPath);
                mMediaPlayer.setDataSource(getApplicationContext(), uri);
            } else {//assert文件夹下
                AssetFileDescriptor fileDescriptor = getApplicationContext().getAssets().openFd(urlOrPath);
                mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();
            }

        } catch (IOException e) {
            Log.e(TAG, "initMediaPlayer e " + e);
            e.printStackTrace();
            return;
        }
        mGlSurfaceView.requestRender();
        mTitle.setText(playName);
        mPlayPauseBtn.setImageResource(R.mipmap.whitepausebtn1);
        mCurrentStatus = STATUS_PAUSE;
        mRecordTime = 0;
        showProgressBar();
        mMediaPlayer.prepareAsync();//准备播放
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "onPrepared ");
                preparedInit();
                mMediaPlayer.start();
            }
        });
    }

    /**
     * Returns position 0, so the caller starts from the beginning next time after a video plays to
     * its end.
     */
    public void playCompletion() {
        Intent intent = new Intent();
        intent.putExtra("recordtime", 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    //左侧屏幕滑动改变亮度  右侧改变声音   中间左右滑动改变进度  上下滑动改变立体度
    View.OnTouchListener mMediaControlTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    // Volume and position are captured here because every later move is measured
                    // as a total offset from these baselines.
                    mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mCurrentPostion = mMediaPlayer.getCurrentPosition();
                    gestureType = GESTURE_TYPE_NONE;
                    Log.d(TAG, "startY= " + startY + " , startX=" + startX);
                    Log.d(TAG, "mScreenWidth= " + mScreenWidth + " , mScreenHeight=" + mScreenHeight);
                    break;
                case MotionEvent.ACTION_MOVE: // 滑动手势处理
                    if (event.getPointerCount() == 1) {
                        float y1 = event.getY();
                        float x1 = event.getX();
                        float startY1 = y1 - startY;
                        float startX1 = x1 - startX;
                        // Offsets are measured from the down point, not from the previous move, so
                        // each update replaces the last preview rather than adding to it.
                        setGestureType(startY1, startX1);
                        updateSetting(startY1, startX1);
                    } else {
                        mVoiceLightLayout.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    onActionUp(event);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Decides only once, when both offsets are nonzero and their absolute sizes differ by more
     * than 10 px. A move of dx 40 and dy 5 gives 35 > 10, so horizontal; a move of dx 3 and dy -60
     * is vertical. Vertical swipes are sorted by the down point into thirds of mScreenWidth. With
     * a width of 2340 each third is 780: x 100 is brightness, 1000 is stereo, 2000 is volume.
     */
    private void setGestureType(float startY, float startX) {
        //首先先判断手势类型 横纵位移之差大于10才确定方向
        if (gestureType == GESTURE_TYPE_NONE && startX != 0 && startY != 0) {
            if ((Math.abs(Math.abs(startX) - Math.abs(startY)) > 10)) {
                if (Math.abs(startX) > Math.abs(startY)) {//横向位移大于纵向位移
                    // If the player is neither playing nor in STATUS_PAUSE, the type stays NONE
                    // and later moves keep trying to classify it.
                    if (mMediaPlayer.isPlaying() || mCurrentStatus == STATUS_PAUSE) {
                        gestureType = GESTURE_MODIFY_PROGRESS;//左右滑动改变进度
                    }
                } else {//纵向位移大于横向位移，按按下位置区分
                    int width = mScreenWidth / 3;
                    Log.d(TAG, "width= " + width + " , width * 2=" + width * 2);
                    if (this.startX < width) {
                        gestureType = GESTURE_MODIFY_BRIGHTNESS;//左侧上下滑动改变亮度
                    } else if (this.startX >= width && this.startX < width * 2) {
                        gestureType = GESTURE_MODIFY_STEREO;//中间上下滑动改变立体度
                    } else if (this.startX >= width * 2) {
                        gestureType = GESTURE_MODIFY_VOLUME;//右侧上下滑动改变声音
                    }
                }
            }
        }
    }

    /**
     * With no gesture the touch counts as a tap that toggles the bars, and it returns before
     * scheduling the overlay hide. Brightness and stereo commit their previewed levels as the new
     * bases. Progress seeks by whole 50 px steps from the up position, each step being 1000 ms: dx
     * 260 gives 5 steps, or +5000 ms, capped at mDuration. The overlay then hides after 3 s.
     */
    private void onActionUp(MotionEvent event) {
        Log.d(TAG, "gestureType= " + gestureType);
        switch (gestureType) {
            case GESTURE_TYPE_NONE:
                if (mTitleLayout.getVisibility() == View.VISIBLE) {
                    titleBottomView(false, false);
                } else {
                    titleBottomView(true, false);
                }
                return;
            // Volume was already set on every move, so nothing is left to commit.
            case GESTURE_MODIFY_VOLUME:
                break;
            case GESTURE_MODIFY_BRIGHTNESS:
                mCurrentLight = mNewlight;
                break;
            case GESTURE_MODIFY_PROGRESS:
                float endX = event.getX();
                float startX1 = endX - startX;
                if (Math.abs(startX1) > 50) {
                    int voicePrecent = (int) (startX1 / 50);
                    int newCurrentPostion = mCurrentPostion + voicePrecent * 1000;
                    if (newCurrentPostion > mDuration) {
                        newCurrentPostion = mDuration;
                    }
                    mMediaPlayer.seekTo(newCurrentPostion);
                    mSeekBar.setProgress(newCurrentPostion);
                }
                break;
            case GESTURE_MODIFY_STEREO:
                mCurrentStereo = mNewStereo;
                OpenGLUtils.setStereoValue(PlayVideoBrarelioActivity.this, mGlMediaplayerRender.getStereoValue());
                break;
        }
        mHandler.sendEmptyMessageDelayed(VOICELIGHT_GONE, DISPLAY_VOICELIGHT_TIME);
    }

    /**
     * Scales the vertical offset so a full screen height equals maxVolume units; that unit drives
     * volume, brightness and stereo alike, and anything under one unit is ignored. With a height
     * of 1080, maxVolume 15 and dy -216, the value is -3; the update methods subtract it, so
     * swiping up raises each setting. Horizontal moves only update the preview here, clamped to
     * 0..mDuration; the real seek happens in onActionUp.
     */
    private void updateSetting(float startY1, float startX1) {
        //控制声音幅度  //控制亮度幅度//控制立体度幅度
        final float manhattanY = startY1 / mScreenHeight * maxVolume;
        if (Math.abs(manhattanY) >= 1) {
            if (gestureType == GESTURE_MODIFY_VOLUME) {
                updateVoice(manhattanY);
            } else if (gestureType == GESTURE_MODIFY_BRIGHTNESS) {
                updateLight(manhattanY);
            } else if (gestureType == GESTURE_MODIFY_STEREO) {
                updateStereo(manhattanY);
            }
        }
        //控制进度幅度
        if (gestureType == GESTURE_MODIFY_PROGRESS) {
            if (Math.abs(startX1) > 50) {
                int voicePrecent = (int) (startX1 / 50);
                long newCurrentPostion = mCurrentPostion + voicePrecent * 1000;
                if (newCurrentPostion < 0) {
                    newCurrentPostion = 0;
                } else if (newCurrentPostion > mDuration) {
                    newCurrentPostion = mDuration;
                }
                updateProgresFast(newCurrentPostion, startX1 > 0);
            }

        }
    }

    /**
     * Moves the level from the committed base: a base of 10 and an input of -3.4 give (int) -3, so
     * level 13, and setStereo sends 0.003 to the renderer. Both the preview level and the applied
     * level are clamped to 0..20.
     */
    private void updateStereo(float volumePrecent) {
        int newStereo = mCurrentStereo - (int) volumePrecent;
        mNewStereo = Math.max(MIN_STEREO_LEVEL, Math.min(MAX_STEREO_LEVEL, newStereo));
        if (newStereo >= MAX_STEREO_LEVEL) {
            setStereo(MAX_STEREO_LEVEL);
        } else if (newStereo <= MIN_STEREO_LEVEL) {
            setStereo(MIN_STEREO_LEVEL);
        } else {
            setStereo(newStereo);
        }
    }

    /**
     * Levels 1 to 9 map to a brightness of level * 25, levels of 10 or more map to 250, and levels
     * of 0 or less map to 4. A base of 5 and an input of -2.7 give level 7, so 175 / 255 is about
     * 0.686 window brightness. mNewlight holds the clamped level that onActionUp commits.
     */
    private void updateLight(float manhattanY) {
        int newLight = mCurrentLight - (int) manhattanY;
        mNewlight = newLight;
        if (newLight >= 10) {
            newLight = 10;
            lightint = 250;
            mNewlight = 10;
            setLight(PlayVideoBrarelioActivity.this, newLight, 250);
        } else if (newLight < 10 && newLight > 0) {
            lightint = newLight * 25;
            setLight(PlayVideoBrarelioActivity.this, newLight, lightint);
        } else if (mNewlight <= 0) {
            lightint = 4;
            mNewlight = 0;
            setLight(PlayVideoBrarelioActivity.this, 0, 4);
        }
    }

    /**
     * Moves from the volume read at touch-down and clamps the result to 0..maxVolume before
     * applying it.
     */
    private void updateVoice(float volumePrecent) {
        int newVolume = mCurrentVolume - (int) volumePrecent;
        if (newVolume >= maxVolume) {
            updateVoice(maxVolume, false);
        } else if (newVolume <= 0) {
            updateVoice(0, false);
        } else {
            updateVoice(newVolume, false);
        }
    }

    /**
     * 设置SeekBar的进度
     */
    private void setSeekbarProgress(int currentPositon) {
        if (mDuration == 0)
            return;
        //设置进度
        mSeekBar.setProgress(currentPositon);

        final int percent = mBufferingProgress * mDuration / 100;
        mSeekBar.setSecondaryProgress(percent);
    }


    /**
     * 设置屏幕亮度
     *
     * @param activity
     * @param p
     */
    private void setLight(Activity activity, int p, int pv) {
        mVoiceLightLayout.setVisibility(View.VISIBLE);
        mVoiceLightImg.setImageResource(R.mipmap.lighticon);
        mVoiceLightName.setText(getResources().getString(R.string.brightness));

        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        float f = Float.valueOf(pv);
        f = f * (1f / 255f);
        layoutParams.screenBrightness = f;
        activity.getWindow().setAttributes(layoutParams);

        mVoiceLightValue.setText("" + p);
    }

    /**
     * 获取屏幕当前亮度
     *
     * @return
     */
    private int getScreenBrightness() {
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    //设置音量，是否是静音状态
    private void updateVoice(int newVolume, boolean isSilence) {
        mVoiceLightLayout.setVisibility(View.VISIBLE);
        mVoiceLightImg.setImageResource(R.mipmap.voiceicon);
        mVoiceLightName.setText(getResources().getString(R.string.volume));
        if (isSilence) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            mVoiceLightValue.setText("" + newVolume);
        }
    }

    /**
     * Level 10 sends 0; other levels send (level - 10) * 0.001, so 0 gives -0.01 and 20 gives
     * 0.01. initData uses the inverse of this mapping.
     */
    private void setStereo(int level) {
        mVoiceLightLayout.setVisibility(View.VISIBLE);
        mVoiceLightImg.setImageResource(R.mipmap.stereoicon);
        mVoiceLightName.setText(getString(R.string.stereo));
        mVoiceLightValue.setText("" + level);
        if (level == 10) {
            mGlMediaplayerRender.setStereoValue(0.0f);
        } else {
            mGlMediaplayerRender.setStereoValue((float) ((level - 10) * 0.001));
        }
    }

    /**
     * Runs on the main thread and hands NetUtils.getNetSpeed to the diskIO executor, which posts
     * the text back as a SHOW_DOWNLOAD_SPEED message. It reposts itself every second until
     * hideProgressBar or releaseTask removes it. The handler is copied to a local so the
     * background runnable uses the handler captured when it was scheduled, not the field that
     * releaseTask sets to null.
     */
    private Runnable mSpeedTask = new Runnable() {
        @Override
        public void run() {
            final VideoHandler handler = mHandler;
            ExecutorManager.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    String netSpeed = NetUtils.getNetSpeed(PlayVideoBrarelioActivity.this.getApplicationInfo());
                    Message message = handler.obtainMessage();
                    message.what = SHOW_DOWNLOAD_SPEED;
                    message.obj = netSpeed;
                    handler.sendMessage(message);
                }
            });
            mHandler.postDelayed(mSpeedTask, 1000);
        }
    };

    /**
     * The 2D/3D branch compares against the button's current text, so the text set in the layout
     * must be exactly "2D" or "3D". A click on "2D" sets mPlay2DFlag to 1 and shows "3D". The back
     * button returns the current position as a long extra.
     */
    @Override
    public void onClick(View v) {
        //buttom 点击事件
        int id = v.getId();
        if (id == R.id.change_image) {
            if (mGlMediaplayerRender.mDisVideoValue == 1.0f) {
                mGlMediaplayerRender.mDisVideoValue = 0.0f;
            } else {
                mGlMediaplayerRender.mDisVideoValue = 1.0f;
            }
        } else if (id == R.id.change_2d) {
            if (m2D3DButton.getText().equals("2D")) {
                m2D3DButton.setText("3D");
                mGlMediaplayerRender.mPlay2DFlag = 1.0f;
            } else if (m2D3DButton.getText().equals("3D")) {
                m2D3DButton.setText("2D");
                mGlMediaplayerRender.mPlay2DFlag = 0.0f;
            }
        } else if (id == R.id.movie_backbtn) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            Intent intent = new Intent();
            //记录时间
            intent.putExtra("recordtime", (long) mMediaPlayer.getCurrentPosition());
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.movie_playbtn) {
            playMethod();
        }

    }

    /**
     * 底部顶部信息条
     *
     * @param isShow
     * @param isFirst 是否首次播放第一个视频
     */
    private void titleBottomView(boolean isShow, boolean isFirst) {
        if (isShow) {
            mHandler.removeMessages(TITLEBOTTOM_GONE);
            postUpdateProgress();
            m2D3DButton.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            if (isFirst) {
                mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, FIRST_DISPLAY_TITLEBOTTON_TIME);
            } else {
                mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
            }
        } else {
            m2D3DButton.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            removeUpdateProgress();
        }

    }

    /**
     * 播放或暂停
     */
    private void playMethod() {
        // Chooses by the player's own isPlaying state rather than by mCurrentStatus.
        if (mMediaPlayer.isPlaying()) {
            pauseVideo();
        } else {
            startVideo();
        }
    }

    /**
     * 播放视频
     */
    private void startVideo() {
        // The pending hide is removed before a new one is scheduled, so only one countdown is ever
        // active.
        mHandler.removeMessages(TITLEBOTTOM_GONE);
        mMediaPlayer.start();
        mPlayPauseBtn.setImageResource(R.mipmap.whitepausebtn1);
        mCurrentStatus = STATUS_PLAYING;
        postUpdateProgress();
        mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
    }

    /**
     * 暂停
     */
    private void pauseVideo() {
        mHandler.removeMessages(TITLEBOTTOM_GONE);
        mMediaPlayer.pause();
        mPlayPauseBtn.setImageResource(R.mipmap.whiteplaybtn1);
        mCurrentStatus = STATUS_PAUSE;
        mHandler.sendEmptyMessageDelayed(TITLEBOTTOM_GONE, DISPLAY_TITLEBOTTON_TIME);
    }

    /**
     * Ends when the player is not playing, by not reposting itself; titleBottomView, startVideo
     * and a seek bar release start it again.
     */
    Runnable updateProgressThread = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int currentPosition = mMediaPlayer.getCurrentPosition();
                //位置仍停在记录时间时不刷新进度
                if (mRecordTime == 0 || mRecordTime != currentPosition) {
                    setSeekbarProgress(currentPosition);
                }
                mHandler.postDelayed(updateProgressThread, 500);
            }
        }
    };

    /**
     * GLSurfaceView must be resumed and paused along with the activity. Only on a return after
     * onPause does playback restart, and only if it was running, with the bars shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
        }
        if (isOnpause == 1) {
            if (mCurrentStatus == STATUS_PLAYING) {
                mMediaPlayer.start();
            }
            titleBottomView(true, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnpause = 1;
        removeUpdateProgress();
        Log.d(TAG, "------pause--");
        // If the user had paused, mCurrentStatus stays STATUS_PAUSE and onResume leaves the video
        // paused.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mCurrentStatus = STATUS_PLAYING;
            mMediaPlayer.pause();
        }
        mGlSurfaceView.onPause();
    }

    @Override
    public void onStart() {
        //获取声音控制权
        AudioManager AM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Takes transient audio focus with no listener; onStop gives it back, also with a null
        // listener.
        AM.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onStart();
    }

    @Override
    protected void onStop() {
        removeUpdateProgress();
        Log.d(TAG, "-----onstop--");
        AudioManager AM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AM.abandonAudioFocus(null);
        super.onStop();
    }

    /**
     * 保存当前播放时间，activity重建后从该时间继续播放
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A position of 0 means the player has not reached playback yet since a recreation, so the
        // earlier saved time is kept. If 42000 was saved and the screen rotates again before
        // preparation, 42000 is written again rather than 0.
        long time = mMediaPlayer.getCurrentPosition();
        if (time == 0) {
            if (mSaveRecordTime != 0) {
                time = mSaveRecordTime;
            }
        }
        Log.i(TAG, "onSaveInstanceState time=" + time);
        outState.putInt("record_time", (int) time);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "---destroy--");
        // Handler callbacks are removed before the player is released, so no queued progress or
        // speed task touches it afterwards.
        releaseTask();
        releaseMediaPlayer();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void releaseTask() {
        mHandler.removeCallbacks(updateProgressThread);
        mHandler.removeCallbacks(mSpeedTask);
        mHandler = null;
    }

    // 防止内存泄露 通过静态内部类和弱引用的方式
    private static class VideoHandler extends Handler {
        private WeakReference<PlayVideoBrarelioActivity> mWeakReference;

        private VideoHandler(PlayVideoBrarelioActivity playVideoActivity) {
            mWeakReference = new WeakReference<>(playVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayVideoBrarelioActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case TITLEBOTTOM_GONE:
                    activity.titleBottomView(false, false);
                    break;
                case VOICELIGHT_GONE:
                    activity.mVoiceLightLayout.setVisibility(View.GONE);
                    activity.mProgresFastLayout.setVisibility(View.GONE);
                    break;
                case SHOW_DOWNLOAD_SPEED:
                    String string = (String) msg.obj;
                    activity.mTvSpeed.setText(string);
                    break;
            }
        }
    }

    private void preparedInit() {
        // Also stops the speed polling, which only runs while the spinner is up.
        hideProgressBar();

        if (mMediaPlayer != null) {
            //播放时长
            mDuration = mMediaPlayer.getDuration();
        }
        mTotaltime.setText(formatTime(mDuration));
        mSeekBar.setMax(mDuration);
        // Seeks to the saved or requested position; when mRecordTime is 0, playback stays at the
        // start.
        mMediaPlayer.seekTo(mRecordTime);
        titleBottomView(true, true);
    }

    //将毫秒数转换为**:**:**格式
    public String formatTime(long time) {
        String min, hour, sec;
        long allSeconds = time / 1000;
        long second = allSeconds % 60;
        long allMinutes = allSeconds / 60;
        long minute = allMinutes % 60;
        long allHour = allMinutes / 60;
        if (second <= 9) {
            sec = "0" + second;
        } else {
            sec = "" + second;
        }
        if (minute <= 9) {
            min = "0" + minute;
        } else {
            min = "" + minute;
        }
        if (allHour <= 9) {
            hour = "0" + allHour;
        } else {
            hour = allHour + "";
        }
        // hour is a String, so adding the ':' chars concatenates text rather than adding char
        // codes.
        return hour + ':' + min + ':' + sec;
    }

    /**
     * The arrow shows the direction of the drag, and the text reads "target / total" in HH:MM:SS.
     */
    private void updateProgresFast(long newCurrentPostion, boolean bForward) {
        mProgresFastLayout.setVisibility(View.VISIBLE);
        if (bForward) {
            mFastImg.setImageResource(R.mipmap.progress_right);
        } else {
            mFastImg.setImageResource(R.mipmap.progress_left);
        }
        String time = formatTime(newCurrentPostion) + " / " + formatTime(mDuration);
        mFastText.setText(time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Returns the position as an int extra and finishes, but still passes the key to
            // super.
            intent.putExtra("recordtime", mMediaPlayer.getCurrentPosition());
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
