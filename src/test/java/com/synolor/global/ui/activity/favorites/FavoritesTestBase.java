package com.synolor.global.ui.activity.favorites;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;


import java.time.Duration;

/** The favourites tab reached from the start, with or without seeded user u1 logged in. */
public abstract class FavoritesTestBase extends AppTestBase {

    /** Launcher, home, then TabBar tab 2. */
    protected static FavoritesActivity openFavorites() {
        ExhibitionIndexActivity home = launch();
        home.findViewById(R.id.rl_tab_favorites).performClick();
        return follow(home, FavoritesActivity.class);
    }

    /** The list on the pager's page, which is made the current one. */
    protected static <T extends View> T pageList(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /** Swipes the row's menu open, as a finger does, and taps its one item. */
    protected static void swipeAndTapMenu(SwipeMenuRecyclerView list, int position) {
        list.smoothOpenRightMenu(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getChildAt(position);
        row.computeScroll();
        ((View) withText(row, row.getContext().getString(R.string.cancel_collect)).getParent()).performClick();
    }

    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
