/*
 * Connects ProfileActivity's fields and its onViewClicked handler to the views of its layout, and
 * undoes this on unbind. The constructor looks up each required view by id and casts it to the
 * field's declared type. It attaches debounced click listeners to five rows: feedback, wallet, 3D
 * calibration, user agreement and privacy agreement. Each of these listeners calls the same
 * onViewClicked, which tells the rows apart by view id. unbind nulls every field and removes the
 * five listeners, and it may be called only once.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

/**
 * Description : Butter knife binding
 */

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProfileActivity target;

    /**
     * Each of these five fields holds a row that has a click listener. They exist so unbind can
     * detach those listeners; they are not exposed to the activity.
     */
    private View view7f0903b9;
    private View view7f0903bf;
    private View view7f0903aa;
    private View view7f0903d4;
    private View view7f0903c8;

    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // The one-argument form binds against the activity window's decor view, so every id must
        // be found somewhere in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different class.
        // The quoted field name is used in that error message, so a layout change fails here at
        // bind time.
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
        target.rlLoginNone = Utils.findRequiredViewAsType(source, R.id.rl_login_none, "field 'rlLoginNone'", RelativeLayout.class);
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.rl_myinfo = Utils.findRequiredViewAsType(source, R.id.rl_myinfo, "field 'rl_myinfo'", RelativeLayout.class);
        target.llOderAll = Utils.findRequiredViewAsType(source, R.id.ll_order_all, "field 'llOderAll'", LinearLayout.class);
        target.llOderTodo = Utils.findRequiredViewAsType(source, R.id.ll_order_todo, "field 'llOderTodo'", LinearLayout.class);
        target.llOderPaid = Utils.findRequiredViewAsType(source, R.id.ll_order_paid, "field 'llOderPaid'", LinearLayout.class);
        target.llchangeMobile = Utils.findRequiredViewAsType(source, R.id.ll_changemobile, "field 'llchangeMobile'", LinearLayout.class);
        target.llchangeMail = Utils.findRequiredViewAsType(source, R.id.ll_changemail, "field 'llchangeMail'", LinearLayout.class);
        target.rlchangePwd = Utils.findRequiredViewAsType(source, R.id.rl_changepwd, "field 'rlchangePwd'", RelativeLayout.class);
        target.rlchangePwd2 = Utils.findRequiredViewAsType(source, R.id.rl_changepwd2, "field 'rlchangePwd2'", RelativeLayout.class);
        target.ivportrait = Utils.findRequiredViewAsType(source, R.id.iv_profile_portrait, "field 'ivportrait'", ImageView.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        target.rl_nickname2 = Utils.findRequiredViewAsType(source, R.id.rl_nickname2, "field 'rl_nickname2'", RelativeLayout.class);
        target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layoutAbout'", RelativeLayout.class);
        target.layoutContactUs = Utils.findRequiredViewAsType(source, R.id.layout_contact_us, "field 'layoutContactUs'", RelativeLayout.class);
        // This row is both a field and a click target. It is therefore looked up once with
        // findRequiredView and then cast, and the description names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack' and method 'onViewClicked'");
        target.rlFeedBack = Utils.castView(view, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
        view7f0903b9 = view;
        // The debouncing listener turns itself off on a click and turns back on from a runnable
        // posted to the main thread. A fast double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
        target.rlcleancache = Utils.findRequiredViewAsType(source, R.id.rl_cleancache, "field 'rlcleancache'", RelativeLayout.class);
        target.ll_mycard = Utils.findRequiredViewAsType(source, R.id.ll_mycard, "field 'll_mycard'", LinearLayout.class);
        target.tvlogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvlogout'", TextView.class);
        target.tvcachesize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvcachesize'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'rlMyWallet' and method 'onViewClicked'");
        target.rlMyWallet = Utils.castView(view, R.id.rl_my_wallet, "field 'rlMyWallet'", RelativeLayout.class);
        view7f0903bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_calibration_3d, "field 'rlCalibration3d' and method 'onViewClicked'");
        target.rlCalibration3d = Utils.castView(view, R.id.rl_calibration_3d, "field 'rlCalibration3d'", RelativeLayout.class);
        view7f0903aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The agreement rows are click targets only, so no activity field is assigned; the saved
        // view is the only reference to them.
        view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onViewClicked'");
        view7f0903d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_agreement, "method 'onViewClicked'");
        view7f0903c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clearing target first makes a repeated unbind fail fast. Nulling the fields stops the
     * activity from holding onto views after they are released.
     */
    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabBar = null;
        target.rlLoginNone = null;
        target.ll_login = null;
        target.rl_myinfo = null;
        target.llOderAll = null;
        target.llOderTodo = null;
        target.llOderPaid = null;
        target.llchangeMobile = null;
        target.llchangeMail = null;
        target.rlchangePwd = null;
        target.rlchangePwd2 = null;
        target.ivportrait = null;
        target.rl_nickname = null;
        target.rl_nickname2 = null;
        target.layoutAbout = null;
        target.layoutContactUs = null;
        target.rlFeedBack = null;
        target.tvVersion = null;
        target.tvname = null;
        target.rlcleancache = null;
        target.ll_mycard = null;
        target.tvlogout = null;
        target.tvcachesize = null;
        target.tvBalance = null;
        target.rlMyWallet = null;
        target.rlCalibration3d = null;

        // The listeners capture the final target reference, so they are removed from the views as
        // well, not only dropped from these fields.
        view7f0903b9.setOnClickListener(null);
        view7f0903b9 = null;
        view7f0903bf.setOnClickListener(null);
        view7f0903bf = null;
        view7f0903aa.setOnClickListener(null);
        view7f0903aa = null;
        view7f0903d4.setOnClickListener(null);
        view7f0903d4 = null;
        view7f0903c8.setOnClickListener(null);
        view7f0903c8 = null;

        // The base binding is released last, after this class has finished with its own fields.
        super.unbind();
    }
}
