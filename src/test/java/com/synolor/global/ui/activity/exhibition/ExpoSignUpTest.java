/*
 * Covers the expo page and signing up for a free or paid expo against the stub server. signUp taps
 * the sign-up button and confirms, returning whichever dialog comes next, which for a paid expo is
 * the pay dialog; pay then picks a method and confirms. Results are read from the server's orders,
 * trades and wallets tables and from the queue of started screens. Tests set u1's wallet balance
 * before opening the page, so the pay dialog sees the intended amount.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.profile.MyWalletActivity;
import com.synolor.global.ui.activity.profile.PayRecordActivity;
import com.synolor.global.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 14 and 15: the expo page, and signing up or paying for an expo, against the stub server. */
@Config(qualifiers = "w360dp-h4000dp")
public class ExpoSignUpTest extends AppTestBase {

    static ExhibitionActivity openExpo(String expoId) {
        Intent intent = new Intent(App.get(), ExhibitionActivity.class).putExtra("expoId", expoId);
        ExhibitionActivity page = Robolectric.buildActivity(ExhibitionActivity.class, intent).setup().get();
        // A filled expo title is taken as the sign that the expo has loaded.
        waitFor("the expo", () -> ((TextView) page.findViewById(R.id.tv_exhibition)).length() > 0);
        return page;
    }

    /** Taps the page's sign-up button and confirms the sign-up dialog; returns the dialog then shown. */
    static Dialog signUp(ExhibitionActivity page) {
        // The same one-frame wait that pay uses, so the sign-up tap is not dropped.
        waitFor("the next frame", () -> true);
        page.findViewById(R.id.ll_confirm).performClick();
        Dialog submit = ShadowDialog.getLatestDialog();
        submit.findViewById(R.id.btn_confirm).performClick();
        // For a paid expo the tests treat this as the pay dialog.
        return ShadowDialog.getLatestDialog();
    }

    /** u1's row of the server's wallets table. */
    private static JsonObject wallet() {
        return StubServer.state().find("wallets", "userId", "u1");
    }

    /** Whether the server holds a paid order of u1 for the expo. */
    static boolean paid(String expoId) {
        // Searches the orders table's serialized text, so it matches only when userId u1 is
        // directly followed by expoId within a row.
        return StubServer.state().table("orders").toString().contains("\"userId\":\"u1\",\"expoId\":\"" + expoId + "\"");
    }

    /** Whether the hall (/app/exhibition_detail) is among the screens started since last asked. */
    static boolean hallOpened() {
        // Consumes queued started intents and stops at the first hall intent, leaving any later
        // ones queued. A second call sees only screens started since.
        for (Intent next; (next = shadowOf(App.get()).getNextStartedActivity()) != null; ) {
            if (ExhibitionDetailActivity.class.getName().equals(next.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void freeExpoFromTheHomeListSignsUpAndOpensTheHall() {
        logIn();
        ExhibitionIndexActivity home = launch();
        RecyclerView list = home.findViewById(R.id.exhibition_recyclerView);
        waitFor("the expo list", () -> list.getAdapter().getItemCount() > 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        ExhibitionActivity page = follow(home, ExhibitionActivity.class);
        waitFor("the expo", () -> texts(page.getWindow().getDecorView()).contains("Industrial Machinery Fair 2026"));
        // A free expo shows its category, its date range and the free registration label.
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(List.of("Machinery", "2026-12-10—2027-01-20", "Free Registration")));

        signUp(page);
        waitFor("the hall", ExpoSignUpTest::hallOpened);
        // The expo page finishes once the hall opens.
        assertTrue(page.isFinishing());
        assertEquals("Signed up", ShadowToast.getTextOfLatestToast());
        assertTrue(paid("e1"));
    }

    @Test
    public void aWholeNumberPriceShowsItsCentsOnAPhone() {
        // With cost set to the whole number 39, the price is split over two views: "￥39." and "00
        // ".
        StubServer.state().find("expos", "rowId", "e7").addProperty("cost", "39");
        ExhibitionActivity page = openExpo("e7");
        assertEquals("￥39.00 ", text(page, R.id.tv_original_price) + text(page, R.id.tv_original_price_dot));
    }

    /** Chooses a way to pay in the pay dialog and confirms it. */
    static void pay(Dialog payDialog, int method) {
        // A tap bound by ButterKnife is taken once per frame, so the looper runs first.
        waitFor("the next frame", () -> true);
        payDialog.findViewById(method).performClick();
        payDialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void paidExpoOfferedAlipayOrWechatStaysUnpaidAndItsHallClosed() {
        logIn();
        // A zero balance makes the pay dialog hide the wallet option.
        wallet().addProperty("balance", "0.00");
        ExhibitionActivity page = openExpo("e7");
        Dialog payDialog = signUp(page);
        // The wallet holds nothing, so it is not offered.
        waitFor("the wallet check", () -> payDialog.findViewById(R.id.rl_wallet_pay).getVisibility() == View.GONE);
        pay(payDialog, R.id.rl_alipay);
        // No payment app is installed yet, so choosing one only shows a toast.
        waitFor("the notice", () -> "Please install Alipay first".equals(ShadowToast.getTextOfLatestToast()));

        // With both apps present the trades are made, but nothing pays them.
        ShadowPackageManager packages = shadowOf(App.get().getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("0102")};
        // Registers a package under the WeChat package name with a placeholder signature.
        packages.installPackage(wechat);
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "AlipayEntry";
        // Registers an app that resolves the Alipay scheme intent, so a lookup for that exact
        // intent finds a handler.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipayApp);
        pay(signUp(page), R.id.rl_wechat_pay);
        // peek leaves the started intent queued for the next step.
        waitFor("the WeChat trade", () -> shadowOf(App.get()).peekNextStartedActivity() != null);
        // WeChat's SDK finds no real WeChat to send the pay request to.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(App.get()).getNextStartedActivity()).setup();
        pay(signUp(page), R.id.rl_alipay);
        // Alipay's SDK answers that it was not paid.
        waitFor("the Alipay answer", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment failed"));
        // One trade per attempt, two in all, with an unpaid status present.
        assertEquals(2, StubServer.state().table("trades").size());
        assertTrue(StubServer.state().table("trades").toString().contains("\"status\":\"unpaid\""));
        assertTrue(!paid("e7"));
        assertTrue(!hallOpened());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void walletPayLowersTheBalanceOpensTheHallAndIsListedInTheWalletAndPayRecords() {
        logIn();
        ExhibitionActivity page = openExpo("e7");
        Dialog payDialog = signUp(page);
        // The stub wallet starts at 120.00, shown once the dialog has read it.
        waitFor("the wallet", () -> texts(payDialog.getWindow().getDecorView()).contains("¥120.00"));
        pay(payDialog, R.id.rl_wallet_pay);
        waitFor("the hall", ExpoSignUpTest::hallOpened);
        assertTrue(page.isFinishing());
        assertTrue(paid("e7"));
        View wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get().getWindow().getDecorView();
        // 120.00 minus 39.00 leaves 81.00, and the spend is listed as -￥39.00 with the ticket
        // title.
        waitFor("the spend", () -> texts(wallet).containsAll(List.of("81.00", "Ticket: Agricultural Machinery Expo", "-\uffe539.00")));
        View records = Robolectric.buildActivity(PayRecordActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the pay record", () -> texts(records).containsAll(List.of("Agricultural Machinery Expo", "39.00")));
    }

    @Test
    public void walletHoldingTooLittleIsRefusedAndTheHallStaysClosed() {
        logIn();
        // A balance of 20.00 is below the 39.00 price.
        wallet().addProperty("balance", "20.00");
        ExhibitionActivity page = openExpo("e7");
        Dialog payDialog = signUp(page);
        waitFor("the wallet", () -> payDialog.findViewById(R.id.tv_wallent_balance).isShown());
        pay(payDialog, R.id.rl_wallet_pay);
        waitFor("the refusal", () -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        // The refused payment leaves the balance untouched.
        assertEquals("20.00", wallet().get("balance").getAsString());
        assertTrue(!paid("e7"));
        assertTrue(!hallOpened());
    }

    @Test
    public void sharedLinkGivesTheEventPriceWhichTheWalletPays() {
        logIn();
        wallet().addProperty("balance", "30.00");
        Intent link = new Intent(App.get(), ExhibitionActivity.class).putExtra("expoId", "e7").putExtra("user", "u1");
        // The link with ticket k9 gets no event price, so the regular 39.00 is shown.
        ExhibitionActivity unknown = Robolectric.buildActivity(ExhibitionActivity.class, link.putExtra("ticket", "k9")).setup().get();
        waitFor("the regular price", () -> texts(unknown.getWindow().getDecorView()).containsAll(List.of("￥39.", "00 ")));
        // The same intent is reused: putExtra replaces ticket with k1, which yields the event
        // price of 29.00.
        ExhibitionActivity page = Robolectric.buildActivity(ExhibitionActivity.class, link.putExtra("ticket", "k1")).setup().get();
        waitFor("the event price", () -> texts(page.getWindow().getDecorView()).contains("Limited-time ticket: 29.00元"));
        Dialog payDialog = signUp(page);
        waitFor("the wallet", () -> payDialog.findViewById(R.id.tv_wallent_balance).isShown());
        pay(payDialog, R.id.rl_wallet_pay);
        waitFor("the hall", ExpoSignUpTest::hallOpened);
        // 30.00 minus 29.00 leaves 1.00, proving that the wallet paid the event price rather than
        // the regular 39.00.
        assertEquals("1.00", wallet().get("balance").getAsString());
    }
}
