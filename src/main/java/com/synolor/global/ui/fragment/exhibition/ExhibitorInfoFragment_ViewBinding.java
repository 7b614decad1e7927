/*
 * Connects ExhibitorInfoFragment's view fields to the views of its inflated layout by id, and
 * forwards clicks on the live card to onViewClicked. The constructor looks up and casts each
 * required view. unbind nulls those fields and detaches the click listener.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class ExhibitorInfoFragment_ViewBinding implements Unbinder {
  private ExhibitorInfoFragment target;

  /**
   * Kept so unbind can remove the click listener from the live card.
   */
  private View view7f0900ca;

  public ExhibitorInfoFragment_ViewBinding(final ExhibitorInfoFragment target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Throws with the field and method names in the message if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.cv_living, "field 'cvLiviing' and method 'onViewClicked'");
    target.cvLiviing = Utils.castView(view, R.id.cv_living, "field 'cvLiviing'", CardView.class);
    view7f0900ca = view;
    // The debouncing listener keeps a rapid second tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvExhibitName = Utils.findRequiredViewAsType(source, R.id.tv_exhibit_name, "field 'tvExhibitName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvNoIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_no_introduction, "field 'tvNoIntroduction'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ExhibitorInfoFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.cvLiviing = null;
    target.tvExhibitName = null;
    target.tvCompanyName = null;
    target.tvBusiness = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvNoIntroduction = null;
    target.webView = null;

    // Removing the listener drops the card's reference back to the fragment, which the anonymous
    // listener holds through target.
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
  }
}
