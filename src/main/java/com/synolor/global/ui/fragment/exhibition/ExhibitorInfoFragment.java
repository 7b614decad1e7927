/*
 * Shows one exhibitor's details from an ExhibitorBean passed in the fragment arguments, and opens
 * a live-stream screen when that exhibitor is live. onCreateView inflates the layout and binds the
 * views, then initValue reads the bean and showExbitorInfo fills every view, so binding must come
 * first. Tapping the live card goes through onViewClicked to gotoLiveActivity, which parses the
 * bean's live address JSON and routes to "/app/live2d" with the stream URL and chat room id.
 * onDestroyView destroys the web view and then releases the bindings.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitorBean;
import com.synolor.global.bean.HqyzLive;
import com.synolor.global.bean.LiveAddress;
import com.synolor.global.helper.WebViewHelper;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.google.gson.Gson;

/**
 * Title: ExhibitorInfoFragment
 * 展商信息
 */
public class ExhibitorInfoFragment extends BaseFragment{

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.cv_living)
    CardView cvLiviing;
    @BindView(R.id.tv_exhibit_name)
    TextView tvExhibitName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.tv_area)
    TextView tvArea;//地区
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_no_introduction)
    TextView tvNoIntroduction;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Set once in initValue and read again by gotoLiveActivity for the live data and exhibitor
     * name.
     */
    private ExhibitorBean exhibitorBean;
    private ExhibitorDetailActivity mFragmentActivity;
    private String expositionId;
    /**
     * Copied from the bean in initValue and passed on as the "exhibitId" extra to the live screen.
     */
    private String exhibitId;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_ attributes are not applied
        // against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_exhibitor_info,null);
        // Binding must happen before initValue, because showExbitorInfo writes to the bound view
        // fields. The Unbinder is kept so onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, view);
        initValue();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind runs, because unbind sets the webView field to
        // null.
        if (webView != null) {
            webView.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initValue() {
        mFragmentActivity = (ExhibitorDetailActivity) getActivity();
        Bundle arguments = getArguments();
        // The arguments must hold a serializable ExhibitorBean under the key "ExhibitorBean". A
        // missing Bundle or bean throws here or on the next line.
        exhibitorBean = (ExhibitorBean) arguments.getSerializable("ExhibitorBean");
        exhibitId = exhibitorBean.getExhibitid();
        showExbitorInfo(exhibitorBean);
    }

    private void showExbitorInfo(ExhibitorBean exhibitorBean) {
        expositionId = exhibitorBean.getExpositionId();
        String logo = exhibitorBean.getLogo();
        // Only a null logo takes this branch. Any other value, even an empty string, is loaded as
        // given, and the error icon is shown if that load fails.
        if(logo == null){
            Glide.with(this).load(R.mipmap.icon_error).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivLogo);
        }else
        {
            Glide.with(this).load(logo).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivLogo);
        }

        String isLive = exhibitorBean.getIsLive();
        // Only the exact string "1" shows the live card. Null or any other value sets it to GONE,
        // so it takes no space.
        cvLiviing.setVisibility("1".equals(isLive) ? View.VISIBLE : View.GONE);
        String abbreviation = exhibitorBean.getAbbreviation();
        // The header prefers the abbreviation. For example, with a null or "" abbreviation, both
        // name lines show the full name.
        tvExhibitName.setText(TextUtils.isEmpty(abbreviation) ? exhibitorBean.getName() : abbreviation);
        tvCompanyName.setText(exhibitorBean.getName());
        String industries = exhibitorBean.getIndustries();
        // An empty or null field shows the placeholder text instead of a blank line. The area,
        // address and phone fields below follow the same pattern.
        if (TextUtils.isEmpty(industries)) {
            industries = "暂无";
        }
        tvBusiness.setText(industries);
        String enterpriseArea = exhibitorBean.getEnterpriseArea();
        if (TextUtils.isEmpty(enterpriseArea)) {
            enterpriseArea = "暂无";
        }
        tvArea.setText(enterpriseArea);
        String addressDetail = exhibitorBean.getAddressDetail();
        if (TextUtils.isEmpty(addressDetail)) {
            addressDetail = "暂无";
        }
        tvAddress.setText(addressDetail);
        String phone = exhibitorBean.getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = "暂无";
        }
        tvPhone.setText(phone);
        String companyEditor = exhibitorBean.getCompanyEditor();
        // With no introduction HTML, the web view is hidden and the fallback text is shown.
        // Otherwise WebViewHelper renders the HTML, and the web view keeps the visibility set in
        // the layout.
        if (TextUtils.isEmpty(companyEditor)) {
            tvNoIntroduction.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tvNoIntroduction.setText("暂无简介");
        } else
        {
            WebViewHelper webViewHelper = new WebViewHelper(webView);
            webViewHelper.loadEditor(companyEditor);
        }
    }

    @OnClick(R.id.cv_living)
    public void onViewClicked(View view) {
        // Only the live card is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.cv_living:
                gotoLiveActivity();
                break;
            default:
                break;
        }
    }

    private void gotoLiveActivity() {
        HqyzLive hqyzLive = exhibitorBean.getHqyzLive();
        // The address must be a String holding JSON. A null or empty one shows a toast and stops
        // before any parsing.
        String addr = (String) hqyzLive.getAddr();
        if (TextUtils.isEmpty(addr)) {
            ToastUtils.show(getString(R.string.live_address_empty));
            return;
        }
        //处理解析 rtmp并封装进bean
        LiveAddress liveAddress = new Gson().fromJson(addr, LiveAddress.class);
        LogUtil.d("rtmp==" + hqyzLive);
        // The route path and the extra keys must match what the receiving screen reads.
        ARouter.getInstance().build("/app/live2d").
                withString("liveurl", liveAddress.getRtmp()).
                withString("chatroomId", hqyzLive.getRowId()).
                withString("exhibitName", exhibitorBean.getName()).
                withString("exhibitId", exhibitId).
                navigation();
    }
}
