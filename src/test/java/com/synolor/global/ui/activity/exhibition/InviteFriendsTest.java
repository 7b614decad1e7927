package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.App;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.bean.WechatShareBean;
import com.synolor.global.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 16 and 30: inviting friends to an expo, and sharing the invitation to WeChat. */
@Config(qualifiers = "w360dp-h4000dp")
public class InviteFriendsTest extends AppTestBase {

    @Test
    public void inviteScreenShowsTheActivityAndFriendsAndSharesToAWechatFriend() {
        logIn();
        ExhibitionActivity page = ExpoSignUpTest.openExpo("e3");
        View invite = page.findViewById(R.id.iv_invite_friends);
        waitFor("the invite button", () -> invite.getVisibility() == View.VISIBLE);
        invite.performClick();
        InviteFriendsActivity screen = follow(page, InviteFriendsActivity.class);
        RecyclerView friends = screen.findViewById(R.id.recyclerView);
        waitFor("the invited friends and the activity", () -> friends.getAdapter().getItemCount() == 2 && friends.getChildCount() == 2
                && texts(screen.getWindow().getDecorView()).contains("International Food Expo")
                && texts(screen.getWindow().getDecorView()).stream().anyMatch(s -> s.contains("￥20.00")));
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Wang Fang", "已购票", "Zhao Lei", "未购票")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.contains("分享2位好友购票") && s.contains("￥20.00")));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_reward).getVisibility());

        screen.findViewById(R.id.tv_invite_friend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        Intent share = shadowOf(App.get()).getNextStartedActivity();
        WechatShareBean bean = (WechatShareBean) share.getSerializableExtra("wechatShare");
        assertTrue(bean.isShareFriend);
        assertEquals("International Food Expo", bean.getTitle());
        assertTrue(bean.getImageUrl(), bean.getImageUrl().endsWith("/img/e3.png"));
        assertTrue(bean.getWebpageUrl(), bean.getWebpageUrl().contains("expo=e3&ticket=null&user=u1"));
        // The share screen fetches the poster on a pool thread, hands the page to WeChat's SDK and closes.
        WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        waitFor("the share to be handed over", wechat::isFinishing);
    }
}
