/*
 * Base for the app's fragments: it inflates and binds a layout the subclass supplies, and runs a
 * one-time lazy load once the fragment is both prepared and visible to the user. onActivityCreated
 * marks the fragment prepared and setUserVisibleHint reports visibility, and each then calls
 * lazyLoad, which fires onLazyLoad only when both hold and it has not fired yet. onDestroyView
 * clears those flags, so a recreated view loads again. Subclasses share page for paging and Mode
 * to tell a first load, a refresh and a load-more apart.
 */
package com.synolor.global.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synolor.global.util.LogUtil;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    private Unbinder unbinder;
    protected int page = 1;
    protected boolean isLazyLoaded = false; // 是否执行了懒加载

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero layout id means the subclass supplies no layout, so no binding is made and
        // unbinder stays null.
        if (provideRootLayout() != 0) {
            View view = inflater.inflate(provideRootLayout(), container, false);
            unbinder = ButterKnife.bind(this, view);
            return view;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    private boolean isPrepared = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before lazyLoad so that a fragment already visible loads here; a visibility hint
        // that arrived earlier found isPrepared false and did nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
            lazyLoad();
        } else {
            onUnVisible();
        }
    }

    protected void onUnVisible() {
        LogUtil.e(getClass().getSimpleName() + " onUnVisible");
    }

    protected void onVisible() {
        LogUtil.e(getClass().getSimpleName() + " visible");
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        // Once isLazyLoaded is set, later calls skip onLazyLoad and go to stopLoad, until
        // onDestroyView clears the flag.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            showFirstLoading();
            onLazyLoad();
            isLazyLoaded = true;
        } else if (isLazyLoaded) {
            stopLoad();
        }
    }

    /**
     * 在onLazyLoad前让加载动画显示出来
     */
    protected void showFirstLoading() {
        LogUtil.i("第一次可见时show全局loading");
    }

    protected void stopLoad() {
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    protected void onLazyLoad() {
        Log.e(TAG, getClass().getSimpleName() + " onLazyLoad");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        isPrepared = false;
        isLazyLoaded = false;
    }

    protected int provideRootLayout() {
        return 0;
    }

    public enum Mode {
        INIT, // 初始状态
        REFRESH, // 下拉刷新
        MORE // 上拉加载
    }
}
