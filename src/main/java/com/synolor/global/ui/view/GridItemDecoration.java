/*
 * Item spacing for a grid RecyclerView, splitting one gap value between neighbouring columns so
 * that every inner gap equals mSpace. With mIncludeEdge the outer left, right, top and bottom
 * edges also get mSpace; without it only the inner gaps are set.
 */
package com.synolor.global.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

  protected int mSpace = 10;
  private boolean mIncludeEdge = true;

  public GridItemDecoration(int space) {
    super();
    this.mSpace = space;
  }

  public GridItemDecoration(int space, boolean mIncludeEdge) {
    super();
    this.mSpace = space;
    this.mIncludeEdge = mIncludeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // The layout manager is cast, so this decoration works only with a GridLayoutManager.
    GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
    int column = gridLayoutManager.getSpanCount();
    int childPosition = parent.getChildLayoutPosition(view);
    // The column index comes from the layout position, which assumes every item spans one column.
    int itemPosition = childPosition % column;
    // With 5 columns and a space of 12, column 0 gets left 12 and right 2, and column 1 gets left
    // 10, so neighbouring offsets add up to 12 and the outer edges get 12.
    if (mIncludeEdge) {
      //设置item左右间距
      outRect.left = mSpace - mSpace * itemPosition / column;
      outRect.right = mSpace * (itemPosition + 1) / column;
      //设置第一行item的上内边距
      if (childPosition < column) {
        outRect.top = mSpace;
      }
      //设置item的下内边距
      outRect.bottom = mSpace;
    } else {
      // With 5 columns and a space of 12, column 0 gets left 0 and right 10, and column 1 gets
      // left 2 and right 8; only rows after the first get a top gap.
      outRect.left = mSpace * itemPosition / column;
      outRect.right = mSpace - mSpace * (itemPosition + 1) / column;
      if (childPosition >= column) {
        outRect.top = mSpace;
      }
    }
  }
}
