/*
 * Assigns each view field of DialogAppointment from its id in a source view, and clears them again
 * in unbind.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogAppointment_ViewBinding implements Unbinder {
  private DialogAppointment target;

  public DialogAppointment_ViewBinding(DialogAppointment target) {
    // Uses the dialog window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogAppointment_ViewBinding(DialogAppointment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or has another view
    // type, so the layout must hold all six views.
    target.etname = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etname'", EditText.class);
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvendtime'", TextView.class);
    target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvstarttime'", TextView.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etphone'", EditText.class);
    target.btncancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btncancel'", Button.class);
    target.btnmakeappoint = Utils.findRequiredViewAsType(source, R.id.btn_makeappoint, "field 'btnmakeappoint'", Button.class);
  }

  @Override
  public void unbind() {
    DialogAppointment target = this.target;
    // A second unbind throws, because the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etname = null;
    target.tvendtime = null;
    target.tvstarttime = null;
    target.etphone = null;
    target.btncancel = null;
    target.btnmakeappoint = null;
  }
}
