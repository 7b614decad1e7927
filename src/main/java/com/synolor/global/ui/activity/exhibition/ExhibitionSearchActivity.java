/*
 * A search screen with three fragment tabs for exhibitors, exhibitions and products, held in a
 * ViewPager that is linked to a TabLayout. The starting term comes from the intent extra "search".
 * It is shown as the title and handed to every fragment in one shared Bundle. When the user
 * submits text from the search field, the activity passes it to any fragment that registered a
 * listener through the three setters. The bottom TabBar stays on the exhibition tab, and picking a
 * different tab is handed to tabChange.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionDetailFragmentAdapter;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitProductSearchFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitionSearchFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitorSearchFragment;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionSearchActivity extends BaseActivity {
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.et_searchall)
    EditText etsearchall;

    ExhibitionDetailFragmentAdapter fragmentAdapter;
    List<BaseFragment> fragmentList = new ArrayList<>();
    private String search;
    private String expodid;
    /**
     * Each slot holds at most one callback, so calling the matching setter again replaces the
     * previous one; a slot nobody set stays null and is skipped on search.
     */
    private SearchListener searchExhibitorListener;   //接口回调
    private SearchListener searchExhibitionListener;   //接口回调
    private SearchExhibitorListener searchExhibitsListener;   //接口回调
    private RecExpo expo;

    /**
     * The labels are matched to fragments by index in initTabLayout, so their order must follow
     * the order the fragments are added and the array needs at least as many entries as the
     * adapter has pages.
     */
    private String[] titles = {"展商", "展会", "展品"};

    @Override
    protected boolean hasToolBar() {
        // Tablets get no toolbar, which is why initToolBar sets the title only on other devices.
        return !App.isPad();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_detail_dark;
    }

    private void initToolBar() {
        if (!App.isPad()) {
            setTitle("搜索");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This reselects the exhibition tab each time the activity becomes visible again, for
        // example when returning from another screen.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        // Tapping the tab already selected does nothing; any other position goes to tabChange.
        tabBar.setOnTabChangeListener((view, pos) -> {
            if (pos == TabBar.TAB_EXHIBITION) {
                return;
            }
            tabChange(pos);
        });
        // initValue must run before initTabLayout, because the fragments' Bundle is built from the
        // search value that initValue reads.
        initToolBar();


        initValue();
        initTabLayout();
        initListener();

    }

    /**
     * SearchListener is used for the exhibitor and exhibition fragments; the product fragment
     * registers through the separate SearchExhibitorListener type, which has the same signature.
     */
    public interface SearchListener {
        void onSearch(String searchText);
    }

    public void setOnSearchExhibitorListener(SearchListener listener) {
        this.searchExhibitorListener = listener;
    }

    public void setOnSearchExhibitionListener(SearchListener listener) {
        this.searchExhibitionListener = listener;
    }

    public interface SearchExhibitorListener {
        void onSearch(String searchText);
    }

    public void setOnSearchExhibitsListener(SearchExhibitorListener listener) {
        this.searchExhibitsListener = listener;
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // The handler runs for any editor action, whatever the actionId.
        etsearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is trimmed, so input made only of spaces counts as empty and triggers
                // the toast.
                search = etsearchall.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.show(getString(R.string.input_content_empty));
                    // Returning true in both branches consumes the editor action.
                    return true;
                }
                // The three listeners are called in a fixed order with the same string; fragments
                // that registered no listener do not see the new term.
                if (searchExhibitorListener != null) {
                    searchExhibitorListener.onSearch(search);
                }
                if (searchExhibitionListener != null) {
                    searchExhibitionListener.onSearch(search);
                }
                if (searchExhibitsListener != null) {
                    searchExhibitsListener.onSearch(search);
                }
                return true;
            }
        });

    }

    private void initValue() {
        // The value is null when the intent carries no "search" extra.
        search = getIntent().getStringExtra("search");
        tvTitle.setText(search);
    }

    private void initTabLayout() {

        // A single Bundle instance is set as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("search", search);

        ExhibitorSearchFragment exhibitorHallFragment = new ExhibitorSearchFragment();
        exhibitorHallFragment.setArguments(bundle);
        fragmentList.add(exhibitorHallFragment);

        ExhibitionSearchFragment exhibitionDetailFragment = new ExhibitionSearchFragment();
        exhibitionDetailFragment.setArguments(bundle);
        fragmentList.add(exhibitionDetailFragment);

        // Unlike the other two fragments, the product fragment receives this activity in its
        // constructor.
        ExhibitProductSearchFragment exhibitProductFragment = new ExhibitProductSearchFragment(this);
        exhibitProductFragment.setArguments(bundle);
        fragmentList.add(exhibitProductFragment);

        fragmentAdapter = new ExhibitionDetailFragmentAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // A transparent ripple removes the tab touch highlight.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
        // Each tab gets a custom view, and the first one is marked selected by hand, because the
        // selection listener is only attached afterwards and page 0 is shown first.
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
            }
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            title.setText(titles[i]);

        }
        // Toggling selected on the custom title keeps its look in step with the current tab, and
        // setCurrentItem moves the pager to the chosen page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
            }

            // A tap on the tab already selected is ignored.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
