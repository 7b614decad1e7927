/*
 * Binds the card editor's four fields to their layout views by id and nulls them again in unbind,
 * which throws if it is called a second time.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class ModifyCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyCardActivity target;

  public ModifyCardActivity_ViewBinding(ModifyCardActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyCardActivity_ViewBinding(ModifyCardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etcompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etcompany'", EditText.class);
    target.lycompany = Utils.findRequiredViewAsType(source, R.id.ly_company, "field 'lycompany'", LinearLayout.class);
    target.etperson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etperson'", EditText.class);
    target.etmobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etmobile'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etcompany = null;
    target.lycompany = null;
    target.etperson = null;
    target.etmobile = null;

    super.unbind();
  }
}
