/*
 * Assigns ChangePhoneActivity's four @BindView fields by id on construction, and nulls them along
 * with the stored target on unbind. The one-argument form searches the window's decor view. Each
 * lookup throws if its id is missing or has the wrong view type.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhoneActivity target;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvAccountType'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A null target means unbind has already run. target is cleared before the fields, so any
    // repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountType = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    super.unbind();
  }
}
