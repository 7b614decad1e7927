package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.stub.StubServer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The start: launcher to home screen, which lists the stub server's categories and expos. */
@Config(qualifiers = "w360dp-h4000dp")
public class HomeTest extends AppTestBase {

    private ExhibitionIndexActivity openHome() {
        ExhibitionIndexActivity home = launch();
        RecyclerView expos = home.findViewById(R.id.exhibition_recyclerView);
        waitFor("the expo list", () -> expos.getAdapter().getItemCount() > 1);
        return home;
    }

    @Test
    public void launcherLeadsToHomeWithTheServersCategoriesAndExpos() {
        List<String> shown = shown(openHome());
        // The first four of the six categories, then the first page of expos.
        assertTrue(shown.toString(), shown.containsAll(List.of("Machinery", "Electronics", "Food & Drink", "Fashion")));
        assertTrue(shown.toString(), !shown.contains("Health"));
        assertTrue(shown.toString(), shown.contains("Industrial Machinery Fair 2026"));
    }

    @Test
    public void aWholeNumberPriceIsShown() {
        // e1 and e2 cost "0", a price without a decimal point.
        List<String> shown = shown(openHome());
        assertTrue(shown.toString(), shown.contains("￥0"));
    }

    @Test
    public void homeListShowsOnePageAndRefreshLoadsTheFirstPageAgain() {
        ExhibitionIndexActivity home = openHome();
        RecyclerView expos = home.findViewById(R.id.exhibition_recyclerView);
        assertEquals(HttpConfig.LIMIT, expos.getAdapter().getItemCount());
        BGARefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Load-more is declined, so the list stays at one page.
        refresh.beginLoadingMore();
        waitFor("the list to settle", () -> true);
        assertEquals(HttpConfig.LIMIT, expos.getAdapter().getItemCount());
        // Pull-to-refresh reloads page 1 in place of the list, not after it.
        StubServer.state().find("expos", "rowId", "e1").addProperty("name", "Renamed Fair");
        refresh.beginRefreshing();
        waitFor("the refreshed page", () -> shown(home).contains("Renamed Fair"));
        assertEquals(HttpConfig.LIMIT, expos.getAdapter().getItemCount());
    }
}
