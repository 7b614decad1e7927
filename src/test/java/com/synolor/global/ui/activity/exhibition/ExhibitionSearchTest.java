package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.favorites.FavoritesActivity;
import com.synolor.global.ui.activity.favorites.FavoritesTestBase;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 34: the keyword search from the favourites tab finds exhibitors, expos and exhibits; each hit opens its page. */
@Config(qualifiers = "w360dp-h2000dp")
public class ExhibitionSearchTest extends FavoritesTestBase {

    /** Waits for the page to list just this hit, taps it and returns the screen that starts. */
    private static <T extends Activity> T openHit(ExhibitionSearchActivity screen, int page, String hit, Class<T> expected) {
        RecyclerView list = pageList(screen.findViewById(R.id.viewPager), page);
        waitFor(hit, () -> texts(list).contains(hit));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        return follow(screen, expected);
    }

    @Test
    public void keywordFindsExhibitorsExposAndExhibitsAndEachHitOpensItsPage() {
        logIn();
        FavoritesActivity favorites = openFavorites();
        search(favorites, "food");
        ExhibitionSearchActivity screen = follow(favorites, ExhibitionSearchActivity.class);
        assertEquals("x4", openHit(screen, 0, "Harbor Foods Ltd.", ExhibitorDetailActivity.class).getIntent().getStringExtra("exhibitId"));
        assertEquals("e3", openHit(screen, 1, "International Food Expo", ExhibitionDetailActivity.class).getIntent().getStringExtra("expoId"));
        assertEquals("p5", openHit(screen, 2, "Food Grade Olive Oil", ExhibitionProductDetailActivity.class).getIntent().getStringExtra("productId"));

        // A new keyword typed here searches the pages that are up again (the exhibits page and its neighbour).
        search(screen, "lathe");
        RecyclerView exhibits = pageList(screen.findViewById(R.id.viewPager), 2);
        waitFor("the new exhibits", () -> texts(exhibits).contains("CNC Lathe L400"));
        assertTrue(texts(exhibits).toString(), !texts(exhibits).contains("Food Grade Olive Oil"));
        RecyclerView expos = pageList(screen.findViewById(R.id.viewPager), 1);
        waitFor("no expo", () -> !texts(expos).contains("International Food Expo"));
        // Pulling the expos page down searches the new keyword again, not the first one.
        StubServer.state().find("expos", "rowId", "e1").addProperty("name", "Lathe Fair");
        ((BGARefreshLayout) expos.getParent()).beginRefreshing();
        waitFor("the refreshed expos", () -> texts(expos).contains("Lathe Fair") || texts(expos).contains("International Food Expo"));
        assertTrue(texts(expos).toString(), texts(expos).contains("Lathe Fair"));
    }
}
