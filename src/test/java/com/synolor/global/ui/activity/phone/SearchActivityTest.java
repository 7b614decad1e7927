/*
 * Searches expos by name from the home screen and checks the search history the screen keeps for
 * each user. The helpers read what is on screen: whether a view is shown and which tags sit in the
 * history flow layout. They also read the stub server's searchRecords rows of one type; type 01 is
 * this screen's history and type 02 belongs to the expo hall. Logged out, a search finds results
 * but adds no record. Logged in, each search adds a tag at the front, a tag reruns its search, and
 * delete clears only the type 01 records.
 */
package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionListTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Searching expos by name from the home screen, with a logged-in user's search history. */
@Config(qualifiers = "w360dp-h4000dp")
public class SearchActivityTest extends AppTestBase {

    private static SearchActivity open() {
        ExhibitionIndexActivity home = launch();
        home.findViewById(R.id.et_searchall).performClick();
        return follow(home, SearchActivity.class);
    }

    private static boolean shown(SearchActivity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    private static List<String> tags(SearchActivity screen) {
        return texts(screen.findViewById(R.id.id_flowlayout));
    }

    /**
     * Collects the content of each record whose type matches, in the server table's order; the
     * history test compares that order exactly.
     */
    private static List<String> records(String type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : StubServer.state().table("searchRecords")) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) out.add(e.getAsJsonObject().get("content").getAsString());
        }
        return out;
    }

    @Test
    public void loggedOutSearchFindsExposByNameAndKeepsNoHistory() {
        SearchActivity screen = open();
        // Logged out, the prompt to log in shows and the delete button does not.
        assertEquals(List.of(true, false), List.of(shown(screen, R.id.tv_no_login), shown(screen, R.id.iv_delete_history)));
        // An empty query does nothing: the history area stays.
        screen.findViewById(R.id.iv_searchall).performClick();
        assertEquals(List.of(true, false), List.of(shown(screen, R.id.rl_history), shown(screen, R.id.rl_exhibition)));

        // The surrounding spaces and the upper case show that the query is trimmed and matched
        // regardless of case, as with "Coffee and Tea Fair".
        search(screen, " FAIR ");
        waitFor("the fairs", () -> ExhibitionListTest.expos(screen).equals(List.of(
                "Industrial Machinery Fair 2026", "Coffee and Tea Fair", "Wine and Spirits Fair")));
        // The only 01 record is still the seeded "fashion", so the logged-out search was not
        // recorded.
        assertEquals(List.of("fashion"), records("01"));

        search(screen, "nothing like this");
        waitFor("no results", () -> shown(screen, R.id.ll_no_content) && !shown(screen, R.id.ll_exhibition_list));
    }

    @Test
    public void historyIsKeptPerSearchRerunByTagAndDeleted() {
        logIn();
        SearchActivity screen = open();
        waitFor("the user's history", () -> tags(screen).equals(List.of("fashion")));

        search(screen, "Coffee");
        waitFor("the coffee fair", () -> ExhibitionListTest.expos(screen).equals(List.of("Coffee and Tea Fair")));
        // Emptying the box brings the history back, newest first.
        ((EditText) screen.findViewById(R.id.et_searchall)).setText("");
        waitFor("the new record", () -> tags(screen).equals(List.of("Coffee", "fashion")));

        // A tag searches again, and moves to the front.
        ((ViewGroup) screen.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        waitFor("the fashion show", () -> ExhibitionListTest.expos(screen).equals(List.of("Autumn Fashion Show")));
        // Rerunning "fashion" from its tag adds no second record, so the table still holds exactly
        // two entries.
        assertEquals(List.of("Coffee", "fashion"), records("01"));

        // The history emptied elsewhere (on another device): the next fetch leaves no stale tag.
        for (Iterator<JsonElement> it = StubServer.state().table("searchRecords").iterator(); it.hasNext(); ) {
            // Removing through the iterator edits the stub table in place while it is being
            // walked.
            if ("01".equals(it.next().getAsJsonObject().get("type").getAsString())) it.remove();
        }
        ((EditText) screen.findViewById(R.id.et_searchall)).setText("");
        // Clearing the box again makes the screen fetch the history, and the result must drop the
        // tags it showed before.
        waitFor("no stale tags", () -> tags(screen).isEmpty());
        screen.findViewById(R.id.iv_delete_history).performClick();
        waitFor("no tags", () -> tags(screen).isEmpty());
        // Only this screen's records (type 01) go; the expo hall's (02) stay.
        assertEquals(List.of(List.of(), List.of("tractor")), List.of(records("01"), records("02")));
    }
}
