/*
 * Shows a paged list of exhibitions that can be filtered by category, year and month. The list
 * comes from a signed API call and is shown in a RecyclerView inside a pull-to-refresh layout.
 * onCreate wires the views and listeners, reads an optional preselected category, requests the
 * category tree and loads the first page. onResume, an AdapterRefreshEvent and every filter change
 * reload from page 1, while load-more asks for the next page. The filter fields expoTypeId and
 * expoTime are shared by all of these paths and read by findExpoByTypeAndTime when it builds the
 * request body.
 */
package com.synolor.global.ui.activity.exhibition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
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
import com.synolor.global.adapter.ExpandableListViewAdapter;
import com.synolor.global.bean.ExpoType;
import com.synolor.global.bean.ExpoTypeTree;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.bean.SecondType;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitionListActivity extends BaseActivity {
    private final static String TAG = ExhibitionListActivity.class.getSimpleName();

    @BindView(R.id.tabBar)
    TabBar tabBar;

    @BindView(R.id.et_searchall)
    EditText etsearchall;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.tv_caterory)
    TextView tvCategory;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView, which must run before initListener sets the adapter's click
     * callback.
     */
    ExhibitionIndexAdapter exhibitionIndexAdapter;

    private List<RecExpo> exhibitionList = new ArrayList<>();
    /**
     * Never reassigned here, so it stays INIT, and the reloads in onResume and onEventMain always
     * ask for page 1 and replace the list.
     */
    private Mode mode = Mode.INIT;

    /**
     * Maps a localized month name to the date suffix appended to the year; for example the March
     * label maps to "-03-01", which gives "2024-03-01" for 2024.
     */
    private Map<String, String> monthMap = new HashMap<>();

    /**
     * Time filter sent as expoTime: empty for none, a bare year such as "2025", or a year plus
     * month suffix such as "2025-03-01".
     */
    private String expoTime;
    /**
     * Category filter, left out of the request when null or empty; set from the intent extra or a
     * popup pick and cleared by pull-to-refresh.
     */
    private String expoTypeId;
    private String userId;
    /**
     * Year that a month pick is combined with; starts at the current year and is replaced by a
     * year-menu pick.
     */
    private int year;

    /**
     * Null until the tree request succeeds; the category popup checks it to decide whether to wire
     * its list.
     */
    private List<ExpoTypeTree> expoTypeTreeList;

    /**
     * Cached category popup, reset to null after it is shown if the tree is still missing.
     */
    private PopupWindow expoTpyePopupWindow;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_list_dark;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the exhibitions tab highlight each time the screen comes back to the
        // foreground.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter from initRecyclerView must exist before initListener sets its
        // callback, and initValue must set the intent category before the first request.
        initTabBar();
        initRecyclerView();
        initRefreshLayout();
        initListener();
        initValue();
        expoTypeTree();
        findExpoByTypeAndTime(mode);
    }

    private void initTabBar() {
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        // Reselecting the exhibitions tab is ignored; other tabs go to tabChange.
        tabBar.setOnTabChangeListener((tab, index) ->{
            if(index != TabBar.TAB_EXHIBITION)
                tabChange(index);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page with the current filters.
        tabBar.refresh();
        findExpoByTypeAndTime(mode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initValue.
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        exhibitionIndexAdapter.setClickCallBack(position -> {
            // The position indexes exhibitionList, and the clicked item's row id is passed to the
            // detail route.
            RecExpo recExpo = exhibitionList.get(position);
            ARouter.getInstance().build("/app/exhibition_activity")
                    .withString("expoId", recExpo.getRowId())
                    .navigation();
        });

        tvCategory.setOnClickListener(v -> showPopupWindowCategory(v));
        tvMonth.setOnClickListener(view -> showPopupMenuMonth(view));
        tvYear.setOnClickListener(view -> showPopupMenuYear(view));

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh clears all filters and their labels before reloading page 1.
                expoTypeId = "";
                expoTime = "";
                tvCategory.setText(getString(R.string.classification));
                tvMonth.setText(getString(R.string.Month));
                tvYear.setText(getString(R.string.Year));
                findExpoByTypeAndTime(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                findExpoByTypeAndTime(Mode.MORE);
                // Returning true keeps the layout in load-more state until a response callback
                // calls endLoadingMore.
                return true;
            }
        });
    }

    /**
     * Fetches the category tree. Failures are ignored, so expoTypeTreeList stays null and the
     * category popup is built without a list; opening it then requests the tree again.
     */
    private void expoTypeTree() {
        String timeStamp = String.valueOf(new Date().getTime());
        // The signature is the SHA-1 of app key, app secret and the millisecond timestamp, and the
        // same timestamp is passed with the call.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp);

        JsonObject jsonObject = new JsonObject();
        // The tree request carries an empty JSON object as its body.
        BaseRequest.getInstance().getApiService().expoTypeTree("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, sign, "expoTypeTree", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExpoTypeTree>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExpoTypeTree>> response) {
                        expoTypeTreeList = response.getResults();

                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean b) throws Exception {

                    }
                });
    }

    private void initValue() {
        EventBus.getDefault().register(this);

        // An optional category passed by the caller presets the filter and its label.
        ExpoType expoType = (ExpoType) getIntent().getSerializableExtra("expoType");
        if (expoType != null) {
            expoTypeId = expoType.getRowId();
            tvCategory.setText(expoType.getName());
        }
        // Empty when no user id is stored, in which case it is left out of requests.
        userId = (String) SharedPreferenceUtils.getData(this, "userId", "");

        year = Calendar.getInstance().get(Calendar.YEAR);
        monthMap.put(getString(R.string.January), "-01-01");
        monthMap.put(getString(R.string.February), "-02-01");
        monthMap.put(getString(R.string.March), "-03-01");
        monthMap.put(getString(R.string.April), "-04-01");
        monthMap.put(getString(R.string.May), "-05-01");
        monthMap.put(getString(R.string.June), "-06-01");
        monthMap.put(getString(R.string.July), "-07-01");
        monthMap.put(getString(R.string.August), "-08-01");
        monthMap.put(getString(R.string.September), "-09-01");
        monthMap.put(getString(R.string.October), "-10-01");
        monthMap.put(getString(R.string.November), "-11-01");
        monthMap.put(getString(R.string.December), "-12-01");
    }

    private void initRecyclerView() {
        exhibitionIndexAdapter = new ExhibitionIndexAdapter(this, exhibitionList);
        mRecyclerView.setAdapter(exhibitionIndexAdapter);

        // On a pad the list is a grid of four columns with 12dp item spacing; otherwise it is a
        // single vertical list.
        if (App.isPad()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12f), false));
        } else
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Hides the load-more footer view.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    /**
     * INIT and REFRESH reset the page counter to 1 and replace the list on success, while MORE
     * increments it and appends. Only non-empty userId, expoTypeId and expoTime are added, so page
     * 2 with only a category set sends page, limit and expoTypeId.
     */
    private void findExpoByTypeAndTime(Mode mode) {
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        String timeStamp = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.addProperty("userId", userId);
        }
        if (!TextUtils.isEmpty(expoTypeId)) {
            jsonObject.addProperty("expoTypeId", expoTypeId);
        }

        if (!TextUtils.isEmpty(expoTime)) {
            jsonObject.addProperty("expoTime", expoTime);
        }
        LogUtil.d("data==" + jsonObject.toString());

        BaseRequest.getInstance().getApiService().findExpoByType("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, sign, "findExpoByType", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RecExpo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RecExpo>> response) {
                        LogUtil.e(response.getCode());
                        // A first page replaces the current items and ends the refresh indicator;
                        // a later page only appends and ends the load-more indicator.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitionList.clear();
                            mRefreshLayout.endRefreshing();
                        } else
                            mRefreshLayout.endLoadingMore();
                        for (RecExpo recExpo : response.getResults())
                            exhibitionList.add(recExpo);
                        exhibitionIndexAdapter.notifyDataSetChanged();
                    }

                    // Both indicators are ended whichever one is active.
                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Undoes the increment for a failed load-more, so the next attempt asks
                        // for the same page again.
                        if (mode == Mode.MORE) page--;
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean b) throws Exception {
                        // Same rollback as for an error code.
                        if (mode == Mode.MORE) page--;
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                });
    }

    private void showPopupMenuMonth(View view) {
        TextView tv = (TextView) view;
        showArrowUp(tv);
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.time_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // For example year 2024 and a March pick give "2024-03-01", and the list reloads
                // from page 1 with it.
                expoTime = year + monthMap.get(item.toString());
                findExpoByTypeAndTime(Mode.REFRESH);
                tvMonth.setText(item.toString());
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                showArrowDown(tv);
            }
        });
    }

    private void showPopupWindowCategory(View view) {
        TextView tv = (TextView) view;
        showArrowUp(tv);
        LogUtil.d("expoTpyePopupWindow==" + expoTpyePopupWindow);
        // The popup is built once and reused after its list is wired. Until the category tree
        // arrives, the tree is requested again and the popup is rebuilt on the next open.
        if (expoTpyePopupWindow == null) {
            expoTpyePopupWindow = new PopupWindow(this);
            expoTpyePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            expoTpyePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_category, null);
            expoTpyePopupWindow.setContentView(contentView);
            // A transparent background together with outside touch and focus lets a tap outside
            // dismiss the popup.
            expoTpyePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            expoTpyePopupWindow.setOutsideTouchable(true);
            expoTpyePopupWindow.setFocusable(true);

            if (expoTypeTreeList != null) {
                ExpandableListView glv = (ExpandableListView) contentView.findViewById(R.id.expandableList);
                //创建适配器
                ExpandableListViewAdapter expandableAdapter = new ExpandableListViewAdapter(ExhibitionListActivity.this, expoTypeTreeList);
                //绑定适配器
                glv.setAdapter(expandableAdapter);
                //遍历所有group,将所有项设置成默认展开
                int groupCount = expandableAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    glv.expandGroup(i);
                }
                glv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true marks the group click as handled, so the group stays
                        // expanded and its own type is chosen.
                        SecondType secondType = expandableAdapter.getGroup(groupPosition);
                        expoTypeId = secondType.getId();
                        selectExpoType(expoTpyePopupWindow, tv, secondType.getTitle());
                        return true;
                    }
                });
                // A child pick sets the category the same way as a group pick.
                expandableAdapter.setOnChildItemClickListener(new ExpandableListViewAdapter.OnChildItemClickListener() {
                    @Override
                    public void onChildItemClick(SecondType secondType) {
                        expoTypeId = secondType.getId();
                        selectExpoType(expoTpyePopupWindow, tv, secondType.getTitle());
                    }

                });
            } else {
                // Without a tree the popup shows the bare layout, and a new tree request starts.
                expoTypeTree();
            }
        }

        expoTpyePopupWindow.showAsDropDown(view);
        // The dismiss listener is set on every open and resets the category label's arrow.
        expoTpyePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showArrowDown(tvCategory);
            }
        });
        if (expoTypeTreeList == null) {
            expoTpyePopupWindow = null;
        }
    }

    /**
     * Callers set expoTypeId first; this updates the label, closes the popup and reloads page 1.
     */
    private void selectExpoType(PopupWindow popupWindow, TextView tv, String title) {
        tvCategory.setText(title);
        popupWindow.dismiss();
        showArrowDown(tv);
        findExpoByTypeAndTime(Mode.REFRESH);
    }

    /**
     * Swaps the label's right drawable for an up arrow while its menu is open; showArrowDown
     * restores the down arrow.
     */
    private void showArrowUp(TextView tv) {
        Drawable drawableUp = ContextCompat.getDrawable(this, R.mipmap.phone_arrow_up);
        drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());
        tv.setCompoundDrawables(null, null, drawableUp, null);
        tv.setCompoundDrawablePadding(3);
    }

    private void showArrowDown(TextView tv) {
        Drawable drawableDown = ContextCompat.getDrawable(this, R.mipmap.phone_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getIntrinsicHeight());
        tv.setCompoundDrawables(null, null, drawableDown, null);
        tv.setCompoundDrawablePadding(3);
    }

    private void showPopupMenuYear(View view) {
        TextView tv = (TextView) view;
        showArrowUp(tv);
        int _year = Calendar.getInstance().get(Calendar.YEAR);
        PopupMenu popupMenu = new PopupMenu(this, view);
        // offer the two years before and after the current one
        for (int i = 0; i < 5; i++) {
            // Item ids and order run from 0 to 4; for 2024 the titles are 2022 through 2026.
            popupMenu.getMenu().add(1, i, i, String.valueOf(_year + i - 2));
        }

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The picked year is kept so that later month picks combine with it.
                year = Integer.parseInt(item.toString());
                tvYear.setText(String.valueOf(item));
                // With the month label still at its default, the filter is the year alone, e.g.
                // "2025". Otherwise the suffix for the shown month is appended, e.g. "2025-03-01",
                // and a failed lookup leaves expoTime unchanged.
                if (getString(R.string.Month).equals(tvMonth.getText())) {
                    expoTime = item.toString();
                } else {
                    String monthStr = monthMap.get(tvMonth.getText());
                    if (!TextUtils.isEmpty(monthStr))
                        expoTime = item.toString() + monthStr.toString();
                }
                findExpoByTypeAndTime(Mode.REFRESH);
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                showArrowDown(tv);
            }
        });
    }

    @OnClick({R.id.iv_searchall, R.id.et_searchall})
    public void onViewClicked(View view) {
        // The search field and the search icon both open the search route.
        switch (view.getId()) {
            case R.id.et_searchall:
            case R.id.iv_searchall:
                ARouter.getInstance().build("/app/phone_search").navigation();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(AdapterRefreshEvent event) {
        LogUtil.d("onEventMain.......");
        findExpoByTypeAndTime(mode);
    }
}
