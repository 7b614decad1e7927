/*
 * Fills PhoneRegisterActivity's annotated view fields from its layout and sends clicks on the
 * picture code image, the agreement link and the privacy link to onViewClicked. It keeps those
 * three clicked views so that unbind can remove their listeners; unbind then clears every field
 * and may run only once.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class PhoneRegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneRegisterActivity target;

  private View ivImageCodeView;

  private View tvAgreementView;

  private View tvPrivacyView;

  public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
    // The activity form looks views up in the activity's own window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time rather than later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.toggleBtnShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd, "field 'toggleBtnShowPwd'", ToggleButton.class);
    target.tvSwitchMail = Utils.findRequiredViewAsType(source, R.id.tv_switch_mail, "field 'tvSwitchMail'", TextView.class);
    target.cbSelectAgreement = Utils.findRequiredViewAsType(source, R.id.cb_select_agreement, "field 'cbSelectAgreement'", CheckBox.class);
    // The image is both a field and a click source, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onViewClicked'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    ivImageCodeView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so one quick
    // double tap does not fetch two picture codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    // The agreement and privacy links have no field; only their views are kept, so their listeners
    // can be cleared.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRegisterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnRegister = null;
    target.tvGetCode = null;
    target.toggleBtnShowPwd = null;
    target.tvSwitchMail = null;
    target.cbSelectAgreement = null;
    target.ivImageCode = null;
    target.etImageCode = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    ivImageCodeView.setOnClickListener(null);
    ivImageCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;

    super.unbind();
  }
}
