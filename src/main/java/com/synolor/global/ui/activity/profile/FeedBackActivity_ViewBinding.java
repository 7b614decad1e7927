/*
 * Butter Knife binding that fills the five @BindView fields of FeedBackActivity from the view tree
 * after the base binding has run, and clears them again in unbind.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.NoLoginView;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Without an explicit source view, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewNoLogin = Utils.findRequiredViewAsType(source, R.id.view_no_login, "field 'viewNoLogin'", NoLoginView.class);
        target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedBack'", LinearLayout.class);
        target.tvInputLength = Utils.findRequiredViewAsType(source, R.id.tv_input_length, "field 'tvInputLength'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // target is cleared first, so a second unbind is detected and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.recyclerView = null;
        target.viewNoLogin = null;
        target.llFeedBack = null;
        target.tvInputLength = null;

        // Own fields are cleared before the base class releases its bindings.
        super.unbind();
    }
}
