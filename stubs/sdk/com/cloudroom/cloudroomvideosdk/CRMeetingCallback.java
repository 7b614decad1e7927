// Stand-in for the CloudRoom video SDK's CRMeetingCallback: meeting events, each a no-op until overridden.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.MixerOutputInfo;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;

public class CRMeetingCallback {
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF errCode) {
    }

    public void meetingDropped() {
    }

    public void meetingStopped() {
    }

    public void audioDevChanged() {
    }

    public void videoDevChanged(String userID) {
    }

    public void userEnterMeeting(String userID) {
    }

    public void userLeftMeeting(String userID) {
    }

    public void micEnergyUpdate(String userID, int energy, int txDelay) {
    }

    public void defVideoChanged(String userID, short videoID) {
    }

    public void videoStatusChanged(String userID, VSTATUS oldStatus, VSTATUS newStatus) {
    }

    public void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus) {
    }

    public void openVideoRslt(String userID, boolean isSucc) {
    }

    public void svrMixerStateChanged(String userID, MIXER_STATE state, CRVIDEOSDK_ERR_DEF errCode) {
    }

    public void svrMixerOutputInfo(MixerOutputInfo info) {
    }
}
