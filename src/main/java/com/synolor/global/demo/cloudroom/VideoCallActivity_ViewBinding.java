/*
 * Looks up VideoCallActivity's call-ID field and call button by resource ID, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.synolor.global.demo.cloudroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class VideoCallActivity_ViewBinding implements Unbinder {
    private VideoCallActivity target;

    public VideoCallActivity_ViewBinding( VideoCallActivity target){
        // With only the activity given, the search covers the window's decor view, which holds the
        // whole activity layout.
        this(target,target.getWindow().getDecorView());
    }

    public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
        this.target = target;
        // If no view has this ID, or it has the wrong type, an exception naming the field is
        // thrown instead of leaving the field null.
        target.etCallId = Utils.findRequiredViewAsType(source,R.id.et_callId,"field 'etCallId'",EditText.class);
        target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
    }

    @Override
    public void unbind() {
        VideoCallActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etCallId = null;
        target.btnCall = null;
    }
}
