// Stand-in for the CloudRoom video SDK's CRMgrCallback: login and call events, each a no-op until overridden.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;

public class CRMgrCallback {
    public void loginSuccess(String userID, String nickName) {
    }

    public void loginFail(CRVIDEOSDK_ERR_DEF errCode, String errStr) {
    }

    public void lineOff(CRVIDEOSDK_ERR_DEF errCode) {
    }

    public void createMeetingSuccess(MeetInfo meetInfo, String cookie) {
    }

    public void createMeetingFail(CRVIDEOSDK_ERR_DEF errCode, String cookie) {
    }

    public void callSuccess(String callID, String cookie) {
    }

    public void callFail(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
    }

    public void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String usrExtDat) {
    }

    public void notifyCallAccepted(String callID, MeetInfo meetInfo, String usrExtDat) {
    }

    public void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF errCode, String usrExtDat) {
    }

    public void acceptCallSuccess(String callID, String cookie) {
    }

    public void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF errCode, String cookie) {
    }

    public void notifyCallHungup(String callID, String usrExtDat) {
    }

    public void hangupCallSuccess(String callID, String cookie) {
    }
}
