/*
 * A RelativeLayout that inflates the exhibitor tab bar layout into itself, binds it with
 * ButterKnife, and holds a listener whose callback takes a view and a tab index.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.synolor.global.R;

public class ExhibitorTabBar extends RelativeLayout {

  /**
   * Tab indices 0 to 3 in the order exhibition, chat, favorites, profile, for use as the index
   * argument of OnTabChangeListener.setOnTab.
   */
  public static final int TAB_EXHIBITION = 0;
  public static final int TAB_CHAT = 1;
  public static final int TAB_FAVORITES = 2;
  public static final int TAB_PROFILE = 3;

  Context mContext;

  public ExhibitorTabBar(Context context) {
    super(context);
    mContext = context;
    initView();
  }

  public ExhibitorTabBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  public ExhibitorTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
  }

  private void initView() {
    // Every constructor ends here, so the layout is inflated whichever constructor the system
    // uses.
    inflate(getContext(), R.layout.layout_exhibitor_tab_bar, this);
    ButterKnife.bind(this);
  }

  public ExhibitorTabBar.OnTabChangeListener onTabChangeListener;

  public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
    this.onTabChangeListener = onTabChangeListener;
  }

  public void refresh() {

  }

  public interface OnTabChangeListener {
    void setOnTab(View view, int index);
  }

}
