/*
 * Hosts two pages, CollectedExhibitiorFragment and CollectedExhibitionProductFragment, in a
 * ViewPager under a tab strip, along with a bottom TabBar, a back button and a search box.
 * onCreate wires the bottom bar, reads the optional expo extra and shows either the pager or a
 * no-login view. It then builds both pages, giving them one shared argument bundle that holds that
 * expo. The login check runs again in onRestart, so a user who signed in elsewhere sees the pager
 * on return. Several lifecycle callbacks reselect the favorites tab, so the bottom bar shows it
 * whenever this screen comes back.
 */
package com.synolor.global.ui.activity.favorites;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionDetailFragmentAdapter;
import com.synolor.global.bean.Expo;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.CollectedExhibitionProductFragment;
import com.synolor.global.ui.fragment.exhibition.CollectedExhibitiorFragment;
import com.synolor.global.ui.view.NoLoginView;
import com.synolor.global.ui.view.TabBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity {

    @BindView(R.id.tabBar)
    TabBar tabBar;

    @BindView(R.id.et_searchall)
    EditText etsearchall;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_no_login)
    NoLoginView viewNoLogin;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private Expo expo;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_favorites_dark;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reselected on every start so the bottom bar shows favorites again whenever the screen
        // becomes visible, not only after onCreate.
        tabBar.setSelect(TabBar.TAB_FAVORITES);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tabBar.setSelect(TabBar.TAB_FAVORITES);
        // Rechecks login on return, because initValue sets the pager and no-login visibility only
        // once; without this a login made on another screen would leave the no-login view showing.
        showLoginView();
    }

    @Override
    public void onResume() {
        super.onResume();
        tabBar.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.setSelect(TabBar.TAB_FAVORITES);
        // Only a tap on a different bottom tab is passed to tabChange; tapping favorites while
        // already here does nothing.
        tabBar.setOnTabChangeListener((v, key) -> {
            if (key != TabBar.TAB_FAVORITES) {
                tabChange(key);
            }
        });
        initValue();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
        etsearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A logged-out user's search does nothing, and returning true consumes the editor
                // action in both cases.
                if (LoginManager.getInstance().isLogin(FavoritesActivity.this)) {
                    // Surrounding spaces are dropped; an empty query is still sent to the search
                    // route.
                    String searchName = etsearchall.getText().toString().trim();
                    ARouter.getInstance()
                            .build("/app/exhibition_search")
                            .withString("search",searchName)
                            .navigation();
                }
                return true;
            }
        });
    }

    private void initValue() {
        // Null when the launching intent carries no expo extra; that null is then put into both
        // pages' arguments.
        expo = (Expo) getIntent().getSerializableExtra("expo");
        showLoginView();
        // The pages are built whatever the login state; showLoginView only switches their
        // visibility.
        initTabLayout();
    }


    private void showLoginView(){
        if (LoginManager.getInstance().isLogin()){
            viewNoLogin.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }else {
            viewNoLogin.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_FAVORITES);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





    /**
     * Filled once by initTabLayout; its order decides page order and must match titles.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    ExhibitionDetailFragmentAdapter fragmentAdapter;

    /**
     * Title i labels page i, so this array needs at least as many entries as fragmentList holds
     * (two).
     */
    private int[] titles = {R.string.exhibitor, R.string.exhibits};


    private void initTabLayout() {
        Bundle bundle = new Bundle();
        // One Bundle instance is shared by both fragments as their arguments.
        bundle.putSerializable("expo",expo);
        CollectedExhibitiorFragment collectedExhibitiorFragment = new CollectedExhibitiorFragment();
        collectedExhibitiorFragment.setArguments(bundle);
        fragmentList.add(collectedExhibitiorFragment);

        CollectedExhibitionProductFragment collectedExhibitionProductFragment = new CollectedExhibitionProductFragment();
        collectedExhibitionProductFragment.setArguments(bundle);
        fragmentList.add(collectedExhibitionProductFragment);

        fragmentAdapter = new ExhibitionDetailFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
        // Replaces each default tab with a custom layout and paints tab 0 as selected, matching
        // the pager's starting page 0.
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.item_tablayout);
            ((TextView) tabAt.getCustomView().findViewById(R.id.tv_title)).setText(getString(titles[i]));
            //默认选中第一个tab
            if (i == 0) {
                setTabView(tabAt, true);
            } else {
                setTabView(tabAt, false);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabView(tab, true);
                // Tab position equals page index because setupWithViewPager created the tabs in
                // page order.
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

    private void setTabView(TabLayout.Tab tabAt, boolean isSelect) {
        View customView = tabAt.getCustomView();
        TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);
        tvTitle.setSelected(isSelect);
        // On a pad only the title's selected state changes, so its look comes from the layout;
        // phones also toggle the indicator, use text size 20 versus 18 and switch the title
        // colour.
        if (!isPad()) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does not
            // shift when selection moves.
            customView.findViewById(R.id.indicator).setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
            tvTitle.setTextSize(isSelect ? 20 : 18);
            tvTitle.setTextColor(getResources().getColor(isSelect ? R.color.new_text_black : R.color.new_gray_time_b3));
        }
    }
}
