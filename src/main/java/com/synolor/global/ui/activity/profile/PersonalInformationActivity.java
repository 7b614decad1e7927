/*
 * Shows the signed-in user's avatar and nickname and lets the user change either one. The nickname
 * row opens ChangeNickNameActivity for a result, and on return the name is read again from
 * LoginManager. The avatar row opens the picture selector under request code 21. The cropped
 * picture is uploaded through UpdateFileHelper, whose listener only posts messages to mHandler, so
 * the progress dialog runs on the main thread. On a successful upload, changeUserSculpture sends a
 * signed profile update. Only when the server accepts it are the image view, the stored URL in
 * LoginManager and an EventBus Picturevent updated.
 */
package com.synolor.global.ui.activity.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.helper.UpdateFileHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.pictureselector.FileUtils;
import com.synolor.global.pictureselector.PictureBean;
import com.synolor.global.pictureselector.PictureSelector;
import com.synolor.global.ui.activity.phone.ChangeNickNameActivity;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : The Activity of PersonalInformationActivity
 */
public class PersonalInformationActivity extends BaseActivity {

    /**
     * Request code for changing the nickname
     */
    public static final int NICK_NAME_CODE = 1;
    private static final String TAG = PersonalInformationActivity.class.getSimpleName();
    /**
     * Uploading files
     */
    public static final int MSG_UPDATING = 1;
    /**
     * Update File Successfully
     */
    public static final int MSG_UPDATE_SUCCESS = 2;
    /**
     * Upload File Failed
     */
    public static final int MSG_UPDATE_FAIL = 3;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.person_img)
    ImageView imperson;

    private ProgressDialog progressDialog;
    /**
     * Created with no Looper argument while the activity is being constructed, so it is tied to
     * the main thread. Every upload callback therefore reaches the dialog and views through this
     * Handler, whatever thread the helper calls back on.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first; the switch below then does this activity's own
            // handling for each message code.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_UPDATING:
                    // Only the first MSG_UPDATING of an upload builds and shows the dialog. While
                    // the field is non-null, later MSG_UPDATING messages do nothing; success and
                    // fail reset it for the next upload.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(PersonalInformationActivity.this);
                        progressDialog.setMessage(getString(R.string.please_wait));
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                    }
                    break;
                // msg.obj is the uploaded image URL that onUpdateSuccess set. The dialog closes
                // before the profile update request starts, so that request runs with no dialog
                // shown.
                case MSG_UPDATE_SUCCESS:
                    progressDialog.dismiss();
                    progressDialog = null;
                    String sculptureUrl = (String) msg.obj;
                    changeUserSculpture(sculptureUrl);
                    // To clean up the cache
                    FileUtils.deleteAllCacheImage(PersonalInformationActivity.this);
                    break;
                case MSG_UPDATE_FAIL:
                    progressDialog.dismiss();
                    progressDialog = null;
                    break;
            }
        }
    };

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.personal_information));
        setUserSculpture();
        setNickName();
    }

    /**
     * Reads the stored avatar URL from LoginManager, so the screen opens with the last value saved
     * locally.
     */
    private void setUserSculpture() {
        setUserSculpture(LoginManager.getInstance().getUserSculpture());
    }

    /**
     * Glide loads the URL with a circle crop into imperson, and shows global_logo if loading
     * fails.
     */
    private void setUserSculpture(String sculptureUrl) {
        Glide.with(this).load(sculptureUrl).error(R.mipmap.global_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imperson);
    }

    private void setNickName() {
        String nickname = LoginManager.getInstance().getUserNickName();
        tvNickName.setText(nickname);
    }

    /**
     * Description : Event processing
     */
    @OnClick({R.id.layout_change_nick_name, R.id.layout_change_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_change_nick_name:
                // Modify the nickname
                startActivityForResult(new Intent(this, ChangeNickNameActivity.class), NICK_NAME_CODE);
                break;
            case R.id.layout_change_avatar:
                // Pictures Selector
                selectPicture();
                break;
            default:
                break;
        }
    }

    /**
     * Description : Selection Component
     */
    public void selectPicture() {
        // The request code 21 must match the check in onActivityResult, or the selected picture is
        // never uploaded. The crop is fixed at 1:1, so the output is a square of 200 by 200 px.
        PictureSelector.create(this, 21)
                .selectPicture(
                        // Enable cropping
                        true,
                        // Output image width px
                        200,
                        // Output image height px
                        200,
                        // Aspect ratio of cropped image width
                        1,
                        // Aspect ratio of cropped image height
                        1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent starts the upload. The image is uploaded from the file
        // path and not from the Uri.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean picture = data.getParcelableExtra("picture_result");
                // Whether the picture has been cut
                Log.i(TAG, "是否裁剪: " + picture.isCut());
                // The path of the picture
                Log.i(TAG, "原图地址: " + picture.getPath());
                // The Uri of the picture
                Log.i(TAG, "图片 Uri: " + picture.getUri());
                // None of the three callbacks touches views directly. Each one hands a message
                // code, and the URL on success, to mHandler.
                UpdateFileHelper.uploadpic(picture.getPath(), new UpdateFileHelper.UpdateFileListener() {

                    @Override
                    public void onUpdating() {
                        mHandler.sendEmptyMessage(MSG_UPDATING);
                    }

                    @Override
                    public void onUpdateSuccess(String sculptureUrl) {
                        // Message.obtain takes a message from the system pool instead of
                        // allocating a new one for every upload result.
                        Message message = Message.obtain();
                        message.obj = sculptureUrl;
                        message.what = MSG_UPDATE_SUCCESS;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onUpdateFail() {
                        mHandler.sendEmptyMessage(MSG_UPDATE_FAIL);
                    }
                });
            }
        } else if (requestCode == NICK_NAME_CODE) {
            setNickName();
        }
    }

    /**
     * Modify the avatar
     */
    private void changeUserSculpture(final String sculptureUrl) {
        String versionNumber = "311032118";
        String keyBytes = "YOUR_APP_ID" + "YOUR_APP_SECRET";
        // Milliseconds since the epoch. The same string goes into the signature and into the
        // request as its own argument, so the two always match.
        String ran = String.valueOf(new Date().getTime());
        // Request signature: SHA-1 over app id, secret and timestamp
        String sign = Util.SHA1(keyBytes + ran);
        // The request body is a JSON object holding the user's card id and the new avatar URL,
        // sent as a string.
        JsonObject info = new JsonObject();
        info.addProperty("cardId", LoginManager.getInstance().getUserCardId());
        info.addProperty("sculpture", sculptureUrl);
        // The request runs on an IO thread, and its result is delivered on the main thread, so
        // onSuccess can update imperson directly.
        BaseRequest.getInstance().getApiService()
                .updateCastCard(versionNumber, "YOUR_APP_ID", ran, sign, "updateCustCard", info.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        // A response is only acted on when its success flag is set. The view, the
                        // stored URL and the Picturevent are updated in that order, so other
                        // EventBus subscribers see the new URL after it is saved.
                        if (t.isSuccess()) {
                            setUserSculpture(sculptureUrl);
                            LoginManager.getInstance().setUserSculpture(sculptureUrl);
                            LogUtil.d("Personal-changeUserSculpture:" + sculptureUrl);
                            EventBus.getDefault().post(new Picturevent(sculptureUrl));
                        }
                    }

                    // A code error or a network failure does nothing here: the avatar on screen
                    // and the stored URL stay as they were, even though the file was already
                    // uploaded.
                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

}
