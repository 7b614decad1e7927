/*
 * Checks the profile tab and the lists it opens for the logged-in visitor. The dates helper
 * rewrites an expo's start and end times in the stub server relative to today. That lets the order
 * tabs split registrations into ended, running and not started, whatever day the test runs. The
 * tabs test selects each of the four tabs, waits for its expected names, and then checks that each
 * name in the full list appears on that tab's page exactly when expected. The last test reads the
 * reservation, wallet and pay record screens opened from the tab.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** The phone's profile tab and the lists it opens: registrations, reservations, wallet, pay records. */
@Config(qualifiers = "w360dp-h2000dp")
public class MineTest extends ProfileTestBase {

    @Test
    public void profileTabShowsTheUserAndTheWalletBalance() {
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        waitFor("the balance", () -> "120.00".equals(text(mine, R.id.tv_balance)));
        assertEquals("Visitor", text(mine, R.id.tv_name));
    }

    private static void dates(String expoId, LocalDate start, LocalDate end) {
        JsonObject expo = StubServer.state().find("expos", "rowId", expoId);
        // The stored value is the date followed by a fixed clock time, 09:00:00 for the start and
        // 18:00:00 for the end.
        expo.addProperty("starttime", start + " 09:00:00");
        expo.addProperty("endtime", end + " 18:00:00");
    }

    @Test
    public void registrationTabsFilterTheOrdersByState() {
        LocalDate today = LocalDate.now();
        dates("e2", today.minusDays(20), today.minusDays(10));   // ended, paid
        dates("e3", today.minusDays(2), today.plusDays(5));      // running, paid
        dates("e5", today.plusDays(30), today.plusDays(33));     // not started, unpaid
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.ll_sign_up).performClick();
        MyOrderActivity orders = follow(mine, MyOrderActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        // Row 0 is every order and doubles as the list of names checked on each tab; rows 1 to 3
        // are what each state-filtered tab must show.
        String[][] expected = {
                {"Consumer Electronics Week", "International Food Expo", "Medical Devices Forum"},
                {"International Food Expo"},
                {"Medical Devices Forum"},
                {"Consumer Electronics Week", "International Food Expo"}};
        String[] all = expected[0];
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            List<String> want = List.of(expected[tab]);
            // Waiting until the visible texts contain the wanted names lets the tab's fetch finish
            // before the exact check.
            waitFor("tab " + tab, () -> shown(orders).containsAll(want));
            // The exact check reads only this tab's own fragment view, so names on the other tabs
            // do not count.
            List<String> page = texts(orders.fragmentList.get(tab).getView());
            for (String name : all) {
                // Both directions are checked: an expected name must be present, and any other
                // name from row 0 must be absent.
                assertEquals(tab + " " + page, want.contains(name), page.contains(name));
            }
        }
    }

    @Test
    public void reservationsWalletAndPayRecordsListTheUsersEntries() {
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.ll_reservation).performClick();
        MyReservationActivity reservations = follow(mine, MyReservationActivity.class);
        waitFor("the reservation", () -> shown(reservations).contains("Bright Devices Ltd."));

        mine.findViewById(R.id.rl_my_wallet).performClick();
        MyWalletActivity wallet = follow(mine, MyWalletActivity.class);
        waitFor("the wallet entries", () -> shown(wallet).containsAll(List.of("120.00", "Invite reward", "+\uffe520.00", "-\uffe515.00")));

        mine.findViewById(R.id.rl_pay_record).performClick();
        PayRecordActivity records = follow(mine, PayRecordActivity.class);
        // Only the orders that cost money: the paid one by Alipay and the unpaid one.
        waitFor("the pay records", () -> shown(records).containsAll(List.of("o2", "International Food Expo", "99.00", "o3")));
        assertFalse(shown(records).contains("o1"));
        // The payment method is compared with the app's Alipay string resource, not with a
        // literal.
        assertTrue(shown(records).contains(records.getString(R.string.alipay)));
    }
}
