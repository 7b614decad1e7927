/*
 * Runs the invite flow end to end against the stub server's shared state, so the order of steps
 * matters. Seeded user u1 opens the invite screen of expo e3, which shows two invited friends and
 * the reward terms, and shares a link whose query carries expo, ticket and user. The test then
 * adds a second user with a copied wallet, logs in as that user, opens the expo page from the
 * parsed link and pays from the wallet. Logged in as u1 again, the inviter finds the reward button
 * shown and the reward in the wallet.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.bean.WechatShareBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.profile.MyWalletActivity;
import com.synolor.global.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 16 and 30: inviting friends to an expo, and sharing the invitation to WeChat. */
@Config(qualifiers = "w360dp-h4000dp")
public class InviteFriendsTest extends AppTestBase {

    /**
     * Clicks only once the invite button is visible, then returns the InviteFriendsActivity the
     * click started; it is called twice, before and after the friend pays.
     */
    private static InviteFriendsActivity openInviteScreen() {
        ExhibitionActivity page = ExpoSignUpTest.openExpo("e3");
        View invite = page.findViewById(R.id.iv_invite_friends);
        waitFor("the invite button", () -> invite.getVisibility() == View.VISIBLE);
        invite.performClick();
        return follow(page, InviteFriendsActivity.class);
    }

    @Test
    public void inviteScreenSharesALinkThroughWhichAPayingFriendEarnsTheReward() {
        logIn();
        InviteFriendsActivity screen = openInviteScreen();
        RecyclerView friends = screen.findViewById(R.id.recyclerView);
        // Both the adapter count and the child count must be 2, so the rows are bound and laid out
        // before their texts are read; the activity name and the reward amount must be on screen
        // too.
        waitFor("the invited friends and the activity", () -> friends.getAdapter().getItemCount() == 2 && friends.getChildCount() == 2
                && texts(screen.getWindow().getDecorView()).contains("International Food Expo")
                && texts(screen.getWindow().getDecorView()).stream().anyMatch(s -> s.contains("￥20.00")));
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Wang Fang", "已购票", "Zhao Lei", "未购票")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.contains("分享2位好友购票") && s.contains("￥20.00")));
        // The reward button stays hidden while the activity's goal is not yet met.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_reward).getVisibility());

        // Opens the share dialog and its friends option, which starts the share activity with a
        // WechatShareBean under the extra "wechatShare".
        screen.findViewById(R.id.tv_invite_friend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        Intent share = shadowOf(App.get()).getNextStartedActivity();
        WechatShareBean bean = (WechatShareBean) share.getSerializableExtra("wechatShare");
        assertTrue(bean.isShareFriend);
        assertEquals("International Food Expo", bean.getTitle());
        assertTrue(bean.getImageUrl(), bean.getImageUrl().endsWith("/img/e3.png"));
        // The inviter opened e3 without a ticket event, so the link carries the text "null" for
        // ticket; user=u1 names the inviter.
        assertTrue(bean.getWebpageUrl(), bean.getWebpageUrl().contains("expo=e3&ticket=null&user=u1"));
        // The share screen fetches the poster on a pool thread, hands the page to WeChat's SDK and closes.
        WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        waitFor("the share to be handed over", wechat::isFinishing);

        // A friend opens the shared link, which names no ticket event, and pays from the wallet: the
        // second invited friend to pay meets the activity's goal.
        JsonObject friend = StubServer.state().user("13800138000").deepCopy();
        // A deep copy of the seeded user under a new id, phone and name leaves the seeded row
        // untouched.
        friend.addProperty("rowId", "u903");
        friend.addProperty("phone", "13900139000");
        friend.addProperty("name", "13900139000");
        StubServer.state().table("users").add(friend);
        // u1's wallet is copied and given to u903, so the friend has a balance to pay from.
        JsonObject purse = StubServer.state().find("wallets", "userId", "u1").deepCopy();
        purse.addProperty("userId", "u903");
        purse.addProperty("rowId", "w903");
        StubServer.state().table("wallets").add(purse);
        // Saving the friend as the login user makes the page and payment below act as u903.
        LoginManager.getInstance().saveLoginUser(new Gson().fromJson(friend, LoginBean.class));
        Uri link = Uri.parse(bean.getWebpageUrl());
        // The link's three query parameters become the extras expoId, ticket and user, as the page
        // gets them from a shared link; ticket is the string "null" here.
        Intent open = new Intent(App.get(), ExhibitionActivity.class).putExtra("expoId", link.getQueryParameter("expo"))
                .putExtra("ticket", link.getQueryParameter("ticket")).putExtra("user", link.getQueryParameter("user"));
        ExhibitionActivity page = Robolectric.buildActivity(ExhibitionActivity.class, open).setup().get();
        // The regular price is split over two text views, "￥99." and "00 ".
        waitFor("the regular price", () -> texts(page.getWindow().getDecorView()).containsAll(List.of("￥99.", "00 ")));
        Dialog payDialog = ExpoSignUpTest.signUp(page);
        waitFor("the wallet", () -> payDialog.findViewById(R.id.tv_wallent_balance).isShown());
        ExpoSignUpTest.pay(payDialog, R.id.rl_wallet_pay);
        // Once the hall opens, the wallet payment has gone through and the friend counts as having
        // paid.
        waitFor("the hall", ExpoSignUpTest::hallOpened);

        // The inviter is offered the reward, which is in the wallet.
        logIn();
        InviteFriendsActivity again = openInviteScreen();
        waitFor("the reward", () -> again.findViewById(R.id.tv_reward).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.tv_reward).performClick();
        MyWalletActivity wallet = follow(again, MyWalletActivity.class);
        waitFor("the reward in the wallet", () -> shown(wallet).containsAll(List.of("140.00", "Invite reward: International Food Expo")));
    }
}
