/*
 * ButterKnife's view binding for EmptyViewHolder. The constructor looks up tv_empty_text and
 * assigns it to tvText, and unbind later clears that field.
 */
package com.synolor.global.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewHolder target;

  public EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks tv_empty_text or the view there is not a TextView.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
