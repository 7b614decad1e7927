/*
 * Opens the product page directly with a productId extra and checks it against the stub server:
 * what it shows, the view and visit it records, the exhibitor link, the view count on a large
 * screen, favouriting and unfavouriting, and buying through a confirm dialog. Every test opens the
 * page through the same helper, which waits until the exhibitor name is on screen. The favourite
 * test opens the page twice, so the second open shows the state the server holds rather than the
 * first page's.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The product page (job 27), favourite a product (28), buy it in an external shop (29). */
@Config(qualifiers = "w360dp-h2000dp")
public class ProductDetailTest extends HallTestBase {

    /**
     * The page is built directly with Robolectric rather than through navigation; the exhibitor
     * name on screen marks the product data as loaded.
     */
    private ExhibitionProductDetailActivity open(String productId) {
        Intent intent = new Intent(App.get(), ExhibitionProductDetailActivity.class).putExtra("productId", productId);
        ExhibitionProductDetailActivity page = Robolectric.buildActivity(ExhibitionProductDetailActivity.class, intent).setup().get();
        waitFor("the product", () -> shown(page.getWindow().getDecorView()).contains("Bright Devices Ltd."));
        return page;
    }

    @Test
    public void pageShowsTheProductAndCountsTheVisit() {
        ExhibitionProductDetailActivity page = open("p1");
        List<String> shown = shown(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Smart Watch S2", "Wearables", "Heart rate, GPS and a week of battery.")));
        // The buy row is visible for p1, which has a shop link.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_buy).getVisibility());
        JsonObject product = StubServer.state().find("products", "row_id", "p1");
        // The visit and the view are two requests on their own threads: either may arrive first.
        waitFor("the view and the visit counted", () -> product.get("viewCount").getAsInt() == 1 && StubServer.state().table("productVisits").size() == 1);
        // The visit row pairs product p1 with its exhibitor x1.
        JsonObject visit = StubServer.state().table("productVisits").get(0).getAsJsonObject();
        assertEquals("p1/x1", visit.get("commodityId").getAsString() + "/" + visit.get("exhibitionId").getAsString());
        // The exhibitor row leads to the exhibitor page.
        tap(page.findViewById(R.id.tv_ehibitor_name));
        assertEquals("x1", follow(App.get(), ExhibitorDetailActivity.class).getIntent().getStringExtra("exhibitId"));
    }

    @Test
    @Config(qualifiers = "large-land")
    public void padShowsHowOftenTheProductWasViewed() {
        // Sets the count before the page loads, so the page shows the changed value.
        StubServer.state().find("products", "row_id", "p1").addProperty("viewCount", 41);
        ExhibitionProductDetailActivity page = open("p1");
        TextView watches = page.findViewById(R.id.tv_watches);
        // The pattern accepts 41 or 42, as the view this visit records may or may not be counted
        // yet when the count is read.
        waitFor("the view count", () -> watches.getText().toString().matches("4[12]"));
    }

    @Test
    public void favouriteThenUnfavouriteAProduct() {
        logIn();
        ExhibitionProductDetailActivity page = open("p1");
        assertEquals("Favorite", text(page, R.id.tv_collect));
        tap(page.findViewById(R.id.rl_collect));
        waitFor("favourited", () -> "Favorited".equals(text(page, R.id.tv_collect)));
        JsonArray favorites = StubServer.state().table("favorites");
        // New rows are appended to the table, so the last one is the favourite just made.
        JsonObject row = favorites.get(favorites.size() - 1).getAsJsonObject();
        assertEquals("u1/02/p1", row.get("userId").getAsString() + "/" + row.get("flag").getAsString() + "/" + row.get("targetId").getAsString());
        // A fresh page must show "Favorited", which proves the state came from the server and not
        // from the first page.
        ExhibitionProductDetailActivity again = open("p1");
        assertEquals("Favorited", text(again, R.id.tv_collect));
        tap(again.findViewById(R.id.rl_collect));
        waitFor("unfavourited", () -> "Favorite".equals(text(again, R.id.tv_collect)));
        assertNull(StubServer.state().find("favorites", "targetId", "p1"));
    }

    @Test
    public void buyingOpensTheShopLinkInTheBrowserWithoutTheShopApp() {
        ExhibitionProductDetailActivity page = open("p1");
        tap(page.findViewById(R.id.rl_buy));
        // The buy tap opens a confirm dialog; the link only opens after confirming.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_confirm));
        Intent browser = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The product's shop link is opened with ACTION_VIEW as given, for a browser to handle.
        assertEquals(Uri.parse("https://item.taobao.com/item.htm?id=1001"), browser.getData());
    }
}
