// Stand-in for the CloudRoom video SDK's meeting: in-process meeting state (own camera and mic status, default camera), reported to the registered callbacks.
package com.cloudroom.cloudroomvideosdk;

import android.hardware.Camera;

import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoInfo;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;

import java.util.ArrayList;
import java.util.List;

public class CloudroomVideoMeeting {
    private static final CloudroomVideoMeeting INSTANCE = new CloudroomVideoMeeting();
    private final List<CRMeetingCallback> callbacks = new ArrayList<>();
    private int meetId;
    private String myUserId = "";
    private VSTATUS videoStatus = VSTATUS.VCLOSE;
    private ASTATUS audioStatus = ASTATUS.ACLOSE;
    private short defaultVideo;

    public static CloudroomVideoMeeting getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CRMeetingCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(CRMeetingCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Unlike the SDK, which answers later through enterMeetingRslt, this stub calls every callback
     * before returning and checks only the local login and meetID > 0, ignoring pswd and nickName.
     */
    public void enterMeeting(int meetID, String pswd, String userID, String nickName) {
        String loggedIn = CloudroomVideoMgr.getInstance().getUserId();
        CRVIDEOSDK_ERR_DEF result = loggedIn == null ? CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR
                : meetID <= 0 ? CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_PARAM_ERROR : CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;
        if (result == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            meetId = meetID;
            myUserId = loggedIn;
        }
        for (CRMeetingCallback cb : new ArrayList<>(callbacks)) {
            cb.enterMeetingRslt(result);
        }
    }

    public void exitMeeting() {
        meetId = 0;
        videoStatus = VSTATUS.VCLOSE;
        audioStatus = ASTATUS.ACLOSE;
    }

    public String getMyUserID() {
        return myUserId;
    }

    public VSTATUS getVideoStatus(String userID) {
        return isMe(userID) ? videoStatus : VSTATUS.VCLOSE;
    }

    public ASTATUS getAudioStatus(String userID) {
        return isMe(userID) ? audioStatus : ASTATUS.ACLOSE;
    }

    public void openVideo(String userID) {
        setVideoStatus(userID, VSTATUS.VOPEN);
        for (CRMeetingCallback cb : new ArrayList<>(callbacks)) {
            cb.openVideoRslt(userID, isMe(userID));
        }
    }

    public void closeVideo(String userID) {
        setVideoStatus(userID, VSTATUS.VCLOSE);
    }

    public void openMic(String userID) {
        setAudioStatus(userID, ASTATUS.AOPEN);
    }

    public void closeMic(String userID) {
        setAudioStatus(userID, ASTATUS.ACLOSE);
    }

    /** The cameras of this device for the own user; nobody else's cameras are known. */
    public ArrayList<UsrVideoInfo> getAllVideoInfo(String userID) {
        ArrayList<UsrVideoInfo> list = new ArrayList<>();
        if (isMe(userID)) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                String name = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "FRONT" : "BACK";
                list.add(new UsrVideoInfo(userID, (short) (i + 1), name + " camera " + i));
            }
        }
        return list;
    }

    public void setDefaultVideo(String userID, short videoID) {
        if (isMe(userID)) {
            defaultVideo = videoID;
            for (CRMeetingCallback cb : new ArrayList<>(callbacks)) {
                cb.defVideoChanged(userID, videoID);
            }
        }
    }

    public short getDefaultVideo(String userID) {
        return isMe(userID) ? defaultVideo : 0;
    }

    // No video is encoded nor sound played here, so these two change nothing.
    public void setVideoCfg(VideoCfg cfg) {
    }

    public void setSpeakerOut(boolean speakerOut) {
    }

    /** The open videos in the meeting: only the own user's here. */
    public ArrayList<UsrVideoId> getWatchableVideos() {
        ArrayList<UsrVideoId> list = new ArrayList<>();
        if (meetId > 0 && videoStatus == VSTATUS.VOPEN) {
            list.add(new UsrVideoId(myUserId, defaultVideo));
        }
        return list;
    }

    /**
     * A fixed STOPPED in this stub; the SDK reports the server mixer's current state.
     */
    public MIXER_STATE getSvrMixerState() {
        return MIXER_STATE.STOPPED;
    }

    private boolean isMe(String userID) {
        return meetId > 0 && myUserId.equals(userID);
    }

    private void setVideoStatus(String userID, VSTATUS status) {
        if (!isMe(userID) || videoStatus == status) {
            return;
        }
        VSTATUS old = videoStatus;
        videoStatus = status;
        for (CRMeetingCallback cb : new ArrayList<>(callbacks)) {
            cb.videoStatusChanged(userID, old, status);
        }
    }

    private void setAudioStatus(String userID, ASTATUS status) {
        if (!isMe(userID) || audioStatus == status) {
            return;
        }
        ASTATUS old = audioStatus;
        audioStatus = status;
        for (CRMeetingCallback cb : new ArrayList<>(callbacks)) {
            cb.audioStatusChanged(userID, old, status);
        }
    }
}
