/*
 * Opens the hall screen for expo e2 with an expoId extra and checks its three tabbed lists against
 * the stub server. The tests cover their contents and counts, opening an exhibitor, the in-hall
 * keyword search with its stored history, and playing a promo video. openHall returns only once
 * all three tab counts are drawn, and every test relies on that before acting.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The expo hall (job 17): exhibitors, exhibits and promo videos of an expo, in-hall search with history, a video played (job 18). */
@Config(qualifiers = "w360dp-h2000dp")
public class ExpoHallTest extends HallTestBase {

    private ExhibitionDetailActivity openHall(String expoId) {
        Intent intent = new Intent(App.get(), ExhibitionDetailActivity.class).putExtra("expoId", expoId).putExtra("name", "Hall");
        ExhibitionDetailActivity hall = Robolectric.buildActivity(ExhibitionDetailActivity.class, intent).setup().get();
        // The counts in the tab labels show that all three lists have loaded, so later taps do not
        // hit empty lists.
        waitFor("the three lists", () -> shown(hall.getWindow().getDecorView()).containsAll(List.of("Exhibitors(2)", "Exhibits(3)", "Exhibitor Videos(2)")));
        return hall;
    }

    @Test
    public void hallListsTheExposExhibitorsExhibitsAndVideosAndOpensAnExhibitor() {
        ExhibitionDetailActivity hall = openHall("e2");
        List<String> shown = shown(hall.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Bright", "Home Sense Co.", "Smart Bulb", "Exhibitor Videos(2)")));
        // An exhibitor that belongs to another expo is left out of this hall.
        assertTrue(shown.toString(), !shown.contains("Precision Tools Inc."));
        // Searching from the pager yields the first recyclerView in its tree, which is the
        // exhibitors list.
        RecyclerView exhibitors = hall.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        tap(exhibitors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item));
        ExhibitorDetailActivity page = follow(App.get(), ExhibitorDetailActivity.class);
        // The started page carries the tapped exhibitor's id, x1.
        assertEquals("x1", page.getIntent().getStringExtra("exhibitId"));
    }

    @Test
    public void searchFiltersTheHallAndIsKeptInTheUsersHistoryUntilCleared() {
        logIn();
        ExhibitionDetailActivity hall = openHall("e2");
        EditText box = hall.findViewById(R.id.et_searchall);
        box.requestFocus();
        search(hall, "smart");
        // The keyword smart narrows the lists to 1 exhibitor, 2 exhibits and 1 video.
        waitFor("the search results", () -> shown(hall.getWindow().getDecorView()).containsAll(List.of("Exhibitors(1)", "Exhibits(2)", "Exhibitor Videos(1)")));
        // Cancel, then focus again: the history panel lists the search.
        tap(hall.findViewById(R.id.tv_cancel));
        // All three counts must be back: a late one hides the history panel again.
        waitFor("the whole hall", () -> shown(hall.getWindow().getDecorView()).containsAll(List.of("Exhibitors(2)", "Exhibits(3)", "Exhibitor Videos(2)")));
        // Cancel may leave the box focused (the first focusable view takes focus back): focus it anew.
        box.clearFocus();
        box.requestFocus();
        // Once refocused, the history panel shows the stored term.
        waitFor("the history", () -> shown(hall.findViewById(R.id.rl_history)).contains("smart"));
        tap(hall.findViewById(R.id.iv_delete_history));
        waitFor("the history to clear", () -> !shown(hall.findViewById(R.id.rl_history)).contains("smart"));
        // The hall's records (type 02) are all gone, the home search's (01) stay.
        assertEquals(null, StubServer.state().find("searchRecords", "type", "02"));
        // The home search's record keeps its content, fashion.
        assertEquals("fashion", StubServer.state().find("searchRecords", "type", "01").get("content").getAsString());
    }

    @Test
    public void aPromoVideoPlaysInTheVideoScreen() {
        // The video column holds a JSON string; its url field is the media address the player is
        // expected to load.
        String url = JsonParser.parseString(StubServer.state().find("videos", "row_id", "v1").get("video").getAsString())
                .getAsJsonObject().get("url").getAsString();
        DataSource source = DataSource.toDataSource(App.get(), Uri.parse(url));
        // Robolectric's media player needs media info registered for a source before it can
        // prepare it; here the duration is 95000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(95000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every shadow player created from now on, so the test can check that exactly one
        // was made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ExhibitionDetailActivity hall = openHall("e2");
        ViewPager pager = hall.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        waitFor("the videos", () -> shown(pager).contains("Welcome to Electronics Week"));
        // The videos list is taken from fragment 2's own view, since each page has a view with the
        // recyclerView id.
        RecyclerView videos = hall.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerView);
        tap(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item));
        follow(App.get(), VideoPlayActivity.class);
        // Exactly one player must exist and reach STARTED.
        waitFor("the video to play", () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(source, players.get(0).getDataSource());
    }
}
