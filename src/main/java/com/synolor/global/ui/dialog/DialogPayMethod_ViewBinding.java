/*
 * Binds the payment-method dialog's view fields and sends clicks on its three payment rows to the
 * dialog's onViewClicked. Each row is looked up once, stored both in the dialog's field and in a
 * private reference here, and given a debouncing click listener. unbind() nulls the dialog's
 * fields and then uses those private references to detach the listeners, so the references must
 * still be set when it runs. The one-argument constructor searches the dialog window's decor view.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogPayMethod_ViewBinding implements Unbinder {
  private DialogPayMethod target;

  /**
   * Kept so unbind() can detach each listener after it has already nulled the dialog's own fields.
   */
  private View aliPayView;
  private View wechatPayView;
  private View walletPayView;

  public DialogPayMethod_ViewBinding(DialogPayMethod target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogPayMethod_ViewBinding(final DialogPayMethod target, View source) {
    this.target = target;

    View view;
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    // findRequiredView followed by castView keeps the untyped view for attaching the listener. The
    // description names both the field and the method so a lookup error points to both.
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAliPay' and method 'onViewClicked'");
    target.rlAliPay = Utils.castView(view, R.id.rl_alipay, "field 'rlAliPay'", RelativeLayout.class);
    aliPayView = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, so a
    // quick double tap selects the row only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'rlWechatPay' and method 'onViewClicked'");
    target.rlWechatPay = Utils.castView(view, R.id.rl_wechat_pay, "field 'rlWechatPay'", RelativeLayout.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet_pay, "field 'rlWalletPay' and method 'onViewClicked'");
    target.rlWalletPay = Utils.castView(view, R.id.rl_wallet_pay, "field 'rlWalletPay'", RelativeLayout.class);
    walletPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallent_balance, "field 'tvWalletBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogPayMethod target = this.target;
    // A second call finds target null and throws, so unbind() takes effect only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.btnCancel = null;
    target.rlAliPay = null;
    target.rlWechatPay = null;
    target.rlWalletPay = null;
    target.tvCost = null;
    target.tvWalletBalance = null;

    aliPayView.setOnClickListener(null);
    aliPayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    walletPayView.setOnClickListener(null);
    walletPayView = null;
  }
}
