/*
 * Holds the ChatUIActivity, assigns its four view fields from the given root and nulls them on
 * unbind. Each lookup is required and typed, so a missing id or wrong widget class fails when
 * binding.
 */
package com.synolor.global.demo.rongim;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class ChatUIActivity_ViewBinding implements Unbinder {
    private ChatUIActivity target;

    public ChatUIActivity_ViewBinding(ChatUIActivity target) {
        // Using the decor view as the root lets every view in the window be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChatUIActivity_ViewBinding(ChatUIActivity target, View source) {
        this.target = target;

        target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
        target.etTarget = Utils.findRequiredViewAsType(source, R.id.et_target, "field 'etTarget'", EditText.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatUIActivity target = this.target;
        // target is cleared first, so unbinding twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSend = null;
        target.etTarget = null;
        target.btnSend = null;
        target.tvMessage = null;
    }
}
