package com.synolor.global.util.http;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler, delivers the reply on the main thread, and drops it once
 * the activity is destroyed.
 */
public class IoMainTransformer {

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> create(RxAppCompatActivity activity) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<BaseResponse<T>>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
