/*
 * Screen where a user searches exhibitions by name and sees past search terms as tags. When the
 * query box is blank, the history panel is shown; it is filled from the server only for a
 * logged-in user. Submitting a query from the keyboard, the search icon or a history tag hides
 * that panel and shows the paged result list. All results come through searchexhibition, which the
 * refresh layout's pull and load-more callbacks and an AdapterRefreshEvent also call, so the page
 * counter and exhibitionSearchList change together. Each of the three server calls is signed with
 * Util.SHA1 over the key, secret and current time, runs on the io scheduler and reports back on
 * the main thread.
 */
package com.synolor.global.ui.activity.phone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionIndexAdapter;
import com.synolor.global.adapter.SearchHistoryAdapter;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.bean.SearchHistoryBean;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.view.ClearEditText;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.UIUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_searchall)
    ClearEditText etSearch;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoExhibition;

    //搜索历史
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.iv_delete_history)
    ImageView ivDeleteHistory;
    @BindView(R.id.tv_no_login)
    TextView tvNoLogin;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;

    //搜索结果
    @BindView(R.id.rl_exhibition)
    RelativeLayout rlExhibition;
    @BindView(R.id.ll_exhibition_list)
    LinearLayout llExhibitionList;
    @BindView(R.id.tv_exhibit_count)
    TextView tvExhibitCount;
    @BindView(R.id.recyclerView_exhibition)
    RecyclerView recyclerViewExhibition;
    /**
     * Query of the current search, kept so that refresh, load-more and AdapterRefreshEvent repeat
     * the same name; tag clicks set it from the history entry.
     */
    private String searchContent;
    /**
     * Read from LoginManager in initValue and again in onRestart; sent as userId only when
     * non-empty.
     */
    private String userId;

    ExhibitionIndexAdapter exhibitionSearchAdapter;
    /**
     * The adapter is built on this exact list, so it is cleared and appended in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<RecExpo> exhibitionSearchList = new ArrayList<>();
    /**
     * Reassigned on each history load, always together with a new adapter built from it, so a tag
     * position indexes the same list the tags were drawn from.
     */
    private List<SearchHistoryBean> searchHistoryList = new ArrayList<>();
    private SearchHistoryAdapter mSearchHistoryAdapter;


    @Override
    protected int provideRootLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads login state when the screen comes back, for example from the login route opened
        // by tv_no_login, so the history panel and the userId sent with requests match the current
        // user.
        userId = LoginManager.getInstance().getUserId();
        showToLoginView();
    }

    @Override
    protected void init() {
        super.init();
        // initValue registers this activity with EventBus; the matching unregister is in
        // onDestroy.
        initValue();
        initRefreshLayout();
        initRecyclerView();
        initListener();
    }

    private void initRecyclerView() {
        initExhibitionRecyclerView(); //可能搜到的展会
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with the same query.
                searchexhibition(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true keeps the layout in its loading-more state until endLoadingMore
                // or endRefreshing is called from the response.
                searchexhibition(Mode.MORE);
                return true;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search or done key, submits; a blank
                // query is dropped inside searchInput.
                searchInput();
                return true;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Switches back to history only on the change that empties the box while results
                // are showing; once history is visible again later edits skip this, so the record
                // is not fetched on every keystroke.
                if (rlHistory.getVisibility() == View.GONE && TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    rlHistory.setVisibility(View.VISIBLE);
                    rlExhibition.setVisibility(View.GONE);
                    if (LoginManager.getInstance().isLogin()) {
                        findSearchRecord();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position maps straight into searchHistoryList because the tag adapter was built
                // from that list.
                SearchHistoryBean bean = searchHistoryList.get(position);
                searchContent = bean.getContent();
                if (!TextUtils.isEmpty(searchContent)) {
                    etSearch.setText(searchContent);
                    // Puts the cursor after the inserted text. The setText call fires
                    // afterTextChanged, but history is still visible then, so that listener does
                    // nothing.
                    etSearch.setSelection(searchContent.length());
                    searchContent();
                }
                return true;
            }
        });
    }

    private void searchInput() {
        searchContent = etSearch.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and ignored, leaving the current panel
        // unchanged.
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        searchContent();
    }

    private void searchContent() {
        rlHistory.setVisibility(View.GONE);
        rlExhibition.setVisibility(View.VISIBLE);
        // INIT resets the page to 1, so a new query never continues the previous query's paging.
        searchexhibition(Mode.INIT);
    }

    private void initValue() {
        EventBus.getDefault().register(this);
        userId = LoginManager.getInstance().getUserId();
        rlHistory.setVisibility(View.VISIBLE);
        showToLoginView();
        // Focuses the box and asks for the keyboard to stay visible, so typing can start at once.
        showSoftInputFromWindow(etSearch);
    }

    private void showToLoginView() {
        if (LoginManager.getInstance().isLogin()) {
            ivDeleteHistory.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            // Only a logged-in user has server history; otherwise the prompt to log in is shown
            // and no request is sent.
            findSearchRecord();
        } else {
            ivDeleteHistory.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
        }
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard using the decor view's window token after the activity begins
        // finishing.
        UIUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void initExhibitionRecyclerView() {
        exhibitionSearchAdapter = new ExhibitionIndexAdapter(this, exhibitionSearchList);
        // Tablets get a four-column grid with 12dp spacing; phones get a single vertical list.
        if (App.isPad()) {
            //列表样式
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerViewExhibition.setLayoutManager(layoutManager);
            recyclerViewExhibition.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12f), false));
        }else {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerViewExhibition.setLayoutManager(layoutManager);
        }
        recyclerViewExhibition.setAdapter(exhibitionSearchAdapter);

        exhibitionSearchAdapter.setClickCallBack(new ExhibitionIndexAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                RecExpo recExpo = exhibitionSearchList.get(position);
                // Opens the exhibition screen, passing the clicked item's row id as expoId.
                ARouter.getInstance().build("/app/exhibition_activity").withString("expoId", recExpo.getRowId()).navigation();
            }
        });
    }

    /**
     * 查询历史记录
     */
    private void findSearchRecord() {
        // The millisecond timestamp is sent with the request and also goes into the signature, so
        // each call gets a new sign value.
        String time = String.valueOf(new Date().getTime());
        String appkey = "YOUR_APP_KEY";
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("type", "01");
        if (!TextUtils.isEmpty(userId)) {
            bodyJson.addProperty("userId", userId);
        }
        BaseRequest.getInstance().getApiService()
                .findSearchRecord("YOUR_APP_ID", appkey, time, sign, "findSearchRecord", bodyJson.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SearchHistoryBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SearchHistoryBean>> sectionResponse) {
                        // The tag adapter is always replaced. A null result is treated as an empty
                        // list, so the tags on screen match the list.
                        List<SearchHistoryBean> results = sectionResponse.getResults();
                        searchHistoryList = results != null ? results : new ArrayList<>();
                        mSearchHistoryAdapter = new SearchHistoryAdapter(mFlowLayout, searchHistoryList);
                        mFlowLayout.setAdapter(mSearchHistoryAdapter);
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean network) throws Exception {
                    }
                });
    }

    /**
     * 清空历史记录
     */
    private void delSearchRecord() {
        String time = String.valueOf(new Date().getTime());
        String appkey = "YOUR_APP_KEY";
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("type", "01");
        if (!TextUtils.isEmpty(userId)) {
            bodyJson.addProperty("userId", userId);
        }
        LogUtil.d("delSearchRecord--" + bodyJson);
        BaseRequest.getInstance().getApiService()
                .delSearchRecord("YOUR_APP_ID", appkey, time, sign, "delSearchRecord", bodyJson.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> sectionResponse) {
                        // Clears in place and rebuilds the tag adapter, so the tags empty without
                        // another fetch.
                        searchHistoryList.clear();
                        mSearchHistoryAdapter = new SearchHistoryAdapter(mFlowLayout, searchHistoryList);
                        mFlowLayout.setAdapter(mSearchHistoryAdapter);
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Only a server-side error is shown to the user; a transport failure is
                        // silent.
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean network) throws Exception {
                    }
                });
    }

    /**
     * 搜索展会，分页获取
     *
     * @param mode init重新加载，more获取下一页
     */
    private void searchexhibition(Mode mode) {
        // Paging example: INIT sets page 1, then two load-mores make it 3; if the request for 3
        // fails, the decrement in the error handlers returns it to 2, so the next load-more asks
        // for 3 again.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        String time = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("page", page);
        bodyJson.addProperty("limit", HttpConfig.LIMIT);
        bodyJson.addProperty("name", searchContent);
        if (!TextUtils.isEmpty(userId)) {
            bodyJson.addProperty("userId", userId);
        }
        BaseRequest.getInstance().getApiService()
                .findExpoByType("YOUR_APP_ID", "YOUR_APP_KEY", time, sign, "findExpoByType", bodyJson.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RecExpo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RecExpo>> sectionResponse) {
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            List<RecExpo> recExpo = sectionResponse.getResults();
                            // With no results, the empty view replaces the list and the method
                            // returns before exhibitionSearchList or the adapter is touched.
                            if (recExpo == null || recExpo.size() == 0) {
                                llNoExhibition.setVisibility(View.VISIBLE);
                                llExhibitionList.setVisibility(View.GONE);
                                mRefreshLayout.endRefreshing();
                                return;
                            } else {
                                llNoExhibition.setVisibility(View.GONE);
                                llExhibitionList.setVisibility(View.VISIBLE);
                                // Clearing before the append below makes a first page replace
                                // earlier results instead of adding to them.
                                exhibitionSearchList.clear();
                                mRefreshLayout.endRefreshing();
                            }
                        } else {
                            // A load-more response goes straight to the append below, whatever its
                            // size; an empty page adds nothing.
                            mRefreshLayout.endLoadingMore();
                        }

                        List<RecExpo> results = sectionResponse.getResults();
                        if (results != null) {
                            for (RecExpo recExpo : results) {
                                exhibitionSearchList.add(recExpo);
                            }
                        }
                        exhibitionSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Undoes the increment made for this load-more, so the failed page is
                        // asked for again next time.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // Both are ended because the failing request may have been a refresh or a
                        // load-more.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean network) throws Exception {
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_no_login, R.id.iv_searchall, R.id.iv_delete_history})
    public void onViewClicked(View view) {
        // The four ids are the ones wired to this method by the view binding; any other id falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_no_login:
                ARouter.getInstance().build("/app/login").navigation();
                break;

            case R.id.iv_searchall:
                searchInput();
                break;

            case R.id.iv_delete_history:
                delSearchRecord();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(AdapterRefreshEvent event) {
        LogUtil.d("onEventMain.......");
        searchexhibition(Mode.INIT);
    }

}
