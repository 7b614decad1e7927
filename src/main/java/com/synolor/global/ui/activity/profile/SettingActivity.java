/*
 * Settings screen that shows account rows to match the login state and account type. It also
 * routes each row to another screen by an ARouter path, shows the cache size, clears the cache and
 * logs out. Cache size and cache clearing run on RxJava IO threads and report back on the main
 * thread. After a clear, the size is read again and the confirm dialog is closed, whether the
 * clear succeeded or failed. Logging out clears the login state, broadcasts a finish event, closes
 * this screen and then opens the mine route.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.eventbus.activityFinishEvent;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.pictureselector.FileSizeUtil;
import com.synolor.global.pictureselector.FileUtils;
import com.synolor.global.ui.dialog.DialogCleanCache;
import com.synolor.global.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_changemobile)
    RelativeLayout rlChangemobile;
    @BindView(R.id.rl_changemoemail)
    RelativeLayout rlChangemoemail;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout rlChangePwd;
    @BindView(R.id.cv_logout)
    CardView cvLogout;
    @BindView(R.id.tv_cache_size)
    TextView tvcachesize;

    /**
     * A new dialog is assigned each time the cache row is clicked. The clear callbacks dismiss
     * whichever instance this field holds when they run.
     */
    DialogCleanCache dialogCleanCache;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected void init() {
        // BaseActivity's own init runs before the rows and the cache size are set up.
        super.init();
        initData();
    }

    private void initData() {
        setTitle(getString(R.string.setting));

        // Rows are only made visible here, never hidden. When no one is logged in, they keep the
        // visibility set in the layout. A phone account gets the change-mobile row, any other
        // account gets the change-email row, and every logged-in user gets the password and logout
        // rows.
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().isPhoneCount()) {
                rlChangemobile.setVisibility(View.VISIBLE);
            } else {
                rlChangemoemail.setVisibility(View.VISIBLE);
            }
            rlChangePwd.setVisibility(View.VISIBLE);
            cvLogout.setVisibility(View.VISIBLE);
        }

        showCacheSize();
    }

    @OnClick({R.id.rl_change_pwd,
            R.id.rl_changemobile,
            R.id.rl_changemoemail,
            R.id.cv_logout,
            R.id.rl_cleancache,
            R.id.rl_about_us,
            R.id.rl_privacy_agreement,
            R.id.rl_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both account types use the same route. The type extra, phone or email, tells the
            // password screen which kind of account it serves.
            case R.id.rl_change_pwd: //change password
                if (LoginManager.getInstance().isPhoneCount()) {
                    ARouter.getInstance().build("/app/change_password").withString("type", "phone").navigation();
                } else {
                    ARouter.getInstance().build("/app/change_password").withString("type", "email").navigation();
                }
                break;
            case R.id.rl_changemobile: //change phone
                ARouter.getInstance().build("/app/change_phone").withString("type", "phone").navigation();
                break;
            // Email changes go to the same route as phone changes, told apart only by the type
            // extra.
            case R.id.rl_changemoemail: //change email
                ARouter.getInstance().build("/app/change_phone").withString("type", "email").navigation();
                break;
            case R.id.rl_cleancache://clean cache
                showDialogCleanCache();
                break;
            case R.id.rl_about_us: //about us
                ARouter.getInstance().build("/app/about").navigation();
                break;
            case R.id.rl_privacy_agreement://agreement
                ARouter.getInstance().build("/app/agreement").withString("agreement", "PrivacyAgreement").navigation();
                break;
            // Both agreement rows open one route; the agreement extra picks the user or the
            // privacy text.
            case R.id.rl_user_agreement://agreement
                ARouter.getInstance().build("/app/agreement").withString("agreement", "UserAgreement").navigation();
                break;
            case R.id.cv_logout: //logout
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The login state is cleared before the finish event is posted, so any subscriber that closes
     * in response already sees a logged-out user. This screen then finishes itself and opens the
     * mine route.
     */
    private void logout() {
        LoginManager.getInstance().setLogOut();
        EventBus.getDefault().post(new activityFinishEvent("finish所有Activity,返回到主界面"));
        finish();
        ARouter.getInstance().build("/app/mine").navigation();
    }

    private void showDialogCleanCache() {
        dialogCleanCache = new DialogCleanCache(this);
        dialogCleanCache.setOnClickListener(new DialogCleanCache.OnClickListener() {
            @Override
            public void onExit() {
                dialogCleanCache.dismiss();
            }

            @Override
            public void onConfirm() {
                // The dialog stays open until clearing ends and is dismissed in onComplete or
                // onError.
                clearAllCacheInBackground();
            }
        });
        // Back can cancel the dialog before confirming. After confirm it still stays open until
        // the clear reports back.
        dialogCleanCache.setCancelable(true);
        dialogCleanCache.show();
    }

    /**
     * Background cleaning of cache
     */
    public void clearAllCacheInBackground() {
        // The file work runs on an IO thread. onComplete and onError run on the main thread
        // because they touch the toast, the size label and the dialog.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                FileUtils.clearAllCache(App.get());
                // Emits no value, only completion. If clearAllCache throws, onError shows the error,
                // refreshes the size and closes the dialog.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's toString is shown as the toast text, and the size is read
                        // again because part of the cache may already be gone.
                        ToastUtils.show(e.toString());
                        showCacheSize();
                        dialogCleanCache.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.show(getString(R.string.clear_cache_successfully));
                        showCacheSize();
                        dialogCleanCache.dismiss();
                    }
                });
    }

    /**
     * An exception while measuring is caught inside the emitter and replaced by 0Byte, so the
     * label is still set and onError is not reached from that path.
     */
    private void showCacheSize() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String total;
                try {
                    total = FileSizeUtil.getTotalCacheSize(App.get());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    total = "0Byte";
                }
                e.onNext(total);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // On a pad the size is wrapped in parentheses, so the fallback shows as
                        // (0Byte) there and as 0Byte on other devices.
                        if (App.isPad()) {
                            tvcachesize.setText("(" + value + ")");
                        } else {
                            tvcachesize.setText(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
