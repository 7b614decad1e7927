/*
 * Collects a text comment and a single picture from a logged-in user and submits them as feedback.
 * The picture sits in a three-column grid whose only slot starts as an empty PictureBean. Tapping
 * the empty slot checks permissions and opens the picker, and tapping a filled slot opens a
 * preview. Both screens return through onActivityResult, which replaces slot 0 and updates
 * mSelectPicture. Submitting uploads the picture first; UpdateFileHelper's callbacks go through
 * mHandler, which shows the progress dialog and, after a successful upload, sends the signed
 * feedback request with the image URL and the trimmed text.
 */
package com.synolor.global.ui.activity.profile;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.AddImageAdapter;
import com.synolor.global.bean.FeedbackBean;
import com.synolor.global.helper.Glide4Engine;
import com.synolor.global.helper.UpdateFileHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.pictureselector.PermissionUtils;
import com.synolor.global.pictureselector.PictureBean;
import com.synolor.global.ui.view.NoLoginView;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.UIUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈页面
 */

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_no_login)
    NoLoginView viewNoLogin;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedBack;
    @BindView(R.id.tv_input_length)
    TextView tvInputLength;
    /**
     * The chosen picture. Null means nothing is chosen, which blocks submission and keeps the
     * submit menu in its neutral color.
     */
    private PictureBean mSelectPicture;
    private AddImageAdapter adapter;
    /**
     * The adapter's backing list. initRecyclerView adds one placeholder and onActivityResult only
     * ever replaces index 0, so the grid always holds exactly one slot.
     */
    private List<PictureBean> dataList = new ArrayList<>(1);
    /**
     * The picker's items from the "itemlist" extra, handed back to the preview screen as its
     * selection state.
     */
    private ArrayList<Item> mMatisseItemList;


    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Login state is checked again on every return to this page, so the form appears if the
        // user logged in on another screen.
        showLoginView();
    }

    @Override
    protected void init() {
        addDivider();
        setTitle(getString(R.string.feedback_suggestions));
        // The toolbar text menu is the submit button and runs the validation and upload chain in
        // feedBack().
        setTextMenu(getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBack();
            }
        });
        initEditText();
        initRecyclerView();
        showLoginView();
    }

    /**
     * Shows either the no-login prompt or the feedback form, never both.
     */
    private void showLoginView() {
        if (LoginManager.getInstance().isLogin()) {
            viewNoLogin.setVisibility(View.GONE);
            llFeedBack.setVisibility(View.VISIBLE);
        } else {
            viewNoLogin.setVisibility(View.VISIBLE);
            llFeedBack.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化edittext，需要处理焦点问题
     */
    private void initEditText() {
        // Focus is cleared and the keyboard hidden so the page opens without the keyboard covering
        // it.
        etContent.clearFocus();
        UIUtils.hideSoftKeyboard(this, etContent);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter uses the untrimmed length, for example "12/1000" after twelve
                // characters.
                tvInputLength.setText(length + "/1000");
                // The submit menu turns blue only when a picture is chosen and the box is not
                // empty. Otherwise it gets the neutral color for pad or phone.
                if (mSelectPicture != null && length != 0) {
                    setMenuColor(R.color.new_text_blue);
                } else {
                    if (App.isPad()) {
                        setMenuColor(R.color.title_dark);
                    } else {
                        setMenuColor(R.color.new_text_black);
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, so cancelling the picker or the preview keeps the current
        // picture. requestCode is not checked, so picker results and preview results take the same
        // path.
        if (resultCode == Activity.RESULT_OK) {
            mMatisseItemList = data.getParcelableArrayListExtra("itemlist");
            if (mMatisseItemList != null && mMatisseItemList.size() > 0) {
                // When items came back, the menu is highlighted only if trimmed text already
                // exists.
                if (!TextUtils.isEmpty(getInputContent())) {
                    setMenuColor(R.color.new_text_blue);
                }
            } else {
                if (App.isPad()) {
                    setMenuColor(R.color.title_dark);
                } else {
                    setMenuColor(R.color.new_text_black);
                }
            }
            // Only the first path is used, which matches the picker's maxSelectable(1).
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList.size() >= 1) {
                String path = pathList.get(0);
                mSelectPicture = new PictureBean();
                mSelectPicture.setPath(path);
                if (mSelectPicture != null) {
                    dataList.set(0, mSelectPicture);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // No path returned (the preview deleted the picture) drops the selection and puts
                // the empty placeholder back, so tapping the slot opens the picker again.
                mSelectPicture = null;
                dataList.set(0, new PictureBean());
                adapter.notifyDataSetChanged();
            }
        }
        // The base class sees the result after this page has updated its own state.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The trimmed text is used both for the empty-content check and as the submitted contents.
     */
    private String getInputContent() {
        return etContent.getText().toString().trim();
    }

    /**
     * 初始化图片选取
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(FeedBackActivity.this, 3));
        dataList.add(new PictureBean());
        adapter = new AddImageAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setClickCallBack(new AddImageAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // A slot with a path opens the preview. An empty slot needs storage and camera
                // permissions before the picker opens.
                if (!TextUtils.isEmpty(dataList.get(position).getPath())) {
                    previewImage();
                } else {
                    // When the check returns false, the picker can still open later from
                    // onRequestPermissionsResult once every permission is granted.
                    if (PermissionUtils.checkPermissionFirst(FeedBackActivity.this, PERMISSION_CODE_FIRST, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA})) {
                        showMatisse();
                    }
                }
            }
        });
    }

    /**
     * Request code for the permission check. onRequestPermissionsResult does not compare it.
     */
    private final int PERMISSION_CODE_FIRST = 20;

    /**
     * Configures single-image selection with camera capture. The capture authority must match a
     * FileProvider declared in the manifest. BrarelioMatisseActivity is started with request code 0.
     */
    private void showMatisse() {
        Matisse.from(FeedBackActivity.this)
                .choose(MimeType.ofImage())//只显示图片
                .showSingleMediaType(true)//只显示单一媒体类型
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.synolor.global.FileProvider"))
                .theme(R.style.Matisse_Brarelio)
                .thumbnailScale(0.5f)
                .imageEngine(new Glide4Engine())
                .countable(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_USER).spanCount(4);
        startActivityForResult(new Intent(FeedBackActivity.this, BrarelioMatisseActivity.class), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isRefresh starts true only when results arrived and turns false on any denial. For
        // example, storage granted but camera denied opens no picker, and an empty results array
        // opens nothing.
        boolean isRefresh = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // A false rationale after a denial means the system will not show the prompt
                // again, so a toast asks the user to turn the permission on themselves.
                boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!shouldRequest) {
                    Toast.makeText(FeedBackActivity.this, R.string.open_permissions, Toast.LENGTH_SHORT).show();
                }
                isRefresh = false;
            }
        }
        if (isRefresh) {
            showMatisse();
        }
    }

    /**
     * Request code for the preview screen. Its results share onActivityResult with the picker's.
     */
    public static final int PREVIEW_IMAGE_CODE = 1000;


    /**
     * The preview gets the picker's item list as its selection, starts at index 0 with collection
     * type 1, and has the original-image option off.
     */
    private void previewImage() {
        Intent intent = new Intent(this, BrarelioSelectedPreviewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelableArrayList("state_selection", mMatisseItemList);
        mBundle.putInt("state_collection_type", 1);
        intent.putExtra("currentIndex", 0);
        intent.putExtra("extra_default_bundle", mBundle);
        intent.putExtra("extra_result_original_enable", false);
        startActivityForResult(intent, PREVIEW_IMAGE_CODE);
    }

    private ProgressDialog progressDialog;
    public static final int MSG_UPDATING = 1;//上传中
    public static final int MSG_UPDATE_SUCCESS = 2;//上传成功
    public static final int MSG_UPDATE_FAIL = 3;//上传失败
    /**
     * Turns the three upload callbacks into dialog changes and the final request, using the what
     * codes above.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_UPDATING://上传中
                    // A new dialog is built for each upload. Back can cancel it, but a touch
                    // outside cannot.
                    progressDialog = new ProgressDialog(FeedBackActivity.this);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    break;
                case MSG_UPDATE_SUCCESS://上传成功
                    progressDialog.dismiss();
                    String imgUrl = (String) msg.obj;
                    // The text is read again when the upload finishes, so edits made during the
                    // upload are what gets sent.
                    feedBack(imgUrl, getInputContent());
                    break;
                case MSG_UPDATE_FAIL://上传失败
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 提交反馈
     */
    private void feedBack() {
        // Checks run in order: login, non-empty text, then a chosen picture. Only when all pass
        // does the upload start, so feedback cannot be sent without a picture.
        if (!LoginManager.getInstance().isLoginAndStartActivity()) {
            return;
        }

        if (TextUtils.isEmpty(getInputContent())) {
            ToastUtils.show(getString(R.string.input_feedback_content));
            return;
        }

        if (mSelectPicture == null) {
            ToastUtils.show(getString(R.string.upload_feedback_picture));
            return;
        }
        // The upload gets the local path of the picture. Its URL returns through onUpdateSuccess
        // and MSG_UPDATE_SUCCESS.
        UpdateFileHelper.uploadpic(mSelectPicture.getPath(), new UpdateFileHelper.UpdateFileListener() {
            @Override
            public void onUpdating() {
                mHandler.sendEmptyMessage(MSG_UPDATING);
            }

            @Override
            public void onUpdateSuccess(String kurl) {
                Message msg = Message.obtain();
                msg.obj = kurl;
                msg.what = MSG_UPDATE_SUCCESS;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onUpdateFail() {
                mHandler.sendEmptyMessage(MSG_UPDATE_FAIL);
            }


        });
    }

    /**
     * 提交反馈
     *
     * @param imgUrl
     */
    private void feedBack(String imgUrl, String contens) {
        String appid = "YOUR_APP_ID";
        String appScret = "YOUR_APP_SECRET";
        // The timestamp is in epoch milliseconds. The sign is the SHA1 of appScret, a fixed key
        // string and that timestamp joined in that order, so the sign changes with every request.
        String timestamp = String.valueOf(new Date().getTime());
        String methonName = "feedback";
        String sign = Util.SHA1(appScret + "YOUR_SIGN_KEY" + timestamp);
        // The body is a JSON string holding userId, the uploaded image URL in img, and the text in
        // contents.
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("userId", LoginManager.getInstance().getUserId());
        paramsJson.addProperty("img", imgUrl);
        paramsJson.addProperty("contents", contens);
        // The request runs on the io scheduler and its result is handled on the main thread.
        // Success thanks the user and closes the page, while code errors and failures do nothing,
        // leaving the form as it was.
        BaseRequest.getInstance().getApiService().feedback(appid, appScret, timestamp, sign, methonName, paramsJson.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<FeedbackBean>() {
            @Override
            public void onSuccess(BaseResponse<FeedbackBean> baseResponse) {
                Toast.makeText(FeedBackActivity.this, getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCodeError(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

}
