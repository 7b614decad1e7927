/*
 * A ViewPager that ignores swipes until setScrollable(true) is called. Both setCurrentItem
 * overloads pass false to the superclass, so every page change jumps without animation.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的viewpager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollable = false;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public NoScrollViewPager(Context context) {
        super(context);

    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 去除页面切换时的滑动翻页效果
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrollable is false, touches are reported as unhandled and the pager's own swipe
        // handling never runs.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch stream with the child views, so the pager never claims
        // it for a swipe.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

}
