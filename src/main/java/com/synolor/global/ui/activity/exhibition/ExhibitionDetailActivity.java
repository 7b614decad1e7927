/*
 * Shows one exhibition's detail screen. It has three pages (exhibitors, exhibits, and a page
 * backed by ExhibitionPropagandaFragment) in a ViewPager with a TabLayout, plus a search box that
 * swaps the pager for a search-history panel. onCreate reads the exhibition id and name from the
 * intent, builds the fragments in a fixed order that the tab titles and count callbacks rely on,
 * and wires the listeners. A search sends the trimmed text to all three fragments; each fragment
 * reports a result count back, which retitles its tab and hides the history panel. History is
 * listed and deleted on the server through signed requests and shown as tags in a TagFlowLayout.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionDetailFragmentAdapter;
import com.synolor.global.adapter.SearchHistoryAdapter;
import com.synolor.global.bean.SearchHistoryBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitionExhibitsFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitionPropagandaFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitorListFragment;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.UIUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐展会--展会详情
 *
 */
public class ExhibitionDetailActivity extends BaseActivity {

    @BindView(R.id.et_searchall)
    AppCompatEditText etsearchall;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.iv_delete_history)
    ImageView ivDeleteHistory;
    @BindView(R.id.tv_no_login)
    TextView tvNoLogin;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Exhibition id read from the "expoId" intent extra; it goes into each new fragment's
     * arguments and into the detail route, and stays null if the extra is absent.
     */
    private String expodId;
    /**
     * Tab title resources in page order: index i must match the fragment at position i of
     * fragmentList, which initFragment fills as exhibitor, exhibits, then the propaganda fragment.
     */
    private int[] titles = {
            R.string.exhibitor,
            R.string.exhibits,
            R.string.exhibitor_video
    };
    ExhibitionDetailFragmentAdapter fragmentAdapter;
    /**
     * Filled once by initFragment and handed to the adapter; its order defines the page and tab
     * order.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    private ExhibitorListFragment mExhibitorListFragment;
    private ExhibitionExhibitsFragment mProductFragment;
    private ExhibitionPropagandaFragment mExhibitorVideoFragment;

    /**
     * Last trimmed query, written by the text watcher, by a history tag click and by
     * searchContent().
     */
    private String searchContent;
    /**
     * Backs the history tags; a tag's position indexes this list, so it must be the same list the
     * current adapter was built from.
     */
    private List<SearchHistoryBean> searchHistoryList = new ArrayList<>();
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Read once in initValue, so a login change while this screen is open is not picked up by the
     * history requests.
     */
    private String userId;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_detail_dark;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, not only in onCreate, so coming back to this screen highlights
        // the exhibition tab again.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tabBar is used right after super.onCreate, so the views must already be bound by then.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);

        tabBar.setOnTabChangeListener((tabView, index) -> {
            // The exhibition tab is ignored because this screen already belongs to it; any other
            // tab goes to tabChange.
            if (index != TabBar.TAB_EXHIBITION) {
                tabChange(index);
            }
        });
        // initValue must run before initTabLayout so that expodId is set when the fragment
        // arguments are built.
        initValue();
        initTabLayout();
        initListener();
    }

    private void initListener() {
        // Every editor action, not only the search key, runs the search and is reported as
        // handled.
        etsearchall.setOnEditorActionListener((v, actionId, event) -> {
            searchContent();
            return true;
        });
        // Gaining focus opens the history panel and refetches history; losing focus does nothing
        // here.
        etsearchall.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startSearchView();
            }
        });
        etsearchall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only while results are shown (history hidden) does clearing the box return to
                // the history panel; while history is visible, typing changes nothing until a
                // search runs.
                if (rlHistory.getVisibility() == View.GONE) {
                    searchContent = etsearchall.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContent)) {
                        startSearchView();
                    }
                }
            }
        });
        // 设置历史点击
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position comes from the adapter built over searchHistoryList, so it indexes that
                // list directly.
                SearchHistoryBean bean = searchHistoryList.get(position);
                searchContent = bean.getContent();
                // An empty history entry is ignored, leaving the box and the panel unchanged.
                if (!TextUtils.isEmpty(searchContent)) {
                    etsearchall.setText(searchContent);
                    etsearchall.setSelection(searchContent.length());
                    // 执行搜索
                    searchContent();
                }
                return true;
            }
        });
    }

    private void initValue() {
        userId = LoginManager.getInstance().getUserId();
        Intent intent = getIntent();
        expodId = intent.getStringExtra("expoId");
        String name = intent.getStringExtra("name");
        // Without a name, the title keeps whatever the layout sets.
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setText(name);
        }
    }

    private void initTabLayout() {
        initFragment();

        fragmentAdapter = new ExhibitionDetailFragmentAdapter(
                getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown, so
        // all three receive searches and can report counts.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
        // setupWithViewPager has already made one tab per page; each gets the custom view and
        // titles[i]. Tab 0 is styled as selected by hand because the listener below is not yet
        // registered when it gets selected.
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout);
            if (i == 0) {
                setTabView(tab, true);
            }
            TextView title = tab.getCustomView().findViewById(R.id.tv_title);
            title.setText(getString(titles[i]));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabView(tab, true);
                // Keeps the pager in step when a tab is chosen by tapping it.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragment() {
        // One Bundle is shared by all three new fragments and holds only the exhibition id.
        Bundle bundle = new Bundle();
        // 传入expoId
        bundle.putSerializable("expoId", expodId);
        // This call order fixes the fragmentList order, which titles and the getTabAt(0/1/2) calls
        // in the count listeners assume.
        initExhibitorFragment(bundle);

        initProductFragment(bundle);

        initVideoFragment(bundle);
    }

    private void initVideoFragment(Bundle bundle) {
        // After a restore, the FragmentManager may already hold this fragment; reusing it puts the
        // listener on the instance actually shown, and that instance keeps its own saved
        // arguments.
        mExhibitorVideoFragment = findRestoredFragment(ExhibitionPropagandaFragment.class);
        if (mExhibitorVideoFragment == null) {
            mExhibitorVideoFragment = new ExhibitionPropagandaFragment();
            mExhibitorVideoFragment.setArguments(bundle);
        }
        fragmentList.add(mExhibitorVideoFragment);
        // A report of 5 retitles tab 2 as the exhibitor_video string followed by "(5)"; every
        // report also leaves the history panel.
        mExhibitorVideoFragment.setOnVideoNumberListener((num) -> {
            TextView title = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_title);
            title.setText(getString(titles[2]) + "(" + num + ")");
            // 展示搜索结果
            showSearchResult();
        });
    }

    private void initProductFragment(Bundle bundle) {
        mProductFragment = findRestoredFragment(ExhibitionExhibitsFragment.class);
        if (mProductFragment == null) {
            mProductFragment = new ExhibitionExhibitsFragment();
            mProductFragment.setArguments(bundle);
        }
        fragmentList.add(mProductFragment);
        // Count for tab 1, written the same way as for the other two tabs, after which the history
        // panel is closed.
        mProductFragment.setOnProductNumberListener((num) -> {
            TextView title = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_title);
            title.setText(getString(titles[1]) + "(" + num + ")");
            // 展示搜索结果
            showSearchResult();
        });
    }

    private void initExhibitorFragment(Bundle bundle) {
        mExhibitorListFragment = findRestoredFragment(ExhibitorListFragment.class);
        if (mExhibitorListFragment == null) {
            mExhibitorListFragment = new ExhibitorListFragment();
            mExhibitorListFragment.setArguments(bundle);
        }
        fragmentList.add(mExhibitorListFragment);
        // Count for tab 0; this fragment is created first, so it sits at position 0.
        mExhibitorListFragment.setOnExhibitorNumberListener((num) -> {
            TextView title = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
            title.setText(getString(titles[0]) + "(" + num + ")");
            // 展示搜索结果
            showSearchResult();
        });
    }

    /**
     * Returns the first fragment in the manager that is an instance of cls, or null when there is
     * none, which callers treat as "create a new one".
     */
    private <T> T findRestoredFragment(Class<T> cls) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * The title's selected state is toggled for styling. On phones the indicator is shown or made
     * INVISIBLE, which keeps its space so tabs do not shift; on pads the indicator is left as is.
     */
    private void setTabView(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.getCustomView();
        TextView title = tabView.findViewById(R.id.tv_title);
        title.setSelected(isSelected);
        if (!isPad()) {
            View indicator = tabView.findViewById(R.id.indicator);
            indicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_searchall,
            R.id.tv_detail,
            R.id.tv_cancel,
            R.id.iv_delete_history
    })
    public void onViewClicked(View v) {
        // Handles the five ids listed in @OnClick; any other id has no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_searchall:
                searchContent();
                break;
            case R.id.tv_detail:
                goExhibitionActivity();
                break;
            case R.id.tv_cancel:
                cancelSearchView();
                break;
            case R.id.iv_delete_history:
                delSearchRecord();
                break;
        }
    }

    /**
     * 详情
     * 推荐展会--展会页面
     */
    private void goExhibitionActivity() {
        // Opens the full exhibition page through the router, passing the same id under "expoId".
        ARouter.getInstance()
                .build("/app/exhibition_activity")
                .withString("expoId", expodId)
                .navigation();
    }

    /**
     * 显示取消按钮和搜索历史
     */
    private void startSearchView() {
        tvCancel.setVisibility(View.VISIBLE);
        showSearchHistory();
    }

    /**
     * 显示搜索历史
     */
    private void showSearchHistory() {
        // History replaces tabs and pager, and findSearchRecord reloads the tags every time the
        // panel opens.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        rlHistory.setVisibility(View.VISIBLE);
        findSearchRecord();
    }

    /**
     * 取消搜索
     */
    private void cancelSearchView() {
        // If results were showing, setText("") reaches afterTextChanged with history hidden and
        // reopens the panel; the visibility calls below run afterwards, so the tabs and pager
        // still end up visible.
        etsearchall.clearFocus();
        etsearchall.setText("");
        UIUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
        clearSearchContent();
        rlHistory.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void clearSearchContent() {
        // Each fragment gets null in place of a query text.
        mExhibitorListFragment.searchContent(null);
        mProductFragment.searchContent(null);
        mExhibitorVideoFragment.searchContent(null);
    }

    /**
     * 执行搜索
     */
    private void searchContent() {
        searchContent = etsearchall.getText().toString().trim();
        // Blank or whitespace-only input returns here, so no fragment is queried and the history
        // panel stays open.
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        // The panel is not hidden here; it closes only when a fragment reports a count and
        // showSearchResult runs.
        mExhibitorListFragment.searchContent(searchContent);
        mProductFragment.searchContent(searchContent);
        mExhibitorVideoFragment.searchContent(searchContent);
    }

    /**
     * 搜索结果
     */
    private void showSearchResult() {
        // All three count callbacks call this; only the first call made while history is visible
        // changes anything, and tvCancel stays visible.
        if (rlHistory.getVisibility() == View.VISIBLE) {
            rlHistory.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询搜索历史
     */
    private void findSearchRecord() {
        String timestamp = String.valueOf(new Date().getTime());
        // The signature is the SHA-1 of the app key, the app secret and this millisecond timestamp
        // in that order; the same timestamp string is sent with it, so both must come from this
        // one value.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject json = new JsonObject();
        json.addProperty("type", "02");
        // The userId property is left out when there is no logged-in user.
        if (!TextUtils.isEmpty(userId)) {
            json.addProperty("userId", userId);
        }
        BaseRequest.getInstance().getApiService().findSearchRecord(
                "YOUR_APP_ID",
                "YOUR_APP_KEY",
                timestamp,
                sign,
                "findSearchRecord",
                json.toString()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SearchHistoryBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SearchHistoryBean>> response) {

                        searchHistoryList = response.getResults();
                        // The adapter is replaced only for a non-empty result; an empty or null
                        // result leaves tags from an earlier load on screen.
                        if (searchHistoryList != null && searchHistoryList.size() > 0) {
                            mSearchHistoryAdapter = new SearchHistoryAdapter(mFlowLayout, searchHistoryList);
                            mFlowLayout.setAdapter(mSearchHistoryAdapter);
                        }
                    }

                    // Server errors and network failures are ignored; the panel keeps its previous
                    // tags.
                    @Override
                    public void onCodeError(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean netWork) throws Exception {
                    }
                });
    }

    /**
     * 删除搜索历史
     */
    private void delSearchRecord() {
        String timestamp = String.valueOf(new Date().getTime());
        // Signed and shaped like findSearchRecord, with the same type code and user, so it targets
        // the same records that the listing returns.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject json = new JsonObject();
        json.addProperty("type", "02");
        if (!TextUtils.isEmpty(userId)) {
            json.addProperty("userId", userId);
        }
        LogUtil.d("delSearchRecord--" + json);

        BaseRequest.getInstance().getApiService().delSearchRecord(
                "YOUR_APP_ID",
                "YOUR_APP_KEY",
                timestamp,
                sign,
                "delSearchRecord",
                json.toString()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                        // The list is replaced with an empty one and a new adapter is set so the
                        // tags disappear at once.
                        searchHistoryList = new ArrayList<>();
                        mSearchHistoryAdapter = new SearchHistoryAdapter(mFlowLayout, searchHistoryList);
                        mFlowLayout.setAdapter(mSearchHistoryAdapter);
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Only server-side errors reach the user, as the response's message;
                        // network failures pass silently.
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean netWork) throws Exception {
                    }
                });
    }

    @Override
    public void finish() {
        // When this is the only activity in the list kept by App, the exhibition index is opened
        // first, so closing this screen does not leave the app without a screen.
        if (App.getListActivity().size() == 1) {
            ARouter.getInstance().build("/app/exhibition_index").navigation();
        }
        // The keyboard is hidden while the window is still attached, before super.finish.
        UIUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
        super.finish();
    }
}
