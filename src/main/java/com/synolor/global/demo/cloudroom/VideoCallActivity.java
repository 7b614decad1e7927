/*
 * Places and answers one-to-one video calls through the Cloudroom video manager. Pressing the call
 * button saves the typed peer ID and creates a meeting. When creation succeeds, that saved ID is
 * called with the new meeting's info, and once the peer accepts, the meeting screen opens with the
 * meeting ID and password. An incoming call is accepted at once and opens the same screen. The
 * static VideoMeetingActivity.mPeerUserId is set to the peer on both paths, and the callback only
 * receives events between onCreate and onDestroy.
 */
package com.synolor.global.demo.cloudroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.synolor.global.BaseAppCompatActivity;
import com.synolor.global.R;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SpUtils;

public class VideoCallActivity extends BaseAppCompatActivity {
    private static final String TAG = "VideoCallActivity";
    @BindView(R.id.et_callId)
    EditText etCallId;
    @BindView(R.id.btn_call)
    Button btnCall;
    private boolean isCaller = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        ButterKnife.bind(this);

        // Registered before any button press, so the meeting-creation and call results started
        // from this screen reach mMgrCallback.
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);
        // The default "" means nothing was saved yet, and the field is then left as the layout
        // defines it.
        String callId = SpUtils.getData(mContext,"callId","").toString();
        if(!TextUtils.isEmpty(callId)){
            etCallId.setText(callId);
        }
        btnCall.setOnClickListener(view -> {
            // The input is trimmed, so an ID made only of spaces counts as empty and the click
            // does nothing.
            String callId1 = etCallId.getText().toString().trim();
            if(!TextUtils.isEmpty(callId1)) {
                // Stored for createMeetingSuccess, which calls it, and to prefill the field next time.
                SpUtils.saveData(mContext,"callId",callId1);
                CloudroomVideoMgr.getInstance().createMeeting(callId1, false);
                // On the calling side the peer ID is set here, before the meeting exists; on the
                // answering side notifyCallIn sets it from callerID instead.
                VideoMeetingActivity.mPeerUserId = callId1;
            }
        });
    }

    /**
     * The route extras use the keys "meetID" and "password", and the meeting screen must read
     * those same keys.
     */
    private void enterVideo(int meetID,String pswd){
        ARouter.getInstance().build("/app/video_meeting")
                .withInt("meetID",meetID)
                .withString("password",pswd)
                .navigation();
    }

    private CRMgrCallback mMgrCallback = new CRMgrCallback(){
        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {
            // Losing the connection to the manager closes this screen, whatever call state it was
            // in.
            finish();
        }

        @Override
        public void createMeetingFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {

        }

        @Override
        public void createMeetingSuccess(MeetInfo meetInfo, String s) {
            isCaller = true;
            // The peer ID is read back from preferences rather than from the field, so the callee
            // is the ID saved at click time even if the text has changed since.
            String callId = SpUtils.getData(mContext,"callId","").toString();
            CloudroomVideoMgr.getInstance().call(callId, meetInfo, "", "VideoCallActivity");
        }

        @Override
        public void callSuccess(String s, String s1) {

        }

        @Override
        public void callFail(String s, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s1) {

        }

        @Override
        public void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String detailInfo) {
            LogUtil.e("notifyCallIn callID:" + callID + " callerID:" + callerID + " param:" + detailInfo);
            // The call is accepted without asking the user, and the caller becomes the peer before
            // the meeting screen opens.
            CloudroomVideoMgr.getInstance().acceptCall(callID, meetInfo, "");
            VideoMeetingActivity.mPeerUserId = callerID;
            enterVideo(meetInfo.ID,meetInfo.pswd);
        }

        @Override
        public void notifyCallAccepted(String callID, MeetInfo meetInfo, String s) {
            LogUtil.e("notifyCallAccepted");
            // The caller joins the same meeting it created once the callee accepts.
            enterVideo(meetInfo.ID,meetInfo.pswd);
        }

        @Override
        public void notifyCallRejected(String s, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s1) {

        }

        @Override
        public void acceptCallSuccess(String s, String s1) {

        }

        @Override
        public void acceptCallFail(String s, CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s1) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from delivering events to this destroyed activity.
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
    }
}
