/*
 * Binds the profile screen's views to MineActivity's fields and sends taps on ten of them to its
 * single onViewClicked handler. The constructor runs once, after the base binding has bound its
 * own views. It looks each view up by id in the source tree, casts it where a field needs a
 * specific type, and attaches a debouncing click listener that passes on the clicked view. The
 * private View fields keep the clickable views so unbind can detach their listeners later. unbind
 * clears the activity's fields and those listeners once, then hands off to the base class.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

public class MineActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MineActivity target;

  /**
   * These clickable views are held only so unbind can remove their listeners. rlLoginView,
   * ivSettingView and tvExhibitorLoginView have no matching field on the activity.
   */
  private View rlFeedBackView;
  private View rlMyWalletView;
  private View rlPayRecordView;
  private View llStoreView;
  private View llCardView;
  private View llReservationView;
  private View llSignUpView;
  private View rlLoginView;
  private View ivSettingView;
  private View tvExhibitorLoginView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Searches from the window's decor view, so every id below must be reachable from the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    // The base binding runs first, so its views are bound before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view is not a TabBar. A layout change that drops or retypes a view
    // therefore fails here at bind time rather than later.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    // The view is looked up untyped first because it serves both as the RelativeLayout field and
    // as a click source. The quoted text only names the member in the error message.
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack' and method 'onViewClicked'");
    target.rlFeedBack = Utils.castView(view, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
    rlFeedBackView = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the sources
    // apart by the clicked view's id. The debouncing base class drops taps that arrive while an
    // earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'ivPortrait'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'rlMyWallet' and method 'onViewClicked'");
    target.rlMyWallet = Utils.castView(view, R.id.rl_my_wallet, "field 'rlMyWallet'", RelativeLayout.class);
    rlMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_record, "field 'rlPayRecord' and method 'onViewClicked'");
    target.rlPayRecord = Utils.castView(view, R.id.rl_pay_record, "field 'rlPayRecord'", RelativeLayout.class);
    rlPayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store, "field 'llStore' and method 'onViewClicked'");
    target.llStore = Utils.castView(view, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    llStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named llMycard while the id and the stored view use card. The description
    // string carries the field name for error messages.
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llMycard' and method 'onViewClicked'");
    target.llMycard = Utils.castView(view, R.id.ll_card, "field 'llMycard'", LinearLayout.class);
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reservation, "field 'llReservation' and method 'onViewClicked'");
    target.llReservation = Utils.castView(view, R.id.ll_reservation, "field 'llReservation'", LinearLayout.class);
    llReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_up, "field 'llSignUp' and method 'onViewClicked'");
    target.llSignUp = Utils.castView(view, R.id.ll_sign_up, "field 'llSignUp'", LinearLayout.class);
    llSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGreetings = Utils.findRequiredViewAsType(source, R.id.tv_greetings, "field 'tvGreetings'", TextView.class);
    // These three views are bound only for clicks. No activity field receives them, so only the
    // private fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onViewClicked'");
    rlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exhibitor_login, "method 'onViewClicked'");
    tvExhibitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before any other work, so a repeated unbind
    // throws instead of clearing twice.
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets them be collected with the view tree and makes later
    // access fail with a NullPointerException.
    target.tabBar = null;
    target.rlFeedBack = null;
    target.tvname = null;
    target.ivPortrait = null;
    target.tvBalance = null;
    target.rlMyWallet = null;
    target.rlPayRecord = null;
    target.llStore = null;
    target.llMycard = null;
    target.llReservation = null;
    target.llSignUp = null;
    target.tvGreetings = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds the
    // target activity and would otherwise keep it reachable through the view.
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    rlMyWalletView.setOnClickListener(null);
    rlMyWalletView = null;
    rlPayRecordView.setOnClickListener(null);
    rlPayRecordView = null;
    llStoreView.setOnClickListener(null);
    llStoreView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    llReservationView.setOnClickListener(null);
    llReservationView = null;
    llSignUpView.setOnClickListener(null);
    llSignUpView = null;
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvExhibitorLoginView.setOnClickListener(null);
    tvExhibitorLoginView = null;

    // The base class clears its own bindings last, the reverse of the constructor, where it bound
    // first.
    super.unbind();
  }
}
