/*
 * Binds ExhibitionCategoryActivity's list view to its lvCategory field on construction. The
 * one-argument constructor searches the window's decor view. unbind nulls the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class ExhibitionCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitionCategoryActivity target;

  public ExhibitionCategoryActivity_ViewBinding(ExhibitionCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionCategoryActivity_ViewBinding(ExhibitionCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if lv_category is missing or is not a ListView.
    target.lvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'lvCategory'", ListView.class);
  }

  @Override
  public void unbind() {
    ExhibitionCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCategory = null;

    super.unbind();
  }
}
