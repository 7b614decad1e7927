/*
 * Connects ExhibitionDetailActivity's annotated fields to views found by id under a source view,
 * and routes clicks on five of them to onViewClicked. The constructor assigns every field and
 * attaches a debouncing click listener to each clickable view, keeping those views here so unbind
 * can detach them. unbind clears the activity fields and listeners and then hands over to the base
 * binding; it may run only once per instance.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ExhibitionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ExhibitionDetailActivity target;

    /**
     * Click views are kept so unbind can remove their listeners even after the activity fields are
     * cleared.
     */
    private View cancelView;

    private View detailView;

    private View deleteHistoryView;
    private View backView;
    private View searchAllView;

    public ExhibitionDetailActivity_ViewBinding(ExhibitionDetailActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ExhibitionDetailActivity_ViewBinding(final ExhibitionDetailActivity target, View source) {
        // The base binding runs first; this class then fills the fields declared in
        // ExhibitionDetailActivity.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
        target.etsearchall = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etsearchall'", AppCompatEditText.class);
        View view;
        // tv_cancel both fills a field and takes a click listener, so the view is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // The debouncing listener ignores further clicks, on this or any other such listener,
        // until the main thread has posted back after the first, so a fast double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
        target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_history, "field 'ivDeleteHistory' and method 'onViewClicked'");
        target.ivDeleteHistory = Utils.castView(view, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
        deleteHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.tv_no_login, "field 'tvNoLogin'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        // iv_back and iv_searchall have click handlers only, with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_searchall, "method 'onViewClicked'");
        searchAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExhibitionDetailActivity target = this.target;
        // A second unbind throws here instead of failing later on null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabBar = null;
        target.etsearchall = null;
        target.tvCancel = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.rlHistory = null;
        target.ivDeleteHistory = null;
        target.tvNoLogin = null;
        target.mFlowLayout = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Listeners are removed so these views stop holding references back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;

        detailView.setOnClickListener(null);
        detailView = null;

        deleteHistoryView.setOnClickListener(null);
        deleteHistoryView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchAllView.setOnClickListener(null);
        searchAllView = null;
        // The base unbind runs last, after this class's own references are cleared.
        super.unbind();
    }
}
