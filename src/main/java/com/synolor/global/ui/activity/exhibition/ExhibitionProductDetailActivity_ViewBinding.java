/*
 * Connects ExhibitionProductDetailActivity's view fields to views in its layout, and sends clicks
 * from eight views to the activity's single onViewClicked method. The one-argument constructor
 * searches the window's decor view; the two-argument constructor does all lookups and listener
 * wiring. unbind reverses that work: it drops the target, nulls every bound field, detaches each
 * click listener and then lets the base class clear its own bindings. A binding can be unbound
 * only once, because a second call finds target already null and throws.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;
import com.youth.banner.Banner;

public class ExhibitionProductDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held from construction until unbind; a null value is how unbind detects that bindings were
   * already cleared.
   */
  private ExhibitionProductDetailActivity target;

  /**
   * These fields keep each clickable view so unbind can remove its listener. For rl_collect,
   * rl_exhibitor_home and tv_title they are the only references, because the activity has no field
   * for them.
   */
  private View ivBackView;

  private View tvEhibitorNameView;

  private View btnLikeView;

  private View tvContactServiceView;

  private View rlBuyView;

  private View rlCollectView;

  private View rlExhibitorHomeView;

  private View tvTitleView;

  public ExhibitionProductDetailActivity_ViewBinding(ExhibitionProductDetailActivity target) {
    // The decor view is the root of the whole window, so lookups find views anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionProductDetailActivity_ViewBinding(final ExhibitionProductDetailActivity target,
      View source) {
    // The base class binds its own views before this class binds the subclass's fields.
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view so the found View can be both stored and given a
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain every id bound here; the quoted text only feeds that error
    // message.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    // Clickable views are looked up once with findRequiredView and then cast separately, so the
    // same View object gets the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener passes the clicked view to onViewClicked, so that method must branch on the
    // view's id; DebouncingOnClickListener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ehibitor_name, "field 'tvEhibitorName' and method 'onViewClicked'");
    target.tvEhibitorName = Utils.castView(view, R.id.tv_ehibitor_name, "field 'tvEhibitorName'", TextView.class);
    tvEhibitorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    // The error text names the field 'btnlike', matching the activity's field spelling rather than
    // the btn_like id.
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnlike' and method 'onViewClicked'");
    target.btnlike = Utils.castView(view, R.id.btn_like, "field 'btnlike'", Button.class);
    btnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWatchesNum = Utils.findRequiredViewAsType(source, R.id.tv_watches, "field 'tvWatchesNum'", TextView.class);
    target.iwatch = Utils.findRequiredViewAsType(source, R.id.im_watch, "field 'iwatch'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_playvideo, "field 'ivPlayVideo'", ImageView.class);
    target.ivdetail = Utils.findRequiredViewAsType(source, R.id.iv_image_detail, "field 'ivdetail'", ImageView.class);
    target.productdetail = Utils.findRequiredViewAsType(source, R.id.tv_product_detail, "field 'productdetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'onViewClicked'");
    target.tvContactService = Utils.castView(view, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    tvContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rlBuy' and method 'onViewClicked'");
    target.rlBuy = Utils.castView(view, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    rlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, because the activity declares no field for rl_collect; the
    // same holds for rl_exhibitor_home and tv_title below.
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'onViewClicked'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exhibitor_home, "method 'onViewClicked'");
    rlExhibitorHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitionProductDetailActivity target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding no longer refers to the
    // activity even though the local copy is still used below.
    this.target = null;

    target.tabBar = null;
    target.productName = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.ivBack = null;
    target.rlTop = null;
    target.tvEhibitorName = null;
    target.tvProductType = null;
    target.btnlike = null;
    target.tvWatchesNum = null;
    target.iwatch = null;
    target.banner = null;
    target.ivPlayVideo = null;
    target.ivdetail = null;
    target.productdetail = null;
    target.tvContactService = null;
    target.rlBuy = null;

    // Removing the listeners cuts the link from each view to the anonymous listener, which holds
    // target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEhibitorNameView.setOnClickListener(null);
    tvEhibitorNameView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    tvContactServiceView.setOnClickListener(null);
    tvContactServiceView = null;
    rlBuyView.setOnClickListener(null);
    rlBuyView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlExhibitorHomeView.setOnClickListener(null);
    rlExhibitorHomeView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;

    // The base class clears its bindings last, mirroring the constructor, where it bound first.
    super.unbind();
  }
}
