/*
 * Keeps this pull-to-refresh layout from taking horizontal swipes meant for a nested pager.
 * onInterceptTouchEvent records where a gesture starts. Once a move is mostly sideways and past
 * the touch slop, it stops intercepting for the rest of that gesture. Otherwise the decision goes
 * to SwipeRefreshLayout.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 说明：解决嵌套ViewPager时横向滑动被下拉刷新拦截的问题
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Touch-down position of the current gesture; move distances are measured from here.
     */
    private float startX, startY;

    /** 当前viewPager是否正在被拖拽**/
    private boolean mIsVpDragger;

    /**
     * Distance in pixels a finger must travel before a move counts as a drag, taken from the
     * system ViewConfiguration for this context.
     */
    private final int mTouchSlop;


    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // 初始化标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture belongs to the pager, later moves return false without
                // re-measuring, so drifting vertically cannot start a refresh mid-swipe.
                if (mIsVpDragger) {
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，那么将事件交给viewPager处理。
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the flag when the gesture ends, so the next ACTION_DOWN starts undecided.
                mIsVpDragger = false;
                break;
        }
        // 事件交给SwipeRefreshLayout处理
        return super.onInterceptTouchEvent(event);
    }

}
