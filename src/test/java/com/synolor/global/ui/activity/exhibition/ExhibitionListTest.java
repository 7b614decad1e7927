/*
 * Drives the expo list screen under Robolectric against the stub server. The screen can be reached
 * from a home category tile, which shows the login dialog until a user is logged in, or from the
 * more link. The tests cover paging, narrowing the list by category tree, year and month, and
 * clearing those filters by pulling to refresh. The helpers wait for the home categories, read
 * back which expo names are on screen, and pick a popup entry by its title by walking the popup's
 * view tree.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.bean.SecondType;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.dialog.DialogLogin;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Expos by category, year and month: the list screen reached from the home screen's categories. */
@Config(qualifiers = "w360dp-h4000dp")
public class ExhibitionListTest extends AppTestBase {

    /** The expo names the screen shows, in order. */
    public static List<String> expos(android.app.Activity activity) {
        // Collects every expo name in the stub server's expos table. Keeping only those among the
        // shown texts drops labels such as the filter captions and keeps the screen's order. A
        // name shown twice stays twice, because retainAll keeps every element that is contained.
        List<String> names = new ArrayList<>();
        for (JsonElement e : StubServer.state().table("expos")) names.add(e.getAsJsonObject().get("name").getAsString());
        List<String> out = shown(activity);
        out.retainAll(names);
        return out;
    }

    private static ExhibitionIndexActivity home() {
        ExhibitionIndexActivity home = launch();
        RecyclerView types = home.findViewById(R.id.type_recyclerView);
        // Both counts must reach 4. The adapter holding four categories is not enough until the
        // RecyclerView has laid out four children, because the tests click getChildAt(0).
        waitFor("the categories", () -> types.getAdapter().getItemCount() == 4 && types.getChildCount() == 4);
        return home;
    }

    /** Picks the entry with this title in the menu or list that popped up last. */
    private static void pick(String title) {
        // The latest popup Robolectric recorded for the application is used, so this must run
        // right after the tap that opens the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> list = find(popup.getContentView(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf compares each adapter item's toString with the title, so the items
            // must render as their titles.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // The view is passed as null; the listener gets the position and the id, here both
                // i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test, naming the entry that no item matched.
        throw new AssertionError("no " + title);
    }

    /**
     * A depth-first, pre-order search. It returns the view itself if it matches, otherwise the
     * first match among its children in child order, or null when none matches. A view that is not
     * a ViewGroup and does not match ends the loop at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeCategoryIsGatedByLoginThenListsThatCategory() {
        ExhibitionIndexActivity home = home();
        RecyclerView types = home.findViewById(R.id.type_recyclerView);
        types.getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLogin);
        // No queued started intent proves that the gated tap launched no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        logIn();
        types.getChildAt(0).findViewById(R.id.rl_item).performClick();
        ExhibitionListActivity list = follow(home, ExhibitionListActivity.class);
        assertEquals("Machinery", text(list, R.id.tv_caterory));
        // The category takes in the expos of its sub-categories (Robotics).
        waitFor("Machinery expos", () -> expos(list).equals(List.of(
                "Industrial Machinery Fair 2026", "Agricultural Machinery Expo", "Robotics and Automation Show")));
    }

    @Test
    public void pagesFiltersByTreeYearAndMonthAndRefreshClearsThem() {
        logIn();
        ExhibitionIndexActivity home = home();
        home.findViewById(R.id.layout_more).performClick();
        ExhibitionListActivity list = follow(home, ExhibitionListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("page 1", () -> rows.getAdapter().getItemCount() == 10);
        // onCreate and onResume each ask for page 1: let both replies land before asking for page 2.
        long end = System.currentTimeMillis() + 2000;
        // The condition turns true only after two seconds of wall time, so this wait acts as a
        // fixed pause.
        waitFor("both replies", () -> System.currentTimeMillis() > end);
        ((BGARefreshLayout) list.findViewById(R.id.refreshLayout)).beginLoadingMore();
        // Page 1 gave 10 rows and page 2 adds 5, so a count of 15 shows the second page was added
        // to the first rather than replacing it.
        waitFor("page 2 after page 1", () -> rows.getAdapter().getItemCount() == 15);

        // Category popup: a group header picks the top category, a grid cell its sub-category.
        list.findViewById(R.id.tv_caterory).performClick();
        ExpandableListView tree = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ExpandableListView.class);
        assertEquals("Machinery", ((SecondType) tree.getExpandableListAdapter().getGroup(0)).getTitle());
        // Clicking the header of group 0, Machinery, at its flat position picks the top category;
        // its three expos match the home-category test.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        waitFor("Machinery", () -> expos(list).size() == 3);

        list.findViewById(R.id.tv_year).performClick();
        pick("2027");
        // The fair titled 2026 stays because its dates run into January 2027, as the sign-up test
        // shows, so the filter goes by dates, not by title.
        waitFor("Machinery in 2027", () -> expos(list).equals(List.of("Industrial Machinery Fair 2026", "Agricultural Machinery Expo")));
        list.findViewById(R.id.tv_month).performClick();
        pick("April");
        // April 2027 drops the fair, which ends in January, and leaves one expo.
        waitFor("Machinery in April 2027", () -> expos(list).equals(List.of("Agricultural Machinery Expo")));

        list.findViewById(R.id.tv_caterory).performClick();
        // Group 0's first child view is a grid of sub-categories, built fresh with a null
        // convertView; its cell 0 is Robotics.
        GridView row = (GridView) tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree);
        row.performItemClick(null, 0, 0);
        assertEquals("Robotics", text(list, R.id.tv_caterory));
        // The year and month filters survive the category change, so Robotics in April 2027 lists
        // nothing.
        waitFor("no Robotics in April 2027", () -> expos(list).isEmpty());

        ((BGARefreshLayout) list.findViewById(R.id.refreshLayout)).beginRefreshing();
        // Refreshing drops all filters and reloads page 1, back to 10 rows, and the category label
        // returns to its default string.
        waitFor("all expos again", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals(list.getString(R.string.classification), text(list, R.id.tv_caterory));
    }
}
