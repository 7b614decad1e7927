/*
 * Assigns the ten view fields of DialogChangeCard by id from a source view, and unbind sets them
 * all back to null so the dialog stops holding its views.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogChangeCard_ViewBinding implements Unbinder {
  private DialogChangeCard target;

  public DialogChangeCard_ViewBinding(DialogChangeCard target) {
    // Uses the window's decor view as the source, so it works only after setContentView has run,
    // as in DialogChangeCard.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public DialogChangeCard_ViewBinding(DialogChangeCard target, View source) {
    this.target = target;

    // A missing id or wrong view type throws with the field name in the message; binding stops at
    // the first failure and leaves earlier fields set.
    target.etcompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etcompany'", EditText.class);
    target.imperson = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'imperson'", ImageView.class);
    target.lycompany = Utils.findRequiredViewAsType(source, R.id.ly_company, "field 'lycompany'", LinearLayout.class);
    target.etperson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etperson'", EditText.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
    target.etmobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etmobile'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
    target.rbPerson = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rbPerson'", RadioButton.class);
    target.rgChoose = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'rgChoose'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DialogChangeCard target = this.target;
    // Guards against a second unbind; the target reference is cleared first, so a repeat call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etcompany = null;
    target.imperson = null;
    target.lycompany = null;
    target.etperson = null;
    target.btnExit = null;
    target.etmobile = null;
    target.btnConfirm = null;
    target.rbCompany = null;
    target.rbPerson = null;
    target.rgChoose = null;
  }
}
