/*
 * Binds FavoritesActivity's six view fields to the views with the matching ids, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one accepts any root view and lets the superclass bind first. Each lookup is required, so a
 * missing id or a wrong view type fails the binding instead of leaving a null field.
 */
package com.synolor.global.ui.activity.favorites;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.NoLoginView;
import com.synolor.global.ui.view.TabBar;
import com.google.android.material.tabs.TabLayout;

public class FavoritesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FavoritesActivity target;

    public FavoritesActivity_ViewBinding(FavoritesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
        target.etsearchall = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etsearchall'", EditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewNoLogin = Utils.findRequiredViewAsType(source, R.id.view_no_login, "field 'viewNoLogin'", NoLoginView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FavoritesActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBar = null;
        target.etsearchall = null;
        target.ivBack = null;
        target.tabLayout = null;
        target.viewNoLogin = null;
        target.viewPager = null;

        // This class's fields are cleared before the superclass releases its own bindings.
        super.unbind();
    }
}
