/*
 * Binds six view fields of ExhibitionSearchActivity to views found in its layout, and none of them
 * gets a click handler. unbind nulls those fields, drops the target and then calls the base class,
 * throwing if the bindings were already cleared.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;
import com.google.android.material.tabs.TabLayout;

public class ExhibitionSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitionSearchActivity target;

  public ExhibitionSearchActivity_ViewBinding(ExhibitionSearchActivity target) {
    // The decor view lets lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionSearchActivity_ViewBinding(ExhibitionSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // provide all six ids.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.etsearchall = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etsearchall'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExhibitionSearchActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.etsearchall = null;
    target.viewPager = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
