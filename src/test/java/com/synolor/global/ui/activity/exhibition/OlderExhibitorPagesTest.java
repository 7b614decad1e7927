/*
 * Opens older exhibitor screens through ARouter paths for expo e2 and follows each one to the
 * screens it leads to, checking them against the stub server. Each page is reached by navigation
 * from the application context and picked up with follow; lists are checked through showing, which
 * lays them out tall and waits for a text. Every test runs as u1 except the visitor test, which
 * logs out first. Some tests change stub rows before opening a page, so the page loads the changed
 * data.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The older exhibitor pages (routes /app/exhibitor_detail, 2, 3) and the screens they lead to, for seeded user u1. */
public class OlderExhibitorPagesTest extends HallTestBase {

    /**
     * Runs before each test, so pages open as u1 unless a test logs out.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    /**
     * Uses exhibitor x1 and its seeded name as the defaults.
     */
    private static <T extends Activity> T openPage(String path, Class<T> screen) {
        return openPage(path, screen, "x1", "Bright Devices Ltd.");
    }

    /**
     * The navigation starts from ARouter, not from an activity, so the new screen is followed from
     * App.get().
     */
    private static <T extends Activity> T openPage(String path, Class<T> screen, String exhibitId, String name) {
        ARouter.getInstance().build(path).withString("expositionId", "e2")
                .withString("exhibitId", exhibitId).withString("name", name).navigation();
        return follow(App.get(), screen);
    }

    /** The list once it shows the text (an empty list shows one placeholder row). */
    private static RecyclerView showing(RecyclerView list, String text) {
        // shown lays the list out 6000 px tall so all rows are bound; the wait repeats until the
        // text is there, which also gets past an empty list's placeholder row.
        waitFor(text, () -> shown(list).contains(text));
        return list;
    }

    @Test
    public void firstPageShowsTheExhibitorAndLeadsToAllItsProducts() {
        // x1 is made live in the stub before the page loads, so the live entry has data to show.
        StubServer.state().find("exhibitors", "exhibitid", "x1").addProperty("isLive", "1");
        ExhibitionCompanyDetailActivity page = openPage("/app/exhibitor_detail", ExhibitionCompanyDetailActivity.class);
        // The live entry shows once the page data is in (x1 is live now).
        waitFor("the page data", () -> page.findViewById(R.id.layout_living).getVisibility() == View.VISIBLE);
        showing(page.findViewById(R.id.exhibition_recyclerView), "Smart Watch S2");
        assertTrue(texts(page.findViewById(android.R.id.content)).contains("Bright Devices Ltd."));
        // The "all" row leads to the full product list of the same exhibitor.
        page.findViewById(R.id.rl_all_exhibition).performClick();
        AllProductActivity all = follow(page, AllProductActivity.class);
        showing(all.findViewById(R.id.recyclerView), "Phone Z9");
    }

    @Test
    public void aVisitorSeesAllProductsOfAnExhibitor() {
        // Logs out after the @Before login, so the list is loaded with no user.
        LoginManager.getInstance().setLogOut();
        ARouter.getInstance().build("/app/exhibition_allproduct").withString("exhibitId", "x1").withString("expoId", "e2").navigation();
        showing(follow(App.get(), AllProductActivity.class).findViewById(R.id.recyclerView), "Phone Z9");
    }

    @Test
    public void firstPageListsTheProductsOfAnExhibitorWithoutAVideo() {
        // x2 is the exhibitor without a video; its products must still be listed.
        ExhibitionCompanyDetailActivity page = openPage("/app/exhibitor_detail", ExhibitionCompanyDetailActivity.class, "x2", "Home Sense Co.");
        showing(page.findViewById(R.id.exhibition_recyclerView), "Smart Bulb");
    }

    @Test
    public void secondPageHasOneTabPerTopProductTypeListingItsProducts() {
        ExhibitionCompanyDetail2Activity page = openPage("/app/exhibitor_detail2", ExhibitionCompanyDetail2Activity.class);
        ViewPager pager = page.findViewById(R.id.viewPager);
        waitFor("the type tabs", () -> pager.getAdapter() != null);
        // One page, because the seeded exhibitor's products fall under a single top type, Devices.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Devices", ((TextView) ((TabLayout) page.findViewById(R.id.tab_layout))
                .getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        // Idling the main looper lets the pager attach its fragment, so getView below is not null.
        shadowOf(Looper.getMainLooper()).idle();
        View first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // The type takes in the products of its sub-types.
        waitFor("both products", () -> shown(first.findViewById(R.id.recyclerView)).containsAll(List.of("Smart Watch S2", "Phone Z9")));
    }

    @Test
    public void thirdPageLeadsToTheProductVideosWhosePlayIsCounted() {
        ExhibitionCompanyDetail3Activity page = openPage("/app/exhibitor_detail3", ExhibitionCompanyDetail3Activity.class);
        page.findViewById(R.id.rl_all_video).performClick();
        ProductVideoActivity videos = follow(page, ProductVideoActivity.class);
        // Clicks the first video row; the player is a started activity, so the wait checks the
        // next started intent.
        showing(videos.findViewById(R.id.recyclerView), "Smart Watch S2").getChildAt(0).performClick();
        waitFor("the player", () -> shadowOf(videos).peekNextStartedActivity() != null);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertTrue(String.valueOf(play), play.getStringExtra("video").endsWith("/video/p1.mp4"));
        // The play is counted on the server; the wait ends once p1's videoCount in the stub
        // reaches 4.
        waitFor("the play counted", () -> StubServer.state().find("products", "row_id", "p1").get("videoCount").getAsInt() == 4);
    }

    @Test
    public void thirdPageLikeOnAFavouriteProductRemovesIt() {
        // A favourites row for u1 with flag "02" and target p1 marks the product as a favourite
        // before the page loads.
        JsonObject liked = new JsonObject();
        liked.addProperty("userId", "u1");
        liked.addProperty("flag", "02");
        liked.addProperty("targetId", "p1");
        StubServer.state().table("favorites").add(liked);
        ExhibitionCompanyDetail3Activity page = openPage("/app/exhibitor_detail3", ExhibitionCompanyDetail3Activity.class);
        // Smart Watch S2 (p1) is a favourite, Phone Z9 (p2), bound after it, is not.
        RecyclerView list = showing(page.findViewById(R.id.exhibition_recyclerView), "Phone Z9");
        // Position 0 is p1; tap runs what the click posted to the main looper.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like));
        // find returns null once no favourites row targets p1.
        waitFor("the favourite removed", () -> StubServer.state().find("favorites", "targetId", "p1") == null);
    }

    @Test
    public void videoListShowsTheExposOfEveryTypeAndARowOpensItsHall() {
        // The route takes no parameters; the list is of expos, not of one exhibitor.
        ARouter.getInstance().build("/app/exhibition_video_list").navigation();
        ExhibitionVideoListActivity list = follow(App.get(), ExhibitionVideoListActivity.class);
        RecyclerView rows = showing(list.findViewById(R.id.recyclerView), "Industrial Machinery Fair 2026");
        // Opens the first row's hall, which lists that expo's exhibitors.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item));
        ExhibitionDetailActivity hall = follow(App.get(), ExhibitionDetailActivity.class);
        waitFor("the expo's exhibitors", () -> shown(hall.getWindow().getDecorView()).contains("Precision Tools Inc."));
    }
}
