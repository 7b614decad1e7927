/*
 * Connects the registration screen's fields to its layout views and routes taps on the captcha
 * image and the two agreement links to onViewClicked. The constructor looks up each view by id and
 * casts it to its field's type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind then nulls every field and passes on to the base binding's cleanup.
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
import com.synolor.global.ui.view.ContainsEmojiEditText;

public class MailRegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MailRegisterActivity target;

  private View ivImageCodeView;

  private View tvAgreementView;

  private View tvPrivacyView;

  public MailRegisterActivity_ViewBinding(MailRegisterActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public MailRegisterActivity_ViewBinding(final MailRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.toggleBtnShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd, "field 'toggleBtnShowPwd'", ToggleButton.class);
    target.tvswitchphone = Utils.findRequiredViewAsType(source, R.id.tv_switch_phone, "field 'tvswitchphone'", TextView.class);
    target.cbSelectAgreement = Utils.findRequiredViewAsType(source, R.id.cb_select_agreement, "field 'cbSelectAgreement'", CheckBox.class);
    // Found and cast in two steps because the same view is both the ivImageCode field and a click
    // source; the description names both for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onViewClicked'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    ivImageCodeView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding them to the screen's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", ContainsEmojiEditText.class);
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
    MailRegisterActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMail = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnRegister = null;
    target.tvGetCode = null;
    target.toggleBtnShowPwd = null;
    target.tvswitchphone = null;
    target.cbSelectAgreement = null;
    target.ivImageCode = null;
    target.etImageCode = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the screen.
    ivImageCodeView.setOnClickListener(null);
    ivImageCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;

    super.unbind();
  }
}
