/*
 * A ScrollView that forwards each change in scroll position to one optional listener, so a caller
 * can react to the offsets without subclassing. The superclass handles the change first, and the
 * listener is called after it.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollChangedScrollView extends ScrollView {
    public ScrollChangedScrollView(Context context) {
        super(context);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops forwarding.
     */
    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passes this view, then the new horizontal and vertical offsets, then the previous
            // ones, all in pixels.
            scrollViewListener.onScrollChange(this, x, y, oldx, oldy);
        }
    }



    public interface ScrollViewListener {

        void onScrollChange(View scrollView, int x, int y, int oldx, int oldy);

    }


}
