/*
 * Shows an exhibitor's live-streaming home screen. It loads the exhibitor's live data from the
 * server, fills in the name, logo and remaining live time, and enables or disables the start
 * button from that data. Data loads on create, on restart and on pull-to-refresh, each through
 * getData, which does nothing unless the login manager holds a login. Pressing start checks
 * camera, audio and phone-state permissions, then asks the server for a push address and routes to
 * the push page with that address and the cached live data. Logout clears the login and routes to
 * the login page. The start flow reads the cached live data, so it depends on one load having
 * succeeded first.
 */
package com.synolor.global.exhibitorlive;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.ExhibitorLiveBean;
import com.synolor.global.bean.ExhibitorLoginBean;
import com.synolor.global.bean.HqyzLive;
import com.synolor.global.bean.LiveAddress;
import com.synolor.global.bean.LivePushData;
import com.synolor.global.exhibitorlive.utils.PermissionUtils;
import com.synolor.global.util.GlideUtils;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.ProgressTransformer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * The activity is also the refresh listener for its swipe layout, so a pull gesture calls
 * onRefresh.
 */
public class ExhibitorHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_exhibitor_logo)
    ImageView ivExhibitorLogo;
    @BindView(R.id.tv_exhibitor_name)
    TextView tvExhibitorName;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.btn_start_live)
    Button btnStartLive;

    /**
     * Live data from the most recent successful load. startPushPage reads the exhibiting id from
     * it and forwards it to the push page. It stays null until a load succeeds.
     */
    private ExhibitorLiveBean mLiveBewn;


    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibitor_home;
    }

    /**
     * All three permissions must be granted before the push address is fetched. startLive checks
     * them as one group.
     */
    String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    /**
     * Request code that links onRequestPermissionsResult back to the request made in startLive.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Set on restart so the next showExhibitorData skips the start-button update once. It is
     * cleared only there, so it stays set until a load succeeds.
     */
    private boolean isRestart;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is set before the reload starts, so the asynchronous response produced by this
        // reload sees it.
        isRestart = true;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initListener();
    }


    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * With no stored login nothing is requested, so none of the request callbacks run, including
     * the ones that stop the refresh indicator.
     */
    private void getData() {
        ExhibitorLoginBean exhibitorLoginBean = ExhibitorLoginManager.getInstance().getExhibitorLoginBean();
        if (exhibitorLoginBean != null) {
            //获取展会媒体数据
            getExhibitorLiveData(exhibitorLoginBean.getVerification(), exhibitorLoginBean.getExhibitingId());
        }
    }

    /**
     * Caches the bean, fills in name and logo, then shows the remaining time only when the bean
     * holds a live record. Without one, liveTime stays null and the time text is left unchanged.
     */
    private void showExhibitorData(ExhibitorLiveBean liveBewn) {
        this.mLiveBewn = liveBewn;
        tvExhibitorName.setText(liveBewn.getName());
        GlideUtils.displayAllRadiosImage(liveBewn.getLogo(), ivExhibitorLogo);
        HqyzLive hqyzLive = liveBewn.getHqyzLive();
        LogUtil.d("hqyzLive===" + hqyzLive);
        String liveTime = null;
        if (hqyzLive != null) {
            liveTime = hqyzLive.getTime();
            LogUtil.d("liveTime===" + liveTime);
            String format = String.format(getString(R.string.remaining_live_time), liveTime);
            tvLiveTime.setText(format);
        }
        // After a restart the button keeps its previous state. The flag is consumed here, so later
        // loads update the button again.
        if (isRestart) {
            isRestart = false;
            return;
        }
        // Order matters: an ongoing live wins over the time check. For example, isLive "1" with
        // liveTime "0" shows the live-on-devices text. A null isLive or liveTime never matches, so
        // without a live record the button is enabled unless isLive is "1".
        if ("1".equals(liveBewn.getIsLive())) {
            btnStartLive.setEnabled(false);
            btnStartLive.setText(getString(R.string.live_on_devices));
        } else if ("0".equals(liveTime)) {
            btnStartLive.setEnabled(false);
            btnStartLive.setText(getString(R.string.insufficient_time_remaining));
        } else {
            btnStartLive.setEnabled(true);
            btnStartLive.setText(getString(R.string.start_live));

        }
    }


    /**
     * 展商-直播页面
     */
    private void getExhibitorLiveData(String verification, String exhibitingId) {
        // Each request is signed. The timestamp is the current time in milliseconds as a decimal
        // string, and the signature is Util.SHA1 of secret, user id and timestamp joined in that
        // order. The same timestamp is also sent with the request.
        String timestamp = String.valueOf(new Date().getTime());
        String secret = "YOUR_APP_SECRET";
        String clientId = "YOUR_CLIENT_ID";
        String userId = "YOUR_USER_ID";
        String signature = Util.SHA1(secret + userId + timestamp);  //签名
        // The request body is a JSON string holding the verification token and the exhibiting id.
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("verification", verification);
        mJsonObject.addProperty("exhibitingId", exhibitingId);
        // The call runs on the io scheduler and its callbacks on the main thread, which lets them
        // update the views directly.
        BaseRequest.getInstance().getApiService().findExhibitingLive(clientId, secret,
                timestamp, signature, "findExhibitingLive", mJsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<ExhibitorLiveBean>() {
                    @Override
                    public void onSuccess(BaseResponse<ExhibitorLiveBean> t) {
                        ExhibitorLiveBean results = t.getResults();
                        showExhibitorData(results);
                        // Each callback stops the refresh indicator if it is spinning, so a
                        // pull-to-refresh ends on success, server error or failure alike.
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onCodeError(BaseResponse<ExhibitorLiveBean> base) {
                        // Server-side error: the server's message is shown as a short toast and
                        // the screen keeps its earlier data.
                        String message = base.getMessage();
                        Toast.makeText(ExhibitorHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }


    /**
     * Both buttons share this handler, and the view id picks the action.
     */
    @OnClick({R.id.btn_start_live, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_live:
                startLive();

                break;
            case R.id.btn_logout:

                // The login is cleared and this screen finished before routing to the login page,
                // so this screen is not left on the back stack.
                ExhibitorLoginManager.getInstance().setLogout();
                finish();
                ARouter.getInstance().build("/app/login").navigation();
                break;
            default:
                break;
        }
    }


    /**
     * 开始直播
     */
    private void startLive() {
        // If any of the three permissions is missing, the system request is made and the flow
        // resumes in onRequestPermissionsResult. Otherwise the push address is fetched right away.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(ExhibitorHomeActivity.this, permission, PERMISSION_REQUEST_CODE);
        } else {
            startPushPage();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // This starts false for an empty result, which the platform delivers when the request
            // is interrupted, so that case shows the settings dialog. Example: results {GRANTED,
            // DENIED, GRANTED} stop at the second entry and also show the dialog.
            boolean isAllGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //跳转推流
                startPushPage();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Last step of the start flow. A null or empty push URL shows a toast and stops. Otherwise it
     * routes to the push page with the URL and the cached live bean.
     */
    private void startPushPage(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            ToastUtils.show(getString(R.string.push_stream_address_empty));
            return;
        }
        ARouter.getInstance().
                build("/app/push").
                withString("pushUrl", pushUrl).
                withSerializable("ExhibitorLiveBean", mLiveBewn)
                .navigation();
    }

    /**
     * Overload without a URL: it first fetches the push address for the cached bean's exhibiting
     * id, and the success callback then calls the URL overload.
     */
    private void startPushPage() {
        String exhibitid = mLiveBewn.getExhibitid();
        getExhibitorLiveAddress(exhibitid);
    }

    /**
     * Signed the same way as getExhibitorLiveData, but the call has no progress transformer.
     */
    private void getExhibitorLiveAddress(String exhibitingId) {
        String timestamp = String.valueOf(new Date().getTime());
        String secret = "YOUR_APP_SECRET";
        String clientId = "YOUR_CLIENT_ID";
        String userId = "YOUR_USER_ID";
        String signature = Util.SHA1(secret + userId + timestamp);  //签名
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("exhibitingId", exhibitingId);
        BaseRequest.getInstance().getApiService().findExhibitingLiveAddress(clientId, secret,
                timestamp, signature, "findExhibitingLiveAddress", mJsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LivePushData>() {
                    @Override
                    public void onSuccess(BaseResponse<LivePushData> t) {

                        LivePushData results = t.getResults();
                        // The address arrives as an untyped field that must hold a JSON string. It
                        // is cast to String and parsed into LiveAddress to read the push URL.
                        Object addr = results.getAddr();
                        LogUtil.d("addr==" + addr);
                        String json = (String) addr;
                        Gson gson = new Gson();
                        LiveAddress liveAddress = gson.fromJson(json, LiveAddress.class);
                        String mCurrentPushUrl = liveAddress.getPushUrl();
                        LogUtil.d("mCurrentPushUrl==" + mCurrentPushUrl);
                        startPushPage(mCurrentPushUrl);
                    }

                    @Override
                    public void onCodeError(BaseResponse<LivePushData> base) {
                        // Server-side error: the server's message is shown as a short toast and
                        // the push page is not opened.
                        String message = base.getMessage();
                        Toast.makeText(ExhibitorHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        // Network or other failure: the stack trace is logged and a fixed toast is
                        // shown.
                        LogUtil.d("e==" + Log.getStackTraceString(e));
                        ToastUtils.show("获取推流地址失败，请检查网络后重试");
                    }
                });

    }


    /**
     * Built once on first use and then reused, so later calls show the same dialog instead of
     * creating new ones.
     */
    AlertDialog openAppDetDialog = null;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要 \"照相机和录音权限\",否则会影响直播的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's system details page, where permissions can be granted. The
                // flags start it in its own task, drop it from history once it is left, and hide
                // it from recents.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining still fetches the push address and opens the push page without the
                // permissions.
                startPushPage();
            }
        });

        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        // The dialog is shown only when it is not already visible, so repeated denials do not show
        // it again while it is open.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }

    }

    @Override
    public void onRefresh() {
        getData();

    }
}
