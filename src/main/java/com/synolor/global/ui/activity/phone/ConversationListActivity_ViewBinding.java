/*
 * Binds ConversationListActivity's tabBar field from the layout on construction and nulls it on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

public class ConversationListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConversationListActivity target;

    public ConversationListActivity_ViewBinding(ConversationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConversationListActivity_ViewBinding(ConversationListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws at bind time if tabBar is missing or is not a TabBar.
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    }

    @Override
    public void unbind() {
        ConversationListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBar = null;

        super.unbind();
    }
}
