/*
 * Checks the favourites tab for seeded user u1: the exhibitor page lists two exhibitors and the
 * exhibit page two products, a row tap opens its detail screen, and the swipe menu removes a
 * favourite from both the list and the stub server. Logged out, the tab hides the pager and shows
 * a view that leads to login.
 */
package com.synolor.global.ui.activity.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.ExhibitionProductDetailActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;
import com.synolor.global.ui.activity.phone.LoginActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 33: the favourites tab lists the user's exhibitors and exhibits; the swipe menu removes one. */
@Config(qualifiers = "w360dp-h2000dp")
public class FavoritesTest extends FavoritesTestBase {

    /**
     * Makes the page current, then waits until the list's texts, filtered to the expected names,
     * equal them in order; other texts on the rows are ignored.
     */
    private static SwipeMenuRecyclerView page(FavoritesActivity favorites, int index, List<String> names) {
        SwipeMenuRecyclerView list = pageList(favorites.findViewById(R.id.viewPager), index);
        waitFor(names.toString(), () -> names.equals(texts(list).stream().filter(names::contains).toList()));
        return list;
    }

    @Test
    public void favouritesListExhibitorsAndExhibitsAndTheSwipeMenuRemovesOne() {
        logIn();
        FavoritesActivity favorites = openFavorites();
        SwipeMenuRecyclerView exhibitors = page(favorites, 0, List.of("Home Sense Co.", "Precision Tools Inc."));
        // Row 0 is Home Sense Co., exhibitor x2.
        exhibitors.getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertEquals("x2", follow(favorites, ExhibitorDetailActivity.class).getIntent().getStringExtra("exhibitId"));

        // Removes row 1, Precision Tools Inc., whose favourite targets x3.
        swipeAndTapMenu(exhibitors, 1);
        waitFor("the exhibitors without it", () -> exhibitors.getAdapter().getItemCount() == 1);
        assertNull(StubServer.state().find("favorites", "targetId", "x3"));

        SwipeMenuRecyclerView products = page(favorites, 1, List.of("Smart Bulb", "CNC Lathe L400"));
        // Removes row 0, Smart Bulb (p3), which leaves CNC Lathe L400 (p4).
        swipeAndTapMenu(products, 0);
        waitFor("the exhibits without it", () -> products.getAdapter().getItemCount() == 1);
        assertNull(StubServer.state().find("favorites", "targetId", "p3"));
        // getChildAt needs the remaining row laid out again before it is clicked.
        waitFor("the rows laid out", () -> texts(products).contains("CNC Lathe L400"));
        products.getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertEquals("p4", follow(favorites, ExhibitionProductDetailActivity.class).getIntent().getStringExtra("productId"));
    }

    @Test
    public void loggedOutShowsTheNoLoginViewWhichLeadsToLogin() {
        // No logIn here, so the tab opens with no user.
        FavoritesActivity favorites = openFavorites();
        assertEquals(View.GONE, favorites.findViewById(R.id.viewPager).getVisibility());
        View noLogin = favorites.findViewById(R.id.view_no_login);
        assertEquals(View.VISIBLE, noLogin.getVisibility());
        noLogin.findViewById(R.id.tv_login).performClick();
        follow(favorites, LoginActivity.class);
    }
}
