package com.synolor.global.util.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

/**
 * Splits a reply into onSuccess (code "0") and onCodeError (any other code). Errors, including
 * ResultException from the converter, go to onFailure. Callers are anonymous classes inside
 * activities, so no other non-private member may be declared here: it would hide the activity's
 * own (finish, getString, setResult ...).
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public abstract void onSuccess(BaseResponse<T> response);

    public abstract void onCodeError(BaseResponse<T> response);

    /**
     * isNetWorkError is true when the server could not be reached or the connection broke.
     */
    public abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onCodeError(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed", e);
        try {
            onFailure(e, e instanceof IOException);
        } catch (Exception ex) {
            Log.e("BaseObserver", "onFailure threw", ex);
        }
    }

    @Override
    public void onComplete() {
    }
}
