/*
 * Connects the six LiveActivity view fields to their layout views by id after the base binding
 * runs, and nulls them again on unbind.
 */
package com.synolor.global.ui.activity.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class LiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveActivity target;

  public LiveActivity_ViewBinding(LiveActivity target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field name is used in the
    // error when one is missing.
    target.btnlike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnlike'", Button.class);
    target.btnsend = Utils.findRequiredViewAsType(source, R.id.btn_sendtext, "field 'btnsend'", Button.class);
    target.tvexhibit = Utils.findRequiredViewAsType(source, R.id.tv_exhibit_name, "field 'tvexhibit'", TextView.class);
    target.ivexit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivexit'", ImageView.class);
    target.ettext = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'ettext'", EditText.class);
    target.recyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.re_text, "field 'recyclerViewMessage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnlike = null;
    target.btnsend = null;
    target.tvexhibit = null;
    target.ivexit = null;
    target.ettext = null;
    target.recyclerViewMessage = null;

    // The fields are nulled before the base class unbinds its own bindings.
    super.unbind();
  }
}
