/*
 * A ScrollView that takes over a gesture only when a move step is more vertical than horizontal,
 * leaving horizontal swipes to its children.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FScrollView extends ScrollView {
  private float mLastXIntercept = 0;
  private float mLastYIntercept = 0;

  public FScrollView(Context context,
                     AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    float x = ev.getX();
    float y = ev.getY();
    boolean intercepted = false;
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      // DOWN is passed to ScrollView so it can record where the gesture starts, while this method
      // still does not intercept it.
      case MotionEvent.ACTION_DOWN: {
        intercepted = false;
        super.onInterceptTouchEvent(ev);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // The comparison is against the previous event, not the gesture start: a step of dx 3, dy
        // 10 is intercepted, while equal steps are not.
        if (Math.abs(x - mLastXIntercept) < Math.abs(y - mLastYIntercept)) {
          intercepted = true;
        } else {
          intercepted = false;
        }
        break;
      }
      case MotionEvent.ACTION_UP:
        intercepted = false;
        break;
      default:
        break;
    }

    // Updated on every event so that the next MOVE compares against this one.
    mLastXIntercept = x;
    mLastYIntercept = y;
    return intercepted;
  }
}
