/*
 * Checks for a newer Android release of the app and offers it to the user. getUpdate signs a
 * getAppinfo request with the current time, sends it on an IO thread and handles the answer on the
 * main thread. When the reported versionCode is above the one getVersionCode reads from the
 * package manager, showUpdateDialog offers to open the download link. The activity given to the
 * constructor supplies the package, the strings and the dialog's window.
 */
package com.synolor.global.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.synolor.global.R;
import com.synolor.global.bean.UpdateAppInfo;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * Asks the server for the latest Android release and, when its versionCode is above the
 * installed one, offers to open the download link in the browser.
 */
public class UpdateAppHelper {
    private Activity activity;

    public UpdateAppHelper(Activity activity) {
        this.activity = activity;
    }

    public void getUpdate() {
        String projectId = "YOUR_PROJECT_ID";
        String apiKey = "YOUR_API_KEY";
        // Milliseconds since the epoch; the same value is sent and hashed into the signature, so
        // both must come from this one reading.
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1(apiKey + "YOUR_API_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("platform", "android");
        BaseRequest.getInstance().getApiService().getAppinfo(projectId, apiKey, timestamp, signature,
                "getAppinfo", data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateAppInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<UpdateAppInfo> response) {
                        UpdateAppInfo info = response.getResults();
                        // Example: a server versionCode of 12 against an installed 11 shows the
                        // dialog; 12 or more installed shows nothing, as does an answer without
                        // results.
                        if (info != null && info.getVersionCode() > getVersionCode()) {
                            showUpdateDialog(info);
                        }
                    }

                    // Error codes and network failures end the check silently; no dialog or
                    // message appears.
                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Returns 0 when the package cannot be found, so any positive server versionCode then counts
     * as newer.
     */
    private int getVersionCode() {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void showUpdateDialog(UpdateAppInfo info) {
        // The answer may come after the screen has closed; a dialog then has no window to go in.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dlg_update_title) + " " + info.getVersionName())
                .setMessage(info.getContent())
                .setNegativeButton(activity.getString(R.string.dlg_update_later), null)
                .setPositiveButton(activity.getString(R.string.dlg_update_now), (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl()))))
                .show();
    }
}
