/*
 * Connects PersonalInformationActivity's nickname text, avatar image and click handler to views in
 * its layout, and releases them again. The constructor looks up tv_nick_name and person_img, and
 * gives the avatar row and the nickname row debounced listeners that both call onViewClicked.
 * unbind reverses every step and works only once per binding.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

/**
 * Description : Butter knife binding
 */

public class PersonalInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PersonalInformationActivity target;

    private View view7f0901cc;
    private View view7f0901cd;

    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.imperson = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'imperson'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_change_avatar, "method 'onViewClicked'");
        // The view is kept only so that unbind can remove its listener again.
        view7f0901cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_change_nick_name, "method 'onViewClicked'");
        view7f0901cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInformationActivity target = this.target;
        if (target == null) {
            // target is cleared on the first unbind, so a second call throws instead of touching
            // fields that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvNickName = null;
        target.imperson = null;

        view7f0901cc.setOnClickListener(null);
        view7f0901cc = null;
        view7f0901cd.setOnClickListener(null);
        view7f0901cd = null;

        super.unbind();
    }
}
