// Stand-in for the CloudRoom video SDK's manager: in-process login, meeting creation and calls, reported to the registered callbacks.
package com.cloudroom.cloudroomvideosdk;

import android.text.TextUtils;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudroomVideoMgr {
    private static final CloudroomVideoMgr INSTANCE = new CloudroomVideoMgr();
    private final List<CRMgrCallback> callbacks = new ArrayList<>();
    private String userId;
    private int lastMeetId = 10000;
    private int lastCallId;

    public static CloudroomVideoMgr getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CRMgrCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(CRMgrCallback callback) {
        callbacks.remove(callback);
    }

    /** The logged-in account, or null. */
    String getUserId() {
        return userId;
    }

    /**
     * Any non-empty privAcnt succeeds at once in this stub, with authAcnt and authPswd ignored;
     * the SDK checks the account with its server and reports the result later.
     */
    public void login(LoginDat dat, String cookie) {
        if (TextUtils.isEmpty(dat.privAcnt)) {
            for (CRMgrCallback cb : new ArrayList<>(callbacks)) {
                cb.loginFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_PARAM_ERROR, "empty account");
            }
            return;
        }
        userId = dat.privAcnt;
        for (CRMgrCallback cb : new ArrayList<>(callbacks)) {
            cb.loginSuccess(userId, dat.nickName);
        }
    }

    public void logout() {
        userId = null;
    }

    public void createMeeting(String subject, boolean onlyAudio) {
        for (CRMgrCallback cb : new ArrayList<>(callbacks)) {
            if (userId == null) {
                cb.createMeetingFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR, subject);
            } else {
                cb.createMeetingSuccess(new MeetInfo(lastMeetId + 1, ""), subject);
            }
        }
        if (userId != null) {
            lastMeetId++;
        }
    }

    /** The callee is simulated: it answers at once, so a placed call is reported accepted. */
    public void call(String calleeID, MeetInfo meetInfo, String usrExtDat, String cookie) {
        String callId = "call" + (++lastCallId);
        CRVIDEOSDK_ERR_DEF err = userId == null ? CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR
                : TextUtils.isEmpty(calleeID) ? CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_PARAM_ERROR : null;
        for (CRMgrCallback cb : new ArrayList<>(callbacks)) {
            if (err != null) {
                cb.callFail(callId, err, cookie);
            } else {
                cb.callSuccess(callId, cookie);
            }
        }
        if (err == null) {
            for (CRMgrCallback cb : new ArrayList<>(callbacks)) {
                cb.notifyCallAccepted(callId, meetInfo, usrExtDat);
            }
        }
    }

    public void acceptCall(String callID, MeetInfo meetInfo, String cookie) {
        for (CRMgrCallback cb : new ArrayList<>(callbacks)) {
            if (userId == null) {
                cb.acceptCallFail(callID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR, cookie);
            } else {
                cb.acceptCallSuccess(callID, cookie);
            }
        }
    }
}
