/*
 * Butter Knife binding for LiveChatView: it looks up the message list, the text field and the send
 * button by id and stores them in the view's fields, and unbind sets them back to null.
 */
package com.synolor.global.exhibitorlive.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class LiveChatView_ViewBinding implements Unbinder {
  private LiveChatView target;

  public LiveChatView_ViewBinding(LiveChatView target) {
    // The view itself is the search root, because view_live_chat is inflated as its own children.
    this(target, target);
  }

  public LiveChatView_ViewBinding(LiveChatView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another type, so a layout change shows up at bind time.
    target.recyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.re_text, "field 'recyclerViewMessage'", RecyclerView.class);
    target.ettext = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'ettext'", EditText.class);
    target.btnsend = Utils.findRequiredViewAsType(source, R.id.btn_sendtext, "field 'btnsend'", Button.class);
  }

  @Override
  public void unbind() {
    LiveChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMessage = null;
    target.ettext = null;
    target.btnsend = null;
  }
}
