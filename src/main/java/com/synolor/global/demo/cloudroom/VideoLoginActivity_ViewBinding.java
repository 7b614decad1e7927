/*
 * Looks up VideoLoginActivity's login-ID field and its login and logout buttons by resource ID,
 * assigns them to its fields, and sets all of them back to null on unbind.
 */
package com.synolor.global.demo.cloudroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class VideoLoginActivity_ViewBinding implements Unbinder {
    private VideoLoginActivity target;

    public VideoLoginActivity_ViewBinding( VideoLoginActivity target){
        // With only the activity given, views are searched in the window's decor view, which holds
        // the whole activity layout.
        this(target,target.getWindow().getDecorView());
    }

    public VideoLoginActivity_ViewBinding(VideoLoginActivity target, View source) {
        this.target = target;
        // A missing view, or one of the wrong type, makes this throw with the field's name in the
        // message.
        target.etLoginId = Utils.findRequiredViewAsType(source,R.id.et_loginId,"field 'etLoginId'",EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    }

    @Override
    public void unbind() {
        VideoLoginActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etLoginId = null;
        target.btnLogin = null;
        target.btnLogout = null;
    }
}
