/*
 * Launches the home screen, waits for the banner to hold five adverts and taps them one by one by
 * their real index, checking which activity each tap starts and with which extras. A category
 * advert leads through the category list to a filtered expo list. A newer Android release seeded
 * in the stub's appInfo record leads to an update dialog whose positive button opens the download
 * link.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.phone.LargeImageActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The home screen's banner (each kind of link) and its update check. */
@Config(qualifiers = "w360dp-h4000dp")
public class BannerTest extends AppTestBase {

    /**
     * Returns only after the banner has an adapter that reports five real adverts; the indexes 0
     * to 4 used with tap rely on that count.
     */
    public static ExhibitionIndexActivity home() {
        ExhibitionIndexActivity home = launch();
        Banner banner = home.findViewById(R.id.banner);
        waitFor("the adverts", () -> banner.getAdapter() != null && banner.getAdapter().getRealCount() == 5);
        return home;
    }

    /** Taps the banner page that shows advert number real (in seq order). */
    public static void tap(ExhibitionIndexActivity home, int real) {
        // Page positions need not equal real indexes, so the loop scans pages from 0 until one
        // maps to the wanted advert; real must be below the real count, because the loop has no
        // upper bound.
        Banner banner = home.findViewById(R.id.banner);
        BannerAdapter adapter = banner.getAdapter();
        int page = 0;
        while (adapter.getRealPosition(page) != real) page++;
        // Instead of scrolling the pager, a new holder is created and bound for that page and its
        // item view is clicked, which runs whatever click handling the binding attached.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(banner.getViewPager2(), adapter.getItemViewType(page));
        adapter.bindViewHolder(holder, page);
        holder.itemView.performClick();
    }

    @Test
    public void bannerOpensTheAdvertTheExpoByIdAndTheLargeImage() {
        ExhibitionIndexActivity home = home();
        tap(home, 0);
        // Advert 0 opens the web view screen, whose adv extra ends with the advert's path.
        assertTrue(follow(home, WebViewActivity.class).getIntent().getStringExtra("adv").endsWith("/adv/spring-fair.html"));
        // A link to /app/exhibition_detail goes by findExpoById to the expo page.
        tap(home, 1);
        assertEquals("e3", follow(home, ExhibitionActivity.class).getIntent().getStringExtra("expoId"));
        // Advert 2 starts no activity, so the next started intent is null.
        tap(home, 2);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Any other route gets the link's properties as extras.
        tap(home, 3);
        assertTrue(follow(home, LargeImageActivity.class).getIntent().getStringExtra("url").endsWith("/img/poster.png"));
    }

    @Test
    public void bannerCategoryScreenListsEveryCategoryAndOpensItsExpos() {
        // This test runs with seeded user u1 logged in before the home screen opens.
        logIn();
        ExhibitionIndexActivity home = home();
        tap(home, 4);
        ExhibitionCategoryActivity categories = follow(home, ExhibitionCategoryActivity.class);
        ListView rows = categories.findViewById(R.id.lv_category);
        // Eight category rows are expected; a click on row 6, Robotics, passes 6 as both position
        // and id, with no view.
        waitFor("the categories", () -> rows.getAdapter().getCount() == 8);
        assertEquals("Robotics", rows.getAdapter().getItem(6));
        rows.performItemClick(null, 6, 6);
        ExhibitionListActivity list = follow(categories, ExhibitionListActivity.class);
        assertEquals("Robotics", text(list, R.id.tv_caterory));
        // ExhibitionListTest.expos reads the list's expo names, and only the one Robotics expo
        // must remain.
        waitFor("the Robotics expo", () -> ExhibitionListTest.expos(list).equals(List.of("Robotics and Automation Show")));
    }

    @Test
    public void homeOffersANewerReleaseForDownload() {
        // versionCode 2 and versionName 2.0 are written into the stub's android record before
        // launch, and the update dialog's title must end with that version name.
        StubServer.state().find("appInfo", "platform", "android").addProperty("versionCode", 2);
        StubServer.state().find("appInfo", "platform", "android").addProperty("versionName", "2.0");
        ExhibitionIndexActivity home = home();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getTitle()).endsWith(" 2.0"));
        // The positive button must start an ACTION_VIEW intent whose data is the downloadUrl read
        // back from the same stub record.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the download link", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, StubServer.state().find("appInfo", "platform", "android").get("downloadUrl").getAsString()),
                List.of(download.getAction(), download.getDataString()));
    }
}
