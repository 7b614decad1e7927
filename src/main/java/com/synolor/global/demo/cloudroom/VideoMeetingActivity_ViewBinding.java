/*
 * Fills the activity's six annotated view fields by looking up each id in a root view, and sets
 * them back to null on unbind.
 */
package com.synolor.global.demo.cloudroom;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloudroom.cloudroomvideosdk.VideoUIView;
import com.synolor.global.R;

public class VideoMeetingActivity_ViewBinding implements Unbinder {
  private VideoMeetingActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding, as
   * onCreate does.
   */
  public VideoMeetingActivity_ViewBinding(VideoMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoMeetingActivity_ViewBinding(VideoMeetingActivity target, View source) {
    this.target = target;

    target.videoSelf = Utils.findRequiredViewAsType(source, R.id.video_self, "field 'videoSelf'", VideoUIView.class);
    target.videoPeer = Utils.findRequiredViewAsType(source, R.id.video_peer, "field 'videoPeer'", VideoUIView.class);
    target.btnHangup = Utils.findRequiredViewAsType(source, R.id.btn_hangup, "field 'btnHangup'", Button.class);
    target.btnCloseCamera = Utils.findRequiredViewAsType(source, R.id.btn_close_camera, "field 'btnCloseCamera'", Button.class);
    target.btnSwitchCamera = Utils.findRequiredViewAsType(source, R.id.btn_switch_camera, "field 'btnSwitchCamera'", Button.class);
    target.btnCloseMic = Utils.findRequiredViewAsType(source, R.id.btn_close_mic, "field 'btnCloseMic'", Button.class);
  }

  @Override
  public void unbind() {
    VideoMeetingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSelf = null;
    target.videoPeer = null;
    target.btnHangup = null;
    target.btnCloseCamera = null;
    target.btnSwitchCamera = null;
    target.btnCloseMic = null;
  }
}
