/*
 * Runs a two-party video call screen. On creation it reads the stored account names and room
 * number, asks for camera and microphone permission, starts a login, registers the meeting and
 * manager callbacks, and enters the meeting when the room number is positive. Once entry succeeds,
 * mMeetingCallback sends audio to the call stream, starts watching headset plugs, picks a front
 * camera, opens the mic and camera, and applies a video config. Later status callbacks refresh the
 * button images and the two video views. A drop, a stop, a hangup, or the departure of the user in
 * mPeerUserId each leads to exitVideoCall, which unregisters the callbacks, leaves the meeting and
 * finishes the activity.
 */
package com.synolor.global.demo.cloudroom;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.VideoUIView;
import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.MixerOutputInfo;
import com.cloudroom.cloudroomvideosdk.model.Size;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoInfo;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;
import com.synolor.global.BaseAppCompatActivity;
import com.synolor.global.R;
import com.synolor.global.util.DialogUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;

import java.util.ArrayList;

public class VideoMeetingActivity extends BaseAppCompatActivity {

    @BindView(R.id.video_self)
    VideoUIView videoSelf;
    @BindView(R.id.video_peer)
    VideoUIView videoPeer;
    @BindView(R.id.btn_hangup)
    Button btnHangup;
    @BindView(R.id.btn_close_camera)
    Button btnCloseCamera;
    @BindView(R.id.btn_switch_camera)
    Button btnSwitchCamera;
    @BindView(R.id.btn_close_mic)
    Button btnCloseMic;
    /**
     * Static, so one value is shared by every instance; this class only reads it, comparing user
     * ids against it to tell the peer apart from other users.
     */
    public static String mPeerUserId = "";
    /*登录参数*/
    private int meetID;
    private String loginNickName;
    private String loginId;

    /**
     * On a login-state error the manager is logged out; every other login result is only logged.
     */
    private CRMgrCallback mLoginCallback = new CRMgrCallback() {
        @Override
        public void loginSuccess(final String userId, String nickname) {
            LogUtil.e("CRMgrCallback mLoginCallback loginSuccess  " + userId);
        }

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF errCode, String errStr) {
            LogUtil.e("CRMgrCallback mLoginCallback loginFail");
            if (errCode == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
                CloudroomVideoMgr.getInstance().logout();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_meeting);
        ButterKnife.bind(this);
        // Must run before doLogin and enterMeeting, because it fills loginId, loginNickName and
        // meetID; enterMeeting is then called right after login starts, without waiting for
        // loginSuccess.
        initvalue();
        //登录
        doLogin(loginId,loginNickName);

        //注册会议回调
        CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
        //注册管理器回调
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);
        //进入会议
        if (meetID > 0) {
            // Only a room number above zero enters a meeting; without the extra it is 0.
            CloudroomVideoMeeting.getInstance().enterMeeting(meetID, getIntent().getStringExtra("password"), loginId,loginNickName);
        }

        // Runs after ButterKnife.bind because the listeners are set on the bound buttons.
        initListener();
    }

    private void initvalue() {
        // Values missing from preferences come back as empty strings, and those empty strings are
        // passed on to login and enterMeeting.
        loginId = (String) SharedPreferenceUtils.getData(this,"name","");
        loginNickName = (String) SharedPreferenceUtils.getData(this,"nickName","");
        //读取呼叫界面传来的房间号，没有有效房间号时不进入会议
        meetID = getIntent().getIntExtra("meetID", 0);
        // The permission request returns at once, and onCreate goes on to log in and enter the
        // meeting before the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            ArrayList<String> perms = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Missing permissions are collected and requested together with code 1001.
                perms.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                perms.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!perms.isEmpty()) {
                ActivityCompat.requestPermissions(this, perms.toArray(new String[0]), 1001);
            }
        }
    }

    /**
     * Fills a LoginDat with the given account and nickname and a hashed auth password, registers
     * mLoginCallback, then starts the login; its result arrives only through that callback.
     */
    private void doLogin(String privAcnt, String nickName) {
        //密码为32位md5
        String authPswd = MD5Util.MD5("YOUR_AUTH_PASSWORD");
        //设置服务器
        CloudroomVideoSDK.getInstance().setServerAddr("www.cloudroom.com");
        //注册登录回调
        CloudroomVideoMgr.getInstance().registerCallback(mLoginCallback);
        //开发者根据自己服务器返回设置这些值
        LoginDat loginDat = new LoginDat();
        loginDat.nickName = nickName;
        loginDat.privAcnt = privAcnt;
        // 由开发商在管理平台申请
        loginDat.authAcnt = "YOUR_AUTH_ACCOUNT";
        loginDat.authPswd = authPswd;
        //登录
        CloudroomVideoMgr.getInstance().login(loginDat, "server");
    }

    private void initListener() {
        btnHangup.setOnClickListener(view -> exitVideoCall());

        btnSwitchCamera.setOnClickListener(view -> switchCamera());

        // Treats VOPENING like VOPEN, so a tap while the camera is still opening closes it; the
        // button image changes later, through videoStatusChanged.
        btnCloseCamera.setOnClickListener(view -> {
            String userId = CloudroomVideoMeeting.getInstance().getMyUserID();
            VSTATUS status = CloudroomVideoMeeting.getInstance().getVideoStatus(userId);
            if (status == VSTATUS.VOPEN || status == VSTATUS.VOPENING) {
                CloudroomVideoMeeting.getInstance().closeVideo(userId);
            } else {
                CloudroomVideoMeeting.getInstance().openVideo(userId);
            }
        });

        // The same toggle as the camera button, applied to the mic; its image is refreshed through
        // audioStatusChanged.
        btnCloseMic.setOnClickListener(view -> {
            String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
            ASTATUS status = CloudroomVideoMeeting.getInstance().getAudioStatus(myUserID);
            if (status == ASTATUS.AOPEN || status == ASTATUS.AOPENING) {
                CloudroomVideoMeeting.getInstance().closeMic(myUserID);
            } else {
                CloudroomVideoMeeting.getInstance().openMic(myUserID);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes all three callbacks, including the login one that exitVideoCall leaves, and
        // calls exitMeeting again even if exitVideoCall already did.
        super.onDestroy();
        CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(mLoginCallback);
        unwatchHeadset();
        CloudroomVideoMeeting.getInstance().exitMeeting();
    }

    /**
     * Null means no receiver is registered; watchHeadset and unwatchHeadset check it so that each
     * registers or unregisters only once.
     */
    private HeadsetReceiver mHeadsetReceiver = null;

    private CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {

        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF errCode) {
            // A failed entry ends the screen at once, so none of the setup below runs.
            if (errCode != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                exitVideoCall();
                return;
            }
            //音量键控制通话音量
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            //耳机插拔
            watchHeadset();
            //更新Camera按钮
            updateCameraBtn();
            //更新麦克风按钮
            updateMicBtn();
            //默认打开前置摄像头
            String userID = CloudroomVideoMeeting.getInstance().getMyUserID();
            ArrayList<UsrVideoInfo> allVideoInfo = CloudroomVideoMeeting.getInstance().getAllVideoInfo(userID);
            // Only the first camera whose name contains "FRONT" becomes the default; if none
            // matches, the default camera is left unchanged.
            for (UsrVideoInfo usrVideoInfo : allVideoInfo) {
                if (usrVideoInfo.videoName.contains("FRONT")) {
                    CloudroomVideoMeeting.getInstance().setDefaultVideo(userID, usrVideoInfo.videoID);
                    break;
                }
            }
            //默认打开音视频
            CloudroomVideoMeeting.getInstance().openMic(userID);
            CloudroomVideoMeeting.getInstance().openVideo(userID);

            //设置分辨率
            VideoCfg cfg = new VideoCfg();
            // Requests 15 fps at 864x480, with quality bounds 22 and 0x24 (36) and maxbps -1.
            cfg.fps = 15;
            cfg.maxbps = -1;
            cfg.minQuality = 22;
            cfg.maxQuality = 0x24;
            cfg.size = new Size(864, 480);
            CloudroomVideoMeeting.getInstance().setVideoCfg(cfg);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sets the starting output, speaker unless a wired headset is in; after that,
            // HeadsetReceiver keeps it up to date.
            CloudroomVideoMeeting.getInstance().setSpeakerOut(!audioManager.isWiredHeadsetOn());
        }

        @Override
        public void meetingDropped() {
            exitVideoCall();

        }

        @Override
        public void meetingStopped() {
            exitVideoCall();
        }

        @Override
        public void audioDevChanged() {
            super.audioDevChanged();
        }

        @Override
        public void videoDevChanged(String s) {
        }

        @Override
        public void userEnterMeeting(final String userId) {
            // Any user entering re-runs the view assignment, so a newly joined peer gets a view.
            updateWatchVideos();
        }

        @Override
        public void userLeftMeeting(final String userId) {
            // Only the departure of the tracked peer ends the call; other users leaving are
            // ignored.
            if (userId.equals(mPeerUserId)) {
                exitVideoCall();
            }
        }

        @Override
        public void micEnergyUpdate(String userId, int energy, int txDelay) {
            if (CloudroomVideoMeeting.getInstance().getMyUserID().equals(userId)) {
            }
        }

        @Override
        public void defVideoChanged(String userId, short defVideoID) {
            String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
            // Only changes for the peer or for this user affect the two views; the null check
            // guards the equals calls.
            if (userId != null && (userId.equals(mPeerUserId) || userId.equals(myUserID))) {

                updateWatchVideos();
            }
        }

        @Override
        public void videoStatusChanged(String userId,
                                       VSTATUS oldStatus, VSTATUS status) {
            // Runs for every user's change, but it reads only this user's status, so the image
            // stays correct whoever changed.
            updateCameraBtn();
            String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
            if (userId != null && (userId.equals(mPeerUserId) || userId.equals(myUserID))) {
                updateWatchVideos();
            }
        }

        @Override
        public void audioStatusChanged(String userId,
                                       ASTATUS oldStatus, ASTATUS status) {
            updateMicBtn();
        }

        @Override
        public void openVideoRslt(String userId, boolean isSucc) {
            super.openVideoRslt(userId, isSucc);
        }

        @Override
        public void svrMixerStateChanged(String userID, MIXER_STATE mixerState, CRVIDEOSDK_ERR_DEF err) {
        }

        @Override
        public void svrMixerOutputInfo(MixerOutputInfo mixerInfo) {
            LogUtil.e("svrMixerOutputInfo state:" + mixerInfo.state
                + " err:" + mixerInfo.errCode);
        }
    };

    /**
     * Reads the plug broadcast's "state" extra: 1 turns the speaker off, and any other value turns
     * it on; a broadcast without the extra changes nothing.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                CloudroomVideoMeeting.getInstance().setSpeakerOut(state != 1);
            }
        }
    }

    /**
     * Picks icon_mute while the own mic is open or opening, and icon_mute_2 otherwise.
     */
    private void updateMicBtn() {
        String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        ASTATUS status = CloudroomVideoMeeting.getInstance().getAudioStatus(myUserID);
        if (status == ASTATUS.AOPEN || status == ASTATUS.AOPENING) {
            btnCloseMic.setBackgroundResource(R.mipmap.icon_mute);
        } else {
            btnCloseMic.setBackgroundResource(R.mipmap.icon_mute_2);
        }
    }

    /**
     * Sets the camera toggle image from the own video status and then refreshes the switch button,
     * which depends on the same status.
     */
    private void updateCameraBtn() {
        String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        VSTATUS status = CloudroomVideoMeeting.getInstance().getVideoStatus(myUserID);
        if (status == VSTATUS.VOPEN || status == VSTATUS.VOPENING) {
            btnCloseCamera.setBackgroundResource(R.mipmap.icon_close_mic);
        } else {
            btnCloseCamera.setBackgroundResource(R.mipmap.icon_close_mic_2);
        }
        updateCameraSwitchBtn();
    }

    private void updateCameraSwitchBtn() {
        String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        ArrayList<UsrVideoInfo> allVideoInfo = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserID);
        VSTATUS status = CloudroomVideoMeeting.getInstance().getVideoStatus(myUserID);
        // For example, VOPENING with a single camera shows the inactive image, and VOPEN shows the
        // active image whatever the camera count.
        if (status == VSTATUS.VOPEN ||
            (status == VSTATUS.VOPENING && allVideoInfo.size() > 1)) {
            btnSwitchCamera.setBackgroundResource(R.mipmap.icon_switch_camera);
        } else {
            btnSwitchCamera.setBackgroundResource(R.mipmap.icon_switch_camera_2);
        }
    }

    /**
     * Makes the camera after the current default in the list the new default, wrapping round. With
     * ids [1,2,3], current 1 gives 2; current 3 ends the loop with no match after it, so nextVideo
     * stays at index 0 and gives 1. If the current id is not in the list, the first camera is
     * chosen. With one camera or none, nothing happens.
     */
    private void switchCamera() {
        String userId = CloudroomVideoMeeting.getInstance().getMyUserID();
        short curVideoId = CloudroomVideoMeeting.getInstance().getDefaultVideo(userId);
        ArrayList<UsrVideoInfo> allVideos = CloudroomVideoMeeting.getInstance().getAllVideoInfo(userId);
        if (allVideos.size() > 1) {
            UsrVideoInfo nextVideo = allVideos.get(0);
            boolean isNext = false;
            for (UsrVideoInfo usrVideoInfo : allVideos) {
                if (isNext) {
                    nextVideo = usrVideoInfo;
                    break;
                }
                if (usrVideoInfo.videoID == curVideoId) {
                    isNext = true;
                }
            }
            CloudroomVideoMeeting.getInstance().setDefaultVideo(nextVideo.userId, nextVideo.videoID);
        }
    }

    private void watchHeadset() {
        if (mHeadsetReceiver != null) {
            return;
        }
        mHeadsetReceiver = new HeadsetReceiver();

        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
        // Listens for the headset plug broadcast so the speaker setting follows plugging in and
        // unplugging during the call.
        registerReceiver(mHeadsetReceiver, headsetFilter);
    }

    private void unwatchHeadset() {
        if (mHeadsetReceiver == null)
            return;

        unregisterReceiver(mHeadsetReceiver);
        // Cleared so that a later watchHeadset registers again and a repeated unwatch does
        // nothing.
        mHeadsetReceiver = null;
    }

    /**
     * Unregisters the meeting and manager callbacks before exitMeeting, so later events from them
     * no longer reach this activity; the login callback stays registered until onDestroy.
     */
    private void exitVideoCall() {
        CloudroomVideoMeeting.getInstance().getSvrMixerState();
        CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        CloudroomVideoMeeting.getInstance().exitMeeting();
        finish();
    }

    /**
     * A remote hangup shows a single-button dialog and exits only when it is confirmed; a
     * successful local hangup exits at once.
     */
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {

        @Override
        public void notifyCallHungup(String sessionID, String remoteID) {
            LogUtil.e("notifyCallHungup");
            DialogUtil.showDialogSingle(VideoMeetingActivity.this, false, "", "", "通话已挂断", new DialogUtil.DialogCallbackSingle() {
                @Override
                public void confirmCallback() {
                    exitVideoCall();
                }
            });
        }

        @Override
        public void hangupCallSuccess(String sessionID, String remoteID) {
            LogUtil.e("hangupCallSuccess");
            exitVideoCall();
        }
    };

    /**
     * Slot 0 takes this user's video, and slot 1 the first other user's video in the watchable
     * list. If this user appears more than once, the last entry wins. An empty slot passes null to
     * its view.
     */
    private void updateWatchVideos() {
        UsrVideoId[] videoId = {null, null};
        ArrayList<UsrVideoId> watchableVideos = CloudroomVideoMeeting.getInstance().getWatchableVideos();
        String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        for (UsrVideoId usrVideoId : watchableVideos) {
            LogUtil.e("usrVideoId.userId :" + usrVideoId.userId);
            if (usrVideoId.userId.equals(myUserID)) {
                //自己
                videoId[0] = usrVideoId;
            } else {
                if (videoId[1] == null) {
                    videoId[1] = usrVideoId;
                }

            }
        }
        videoSelf.setUsrVideoId(videoId[0]);
        videoPeer.setUsrVideoId(videoId[1]);
    }
}
