/*
 * Drives enrolment in an exhibition. setExhibitionInfo must be called first to load the exhibition
 * id, name, cost and banner data, along with the logged-in user's names. showDialogSubmitExpo then
 * opens the confirmation dialog. On confirm, a free exhibition is enrolled at once through a
 * signed API request, while a paid one switches to the payment-method dialog. Exhibition id,
 * ticket id, name and banner JSON are static and shared by every instance; cost and the user names
 * belong to the instance that was set up.
 */
package com.synolor.global.manager;

import android.content.Context;
import android.widget.Toast;

import com.synolor.global.App;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.ui.dialog.DialogPayMethod;
import com.synolor.global.ui.dialog.DialogSubmitExpo;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EnterNameManager {
    private static String expoId;
    public static String ticketId;
    private static String exhibitionName;
    private String cost;
    private String nickName;
    private String userName;
    private static String bannerImgListJson;

    private Context mContext = App.get();

    /**
     * Resets ticketId to an empty string, so a ticket id assigned elsewhere is only sent if it is
     * set after this call. The user names are snapshots taken from LoginManager now and are not
     * read again when the dialog opens.
     */
    public void setExhibitionInfo(String expoId, String exhibitionName, String costString, String bannerImgListJson) {
        this.expoId = expoId;
        this.exhibitionName = exhibitionName;
        this.cost = costString;
        this.ticketId = "";
        this.bannerImgListJson = bannerImgListJson;

        this.nickName = LoginManager.getInstance().getUserNickName();
        this.userName = LoginManager.getInstance().getUserName();
    }

    public void setCost(String cost) {
        this.cost = cost;
    }


    /**
     * Stores the payer's id, the cost and the exhibition id in shared preferences under the
     * payinfo keys before any choice is made. They are then in place whether the user goes on to
     * pay or enrols for free.
     */
    public void showDialogSubmitExpo(Context context) {
        DialogSubmitExpo dialogSubmitExpo = new DialogSubmitExpo(context);
        dialogSubmitExpo.show();
        dialogSubmitExpo.initValue(cost, exhibitionName, nickName, userName);

        // Falls back to an empty string when no user id is stored.
        String userId = (String) SharedPreferenceUtils.getData(
                context, LoginManager.KEY_USER_ID, "");
        SharedPreferenceUtils.saveData(
                context, "payinfouserId", userId);//传递userId
        SharedPreferenceUtils.saveData(
                context, "payinfocost", cost);

        SharedPreferenceUtils.saveData(
                context, "payinforowId", expoId);

        dialogSubmitExpo.setOnClickListener(new DialogSubmitExpo.OnClickListener() {
            @Override
            public void onExit() {
                dialogSubmitExpo.dismiss();
            }

            @Override
            public void onConfirm() {
                // Only the exact strings "0" and "0.00" count as free. For example, "0.0" or an
                // empty cost takes the payment branch.
                if ("0".equals(cost) || "0.00".equals(cost)) {
                    // Free enrolment sends cost 0.00 with payFlag and type both set to "01". The
                    // submit dialog stays open until the request succeeds.
                    enrollExpo(dialogSubmitExpo, "0.00", expoId, "01", userId, "01");
                } else {
                    dialogSubmitExpo.dismiss();
                    showDialogPayMethod(context);
                }
            }
        });

    }

    /**
     * Both buttons only close the dialog; no enrolment request is sent from here.
     */
    private void showDialogPayMethod(Context context) {

        DialogPayMethod dialogPayMethod = new DialogPayMethod(context);
        dialogPayMethod.setOnClickListener(new DialogPayMethod.OnClickListener() {
            @Override
            public void onExit() {
                dialogPayMethod.dismiss();
            }

            @Override
            public void onConfirm() {
                dialogPayMethod.dismiss();
            }
        });
        dialogPayMethod.show();

    }

    /**
     * The signature is the SHA-1 of app key, app secret and the current time in milliseconds, sent
     * alongside that same time so the server can recompute it. The request runs on the IO
     * scheduler and its callbacks on the main thread, which the toast and the dialog dismissal
     * require.
     */
    private void enrollExpo(DialogSubmitExpo dialogSubmitExpo, String cost, String expoId,
                            String payFlag, String userId, String type) {
        String time = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cost", cost);
        jsonObject.addProperty("expoId", expoId);
        jsonObject.addProperty("payFlag", payFlag);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("type", type);
        // Reads the static ticketId, which setExhibitionInfo clears.
        jsonObject.addProperty("ticketId", ticketId);

        BaseRequest.getInstance().getApiService()
                .enrollExpo("YOUR_APP_ID", "YOUR_APP_KEY", time, sign, "enrollExpo",
                        jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // Uses the application context, so the toast does not depend on the
                        // dialog's context.
                        Toast.makeText(mContext,
                                baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        dialogSubmitExpo.dismiss();

                        // Tells subscribers to refresh their lists now that the enrolment state
                        // has changed.
                        EventBus.getDefault().post(new AdapterRefreshEvent("刷新adapter"));
                    }

                    // On an error code or a failed request nothing is shown and the submit dialog
                    // stays open.
                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
