/*
 * Looks up an exhibition on the server and, depending on the reply, opens an exhibition, exhibitor
 * or product page through ARouter. Both lookups read the stored user id and build a request body
 * with the exhibition id and today's date. Each signs the call with a SHA1 of fixed values plus a
 * millisecond timestamp and handles the reply on the main thread. The optional CompleteListener is
 * called through complete() after a navigation, and in findExpoSignState also after an empty
 * result, so a caller can end its own loading state.
 */
package com.synolor.global.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExhibitionHelper {

    /**
     * Taken from App.get() at construction; used for preference reads, toasts and string lookups.
     */
    private Context context;

    public ExhibitionHelper() {
        context = App.get();
    }

    /**
     * Called after this helper has started a navigation, or, in findExpoSignState, after it has
     * reported an empty result; it is not called from onCodeError or onFailure.
     */
    public interface CompleteListener {
        void onComplete();
    }

    /**
     * ticket and user are not part of the request; they are only forwarded as extras to the
     * exhibition page when the lookup returns code "0" with a non-null result.
     */
    public void findExpoById(String expoId, String ticket, String user, CompleteListener completeListener) {

        // An empty default means no stored user, and the userId property is then left out of the
        // body rather than sent blank.
        String userId = (String) SharedPreferenceUtils.getData(context, "userId", "");
        // Milliseconds since the epoch as a decimal string; the same string goes into the
        // signature and into the request, so both must come from this one reading of the clock.
        String timestamp = String.valueOf(new Date().getTime());
        String tid = "YOUR_TID";
        String rand = "YOUR_RAND_SECRET";

        // signature = SHA1(tid + rand + timestamp)
        String unpwd = tid + rand + timestamp;
        String signature = Util.SHA1(unpwd);

        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.addProperty("userId", userId);
        }
        jsonObject.addProperty("expoId", expoId);
        // expoTime is the device's current date in its default time zone, written as four-digit
        // year, two-digit month and two-digit day joined by hyphens.
        jsonObject.addProperty("expoTime", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        LogUtil.d("data==" + jsonObject);

        // The network call runs on the IO scheduler and callbacks are delivered on the main
        // thread, which the Toast calls inside them need.
        BaseRequest.getInstance().getApiService()
                .findExpoById("YOUR_APP_ID", "YOUR_TID", timestamp, signature, "findExpoById", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecExpo>() {
                    @Override
                    public void onSuccess(BaseResponse<RecExpo> response) {
                        // Only a response code equal to the string "0" is handled; any other code
                        // passes through silently and the listener is not called.
                        if ("0".equals(response.getCode())) {
                            RecExpo results = response.getResults();
                            if (results == null) {
                                Toast.makeText(context, "展会信息为空", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                goExhibitionDetailPage(results, ticket, user, completeListener);
                            }
                        }
                    }
                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Sends the same request as findExpoById, then branches on the result's signup flag: with "01"
     * it opens the exhibitor or product detail directly, otherwise it shows a notice and opens the
     * exhibition page with that id attached. exhibitorId wins when both ids are set; when both are
     * empty nothing opens and the listener is not called.
     */
    public void findExpoSignState(String expoId, String exhibitorId, String exhibitId, CompleteListener completeListener) {
        String userId = (String) SharedPreferenceUtils.getData(context, "userId", "");
        String timestamp = String.valueOf(new Date().getTime());
        String tid = "YOUR_TID";
        String rand = "YOUR_RAND_SECRET";

        // signature = SHA1(tid + rand + timestamp)
        String unpwd = tid + rand + timestamp;
        String signature = Util.SHA1(unpwd);

        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.addProperty("userId", userId);
        }
        jsonObject.addProperty("expoId", expoId);
        jsonObject.addProperty("expoTime", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        LogUtil.d("data==" + jsonObject);

        BaseRequest.getInstance().getApiService()
                .findExpoById("YOUR_APP_ID", "YOUR_TID", timestamp, signature, "findExpoById", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecExpo>() {
                    @Override
                    public void onSuccess(BaseResponse<RecExpo> response) {
                        // Unlike findExpoById, the response code is not checked here; only a null
                        // result is treated as empty.
                        RecExpo results = response.getResults();
                        if (results == null) {
                            Toast.makeText(context, context.getString(R.string.exhibition_empty), Toast.LENGTH_LONG).show();
                            complete(completeListener);
                            return;
                        } else {
                            if ("01".equals(results.getSignupFlag())) {
                                if (!TextUtils.isEmpty(exhibitorId)) {
                                    // The route's extra is named exhibitId but carries the
                                    // exhibitor id.
                                    ARouter.getInstance().build("/app/expo_exhibitor_detail").withString("exhibitId", exhibitorId).navigation();
                                    complete(completeListener);
                                } else if (!TextUtils.isEmpty(exhibitId)) {
                                    ARouter.getInstance().build("/app/exhibition_product_detail").withString("productId", exhibitId).navigation();
                                    complete(completeListener);
                                }
                            } else {
                                if (!TextUtils.isEmpty(exhibitorId)) {
                                    Toast.makeText(context, context.getString(R.string.register_exhibitions_exhibitor), Toast.LENGTH_LONG).show();
                                    ARouter.getInstance().build("/app/exhibition_activity").withString("expoId", results.getRowId()).withString("exhibitId", exhibitorId).navigation();
                                    complete(completeListener);
                                } else if (!TextUtils.isEmpty(exhibitId)) {
                                    Toast.makeText(context, context.getString(R.string.register_exhibitions_exhibit), Toast.LENGTH_LONG).show();
                                    ARouter.getInstance().build("/app/exhibition_activity").withString("expoId", results.getRowId()).withString("productId", exhibitId).navigation();
                                    complete(completeListener);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Lets callers pass a null listener.
     */
    private void complete(CompleteListener completeListener) {
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    /**
     * Opens the exhibition page with only its row id, without ticket, user or listener.
     */
    public void goExhibitionDetailPage(RecExpo recExpo) {
        String expoId = recExpo.getRowId();
        ARouter.getInstance().build("/app/exhibition_activity").withString("expoId", expoId).navigation();
    }

    /**
     * Used after a successful findExpoById; ticket and user are passed through unchanged, possibly
     * null, and the listener runs right after navigation() is called.
     */
    public void goExhibitionDetailPage(RecExpo recExpo, String ticket, String user, CompleteListener completeListener) {
        String expoId = recExpo.getRowId();
        ARouter.getInstance().build("/app/exhibition_activity")
                .withString("expoId", expoId)
                .withString("ticket",ticket)
                .withString("user",user)
                .navigation();
        complete(completeListener);
    }

}
