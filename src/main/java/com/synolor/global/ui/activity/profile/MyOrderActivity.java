/*
 * Shows four fragment pages (all, processing, to-do and paid exhibitions) in a ViewPager joined to
 * a TabLayout. onCreate keeps the bottom tab bar on the profile tab and reads the start tab from
 * the launching intent. It then builds the pager and gives each tab a custom view whose look
 * setTabView switches. The index from the intent picks both the page shown first and the tab drawn
 * as selected. After that, tab selection drives the pager through the listener, and swipes drive
 * the tabs through setupWithViewPager.
 */
package com.synolor.global.ui.activity.profile;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionDetailFragmentAdapter;
import com.synolor.global.bean.Expo;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.MyAllExhibitionFragment;
import com.synolor.global.ui.fragment.exhibition.MyPaidExhibitionFragment;
import com.synolor.global.ui.fragment.exhibition.MyProcessingExhibitionFragment;
import com.synolor.global.ui.fragment.exhibition.MyTodoExhibitionFragment;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.SharedPreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    ExhibitionDetailFragmentAdapter fragmentAdapter;
    List<BaseFragment> fragmentList = new ArrayList<>();
    private String rowId;
        /**
         * String ids for the tab titles, indexed by tab position. The order must match the order
         * initTabLayout adds fragments in, and there must be at least as many entries as
         * fragments.
         */
        private int[] titles = {R.string.all, R.string.processing,R.string.coming_soon, R.string.paid};
    private Expo expo;
    /**
     * Index of the tab to open on, from the "oder_type" extra. It is 0, the first tab, when the
     * extra is missing.
     */
    private int oderType = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Re-selects the profile tab each time the screen becomes visible, so returning here shows
        // the profile tab as current.
        tabBar.setSelect(TabBar.TAB_PROFILE);
    }

    @Override
    protected boolean hasToolBar() {
        // Tablets get no toolbar, which is also why initToolBar sets a title only on phones.
        return !App.isPad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.setSelect(TabBar.TAB_PROFILE);
        tabBar.setOnTabChangeListener((view, position) -> {
            // Tapping the profile tab, which is already current, does nothing. Other positions are
            // passed to tabChange.
            if (position != TabBar.TAB_PROFILE){
                tabChange(position);
            }

        });
        initToolBar();
        initValue();
        initTabLayout();
    }

    private void initToolBar() {
        if (!App.isPad()) {
            setTitle(getString(R.string.my_registration));
        }
    }

    private void initValue() {
        // userId comes from shared preferences, with an empty string when absent. A missing "expo"
        // extra leaves expo null.
        rowId = (String) SharedPreferenceUtils.getData(mContext, "userId", "");
        expo = (Expo) getIntent().getSerializableExtra("expo");
        oderType = getIntent().getIntExtra("oder_type",0);
    }

    private void initTabLayout() {
        MyAllExhibitionFragment fragment1 = new MyAllExhibitionFragment();
        fragmentList.add(fragment1);

        MyProcessingExhibitionFragment processingExhibitionFragment = new MyProcessingExhibitionFragment();
        fragmentList.add(processingExhibitionFragment);

        MyTodoExhibitionFragment undoneExhibitionFragment = new MyTodoExhibitionFragment();
        fragmentList.add(undoneExhibitionFragment);

        MyPaidExhibitionFragment myPaidExhibitionFragment = new MyPaidExhibitionFragment();
        fragmentList.add(myPaidExhibitionFragment);

        // The adapter receives the fragments in list order, so pager position i shows
        // fragmentList[i] and tab i is titled titles[i].
        fragmentAdapter = new ExhibitionDetailFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A transparent ripple removes the press highlight on tabs.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));

        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // setupWithViewPager has already created one tab per adapter page, so getTabAt returns
            // a tab for each i here.
            tab.setCustomView(R.layout.item_tablayout);
            // Example: an oder_type of 2 styles the third tab as selected and moves the pager to
            // the third page. A value outside 0 to 3 leaves every tab drawn unselected and the
            // pager on its first page.
            if (i == oderType) {
                setTabView(tab, true);
                viewPager.setCurrentItem(i);
            } else
                setTabView(tab, false);

            TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
            tv_title.setText(getString(titles[i]));
        }

        // Added after the loop, so the loop styles the initial selection and this callback does
        // not.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabView(tab, true);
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

    private void setTabView(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.getCustomView();
        TextView tv_title = tabView.findViewById(R.id.tv_title);
        tv_title.setSelected(isSelected);
        // On tablets only the title's selected state changes. The indicator, colour and typeface
        // are left as they are.
        if (!isPad()){
            tabView.findViewById(R.id.indicator).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            tv_title.setTextColor(getResources().getColor(isSelected ? R.color.new_text_black : R.color.new_gray_time_b3));
            tv_title.setTypeface(null,isSelected ? Typeface.BOLD:Typeface.NORMAL);
        }

    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The back control closes this screen and returns to the previous activity.
                finish();
                break;
            default:
        }
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_profile_my_order_dark ;
    }
}
