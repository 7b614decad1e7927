/*
 * Checks the exhibitor page, opened directly with an exhibitId extra. The tests cover what the
 * page shows and logs as a visit, its booth tab narrowed by product type, and the favourite,
 * card-exchange and meeting actions. Each action is verified both on screen and in the stub
 * server's tables. Tests that act as a user call logIn before opening the page, and the card test
 * logs in again after changing the stub card. The meeting test drives a time picker, opened from
 * the start or end field, through a helper that sets day, hour and minute.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.BoothExhibitsAdapter;
import com.synolor.global.datepicker.DateFormatUtils;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.profile.MyReservationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The exhibitor page (job 21) and what it offers: favourite (22), card exchange (23), meeting (24). */
@Config(qualifiers = "w360dp-h2000dp")
public class ExhibitorDetailTest extends HallTestBase {

    private ExhibitorDetailActivity open(String exhibitId) {
        Intent intent = new Intent(App.get(), ExhibitorDetailActivity.class).putExtra("exhibitId", exhibitId);
        // setup runs the whole create, start and resume sequence, and the wait then holds until
        // the loaded info header is drawn.
        ExhibitorDetailActivity page = Robolectric.buildActivity(ExhibitorDetailActivity.class, intent).setup().get();
        waitFor("the exhibitor", () -> shown(page.getWindow().getDecorView()).contains("Exhibitor Info"));
        return page;
    }

    @Test
    public void pageShowsTheExhibitorAndItsBoothFilteredByProductType() {
        ExhibitorDetailActivity page = open("x1");
        List<String> info = shown(page.getWindow().getDecorView());
        assertTrue(info.toString(), info.containsAll(List.of("Bright", "Bright Devices Ltd.", "Phones, wearables", "Shenzhen", "Hall 1, Booth A01")));
        // The visit is logged with the expo as the hall.
        JsonObject visit = StubServer.state().table("exhibitorVisits").get(0).getAsJsonObject();
        // The visit row carries the exhibitor id x1 in exhibitionId and the expo e2 in positionId.
        assertEquals("x1", visit.get("exhibitionId").getAsString());
        assertEquals("e2", visit.get("positionId").getAsString());

        ViewPager pager = page.findViewById(R.id.viewPager);
        // Tab 1 is the booth, listing the exhibitor's products.
        pager.setCurrentItem(1);
        waitFor("the booth", () -> shown(pager).containsAll(List.of("Smart Watch S2", "Phone Z9")));
        BoothExhibitsAdapter booth = (BoothExhibitsAdapter) ((RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView)).getAdapter();
        // The product types load asynchronously into the adapter's private productTypeList, which
        // field reads reflectively, so the header is tapped only once they are present.
        waitFor("the product types", () -> !((List<?>) field(booth, "productTypeList")).isEmpty());
        tap(booth.getHeaderViewHolder().tvProductType);
        PopupWindow popup = shadowOf(App.get()).getLatestPopupWindow();
        ExpandableListView list = popup.getContentView().findViewById(R.id.expandableList);
        // The popup shows one group, Devices, expanded, with its sub-types Wearables and Phones in
        // a grid; the list's child 1 is that grid row.
        assertEquals(List.of("Devices", "Wearables", "Phones"), shown(list));
        GridView row = (GridView) list.getChildAt(1);
        // Grid cell 1 is Phones. Picking it leaves only Phone Z9 and sets the header label to
        // Phones.
        row.performItemClick(row.getChildAt(1), 1, 1);
        waitFor("the phones", () -> shown(pager).contains("Phone Z9") && !shown(pager).contains("Smart Watch S2"));
        assertEquals("Phones", booth.getHeaderViewHolder().tvProductType.getText().toString());
    }

    @Test
    public void favouriteThenUnfavouriteIsKeptByTheServer() {
        logIn();
        ExhibitorDetailActivity page = open("x1");
        waitFor("the favourite state", () -> "Favorite Exhibitor".equals(text(page, R.id.tv_collect)));
        tap(page.findViewById(R.id.rl_collect));
        waitFor("favourited", () -> "Favorited".equals(text(page, R.id.tv_collect)));
        JsonArray favorites = StubServer.state().table("favorites");
        // Takes the last favorites row, the one this tap added, and checks user u1, flag 01 and
        // target x1 in one joined string.
        JsonObject row = favorites.get(favorites.size() - 1).getAsJsonObject();
        assertEquals("u1/01/x1", row.get("userId").getAsString() + "/" + row.get("flag").getAsString() + "/" + row.get("targetId").getAsString());
        // Opened again, the page reads the favourite back; a second tap removes it.
        ExhibitorDetailActivity again = open("x1");
        waitFor("the favourite read back", () -> "Favorited".equals(text(again, R.id.tv_collect)));
        tap(again.findViewById(R.id.rl_collect));
        waitFor("unfavourited", () -> "Favorite Exhibitor".equals(text(again, R.id.tv_collect)));
        // After removal no favourite row for x1 remains at all.
        assertNull(StubServer.state().find("favorites", "targetId", "x1"));
    }

    @Test
    public void cardsAreExchangedOnlyWithAnEditedCardAndOnce() {
        // A card without a contact name: the code asks to edit it first, and nothing is sent.
        JsonObject card = StubServer.state().user("13800138000").getAsJsonObject("custCardInfo");
        card.addProperty("contact", "");
        logIn();
        ExhibitorDetailActivity page = open("x1");
        tap(page.findViewById(R.id.rl_change_card));
        assertEquals("Please edit your business card first", ShadowToast.getTextOfLatestToast());
        // No confirm dialog appeared, so the exchange never got as far as sending.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        card.addProperty("contact", "Li Ming");
        logIn();
        // The same tap-and-confirm runs twice. The first exchange succeeds and the second is
        // refused as already done; each time the dialog closes after confirming.
        for (String reply : new String[]{"Cards exchanged", "You have already exchanged cards with this exhibitor"}) {
            tap(page.findViewById(R.id.rl_change_card));
            Dialog dialog = ShadowDialog.getLatestDialog();
            tap(dialog.findViewById(R.id.btn_confirm));
            waitFor("the reply", () -> reply.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
        }
        JsonArray exchanged = StubServer.state().table("cardExchanges");
        // Only one exchange row exists after both tries, carrying the user's card c1.
        assertEquals(1, exchanged.size());
        assertEquals("c1", exchanged.get(0).getAsJsonObject().get("userCardId").getAsString());
    }

    @Test
    public void aVisitorWithoutACardIsAskedToEditOneBeforeAnExchange() {
        // Not logged in here: a visitor gets the same edit-your-card toast as a user whose card
        // lacks a contact.
        ExhibitorDetailActivity page = open("x1");
        tap(page.findViewById(R.id.rl_change_card));
        assertEquals("Please edit your business card first", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a time in the picker that the field opens: the chosen day, hour and minute. */
    private static void pick(Dialog appointment, int field, boolean last, int hour, int minute) {
        // last selects the picker's final day, its maximum value, and otherwise day 0, the first;
        // hour and minute are set as given before confirming.
        tap(appointment.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker day = picker.findViewById(R.id.np_day);
        day.setValue(last ? day.getMaxValue() : 0);
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.np_minute)).setValue(minute);
        tap(picker.findViewById(R.id.tv_confirm));
    }

    @Test
    public void meetingTimesStayBetweenNowAndTheYearsEndAndEndNotBeforeStart() {
        logIn();
        ExhibitorDetailActivity page = open("x1");
        // Formatting now to the minute and parsing it back truncates the seconds, giving a lower
        // bound for the end time once it is clamped to now.
        long before = DateFormatUtils.str2Long(DateFormatUtils.long2Str(System.currentTimeMillis(), true), true);
        tap(page.findViewById(R.id.rl_meeting));
        Dialog appointment = ShadowDialog.getLatestDialog();
        ((EditText) appointment.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) appointment.findViewById(R.id.et_phone)).setText("13800138000");
        // Past the last day's 23:59 the start stops at 31 December 23:59; before now the end stops at now.
        pick(appointment, R.id.tv_starttime, true, 23, 59);
        // Day 0 at 00:00 lies before now, so the end is clamped up to the current minute.
        pick(appointment, R.id.tv_endtime, false, 0, 0);
        // The latest allowed start, 31 December of the current year at 23:59, in the same minute
        // format.
        String latest = Calendar.getInstance().get(Calendar.YEAR) + "-12-31 23:59";
        String start = ((TextView) appointment.findViewById(R.id.tv_starttime)).getText().toString();
        String end = ((TextView) appointment.findViewById(R.id.tv_endtime)).getText().toString();
        long now = DateFormatUtils.str2Long(end, true);
        // The clamped end lies between the truncated minute taken earlier and the moment of the
        // check.
        assertTrue(end, now >= before && now <= System.currentTimeMillis());
        // The start is the later of now and the year-end bound. Normally now is earlier, so the
        // start reads the year-end minute.
        assertEquals(DateFormatUtils.long2Str(Math.max(now, DateFormatUtils.str2Long(latest, true)), true), start);
        // Start and end differ unless the run falls in the year's last minute; only then is the
        // order check skipped.
        if (!start.equals(end)) {
            tap(appointment.findViewById(R.id.btn_makeappoint));
            assertEquals("The end time must be after the start time", ShadowToast.getTextOfLatestToast());
        }
        // An end on the last day at 23:59 equals the start, and the booking accepts it, giving a
        // zero-length meeting.
        pick(appointment, R.id.tv_endtime, true, 23, 59);
        tap(appointment.findViewById(R.id.btn_makeappoint));
        waitFor("the booking", () -> !appointment.isShowing());
        assertEquals("Meeting booked", ShadowToast.getTextOfLatestToast());
        // The meeting is the user's newest reservation, listed in My reservations.
        JsonArray reservations = StubServer.state().table("reservations");
        JsonObject meeting = reservations.get(reservations.size() - 1).getAsJsonObject();
        // Start and end are stored equal, so the duration reads 0 minutes.
        assertEquals(List.of("u1", "x1", "Bright Devices Ltd.", start, start, "0 minutes"), List.of(meeting.get("userId").getAsString(),
                meeting.get("exhibitId").getAsString(), meeting.get("exhibitName").getAsString(), meeting.get("starttime").getAsString(),
                meeting.get("endtime").getAsString(), meeting.get("duration").getAsString()));
        MyReservationActivity mine = Robolectric.buildActivity(MyReservationActivity.class).setup().get();
        // A freshly built reservations screen lists the meeting as start~end.
        waitFor("the meeting listed", () -> shown(mine.getWindow().getDecorView()).contains(start + "~" + start));
    }
}
