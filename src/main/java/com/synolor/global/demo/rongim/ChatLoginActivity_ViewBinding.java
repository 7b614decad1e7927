/*
 * Fills and clears the four views that ChatLoginActivity marks with @BindView, after the base
 * binding handles the parent's views. Each lookup is a required one, so a missing id or wrong view
 * type fails at bind time.
 */
package com.synolor.global.demo.rongim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

public class ChatLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChatLoginActivity target;

    public ChatLoginActivity_ViewBinding(ChatLoginActivity target) {
        // Binding against the decor view searches the whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public ChatLoginActivity_ViewBinding(ChatLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvinformation = Utils.findRequiredViewAsType(source, R.id.tv_informtion_chat, "field 'tvinformation'", TextView.class);
        target.tvexhibithome = Utils.findRequiredViewAsType(source, R.id.tv_exhibit_home, "field 'tvexhibithome'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatLoginActivity target = this.target;
        // A second unbind throws; fields are nulled before the base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBar = null;
        target.ivBack = null;
        target.tvinformation = null;
        target.tvexhibithome = null;

        super.unbind();
    }
}
