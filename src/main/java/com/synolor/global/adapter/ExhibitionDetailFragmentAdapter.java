package com.synolor.global.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.synolor.global.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of a tabbed screen, one fragment each; callers set the tab titles on their own tab views.
 */
public class ExhibitionDetailFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;

    public ExhibitionDetailFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
