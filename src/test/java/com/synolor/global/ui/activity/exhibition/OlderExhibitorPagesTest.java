package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The older exhibitor pages (routes /app/exhibitor_detail, 2, 3) and the screens they lead to, for seeded user u1. */
public class OlderExhibitorPagesTest extends AppTestBase {

    @Before
    public void logIn() {
        LoginManager.getInstance().saveLoginUser(new Gson().fromJson(StubServer.state().user("13800138000"), LoginBean.class));
    }

    static <T extends Activity> T open(Postcard route, Class<T> screen) {
        route.navigation();
        return follow(Robolectric.buildActivity(Activity.class).get(), screen);
    }

    private static <T extends Activity> T openPage(String path, Class<T> screen) {
        return open(ARouter.getInstance().build(path).withString("expositionId", "e1")
                .withString("exhibitId", "x1").withString("name", "Lumen Robotics"), screen);
    }

    /** The list once it shows the text (an empty list shows one placeholder row). */
    private static RecyclerView showing(RecyclerView list, String text) {
        waitFor(text, () -> texts(laidOut(list)).contains(text));
        return list;
    }

    private static <T extends View> T laidOut(T view) {
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    @Test
    public void firstPageShowsTheExhibitorAndLeadsToAllItsProducts() {
        ExhibitionCompanyDetailActivity page = openPage("/app/exhibitor_detail", ExhibitionCompanyDetailActivity.class);
        // The live entry shows once the page data is in (x1 is live).
        waitFor("the page data", () -> page.findViewById(R.id.layout_living).getVisibility() == View.VISIBLE);
        showing(page.findViewById(R.id.exhibition_recyclerView), "Welding Robot Arm");
        assertTrue(texts(page.findViewById(android.R.id.content)).contains("Lumen Robotics"));
        page.findViewById(R.id.rl_all_exhibition).performClick();
        AllProductActivity all = follow(page, AllProductActivity.class);
        showing(all.findViewById(R.id.recyclerView), "Welding Robot Arm");
    }

    @Test
    public void secondPageHasOneTabPerProductTypeListingItsProducts() {
        ExhibitionCompanyDetail2Activity page = openPage("/app/exhibitor_detail2", ExhibitionCompanyDetail2Activity.class);
        ViewPager pager = page.findViewById(R.id.viewPager);
        waitFor("the type tabs", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Welding", ((android.widget.TextView) ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_layout))
                .getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        View first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        showing(first.findViewById(R.id.recyclerView), "Welding Robot Arm");
    }

    @Test
    public void thirdPageLeadsToTheProductVideosWhosePlayIsCounted() {
        ExhibitionCompanyDetail3Activity page = openPage("/app/exhibitor_detail3", ExhibitionCompanyDetail3Activity.class);
        page.findViewById(R.id.rl_all_video).performClick();
        ProductVideoActivity videos = follow(page, ProductVideoActivity.class);
        showing(videos.findViewById(R.id.recyclerView), "Welding Robot Arm").getChildAt(0).performClick();
        waitFor("the player", () -> shadowOf(videos).peekNextStartedActivity() != null);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertTrue(String.valueOf(play), play.getStringExtra("video").endsWith("/video/p1.mp4"));
        waitFor("the play counted", () -> StubServer.state().find("productVideos", "productId", "p1").get("videoCount").getAsInt() == 4);
    }

    @Test
    public void videoListShowsTheExposOfEveryType() {
        ExhibitionVideoListActivity list = open(ARouter.getInstance().build("/app/exhibition_video_list"), ExhibitionVideoListActivity.class);
        showing(list.findViewById(R.id.recyclerView), "Industrial Machinery Fair 2026");
    }
}
