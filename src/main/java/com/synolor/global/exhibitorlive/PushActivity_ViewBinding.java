/*
 * Binds PushActivity's four view fields from a root view and clears them again on unbind. Binding
 * fails fast when a required view is missing or has the wrong type. The one-argument constructor
 * binds from the window's decor view, and the base class binds its own fields first.
 */
package com.synolor.global.exhibitorlive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.exhibitorlive.view.LiveChatView;

public class PushActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PushActivity target;

    public PushActivity_ViewBinding(PushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PushActivity_ViewBinding(PushActivity target, View source) {
        // super runs first so that the base class's bindings exist before these are set.
        super(target, source);

        this.target = target;

        target.tvPushUrl = Utils.findRequiredViewAsType(source, R.id.tv_push_url, "field 'tvPushUrl'", TextView.class);
        target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
        target.btnPush = Utils.findRequiredViewAsType(source, R.id.btn_push, "field 'btnPush'", Button.class);
        target.liveChatView = Utils.findRequiredViewAsType(source, R.id.live_chat_view, "field 'liveChatView'", LiveChatView.class);
    }

    @Override
    public void unbind() {
        PushActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPushUrl = null;
        target.tvLiveStatus = null;
        target.btnPush = null;
        target.liveChatView = null;

        // The base class's bindings are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
