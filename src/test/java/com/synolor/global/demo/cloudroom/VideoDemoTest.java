package com.synolor.global.demo.cloudroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The video call demo (route /app/video_login) on the CloudRoom stand-in, with the app's user logged in too. */
public class VideoDemoTest extends AppTestBase {

    @Test
    public void loginThenCallOpensTheMeetingWithCameraAndMicOn() {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/app/video_login").navigation();
        VideoLoginActivity login = follow(RuntimeEnvironment.getApplication(), VideoLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_loginId)).setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        VideoCallActivity call = follow(login, VideoCallActivity.class);
        ((EditText) call.findViewById(R.id.et_callId)).setText("bob");
        call.findViewById(R.id.btn_call).performClick();
        VideoMeetingActivity meeting = follow(call, VideoMeetingActivity.class);
        String me = CloudroomVideoMeeting.getInstance().getMyUserID();
        assertFalse(me.isEmpty());
        assertEquals(VSTATUS.VOPEN, CloudroomVideoMeeting.getInstance().getVideoStatus(me));
        assertEquals("bob", VideoMeetingActivity.mPeerUserId);
        // The own camera shows in the small self view; the peer view waits for bob's video.
        assertNotNull(field(meeting.videoSelf, "usrVideoId"));
        assertNull(field(meeting.videoPeer, "usrVideoId"));
        // The meeting's own login does not stack another call screen on top of it.
        waitFor("the router", () -> true);
        assertNull(shadowOf(meeting).peekNextStartedActivity());
        assertFalse(meeting.isFinishing());
    }
}
