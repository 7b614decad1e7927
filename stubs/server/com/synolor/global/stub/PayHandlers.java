// Stand-in for the app's server: sign-up, wallet balance and pay, and Alipay/WeChat trades (never paid here).
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

/**
 * The price is always the server's own: the expo's cost, or the event price of the ticket the
 * request names; the cost the app sends is not trusted. An order (paystatus "01") is made only by
 * a free sign-up or a wallet payment, with the fields findMyExpo and findPayOrder read. The wallet
 * is WalletHandlers' row of "wallets"; a payment adds a spend ("02") row to its details.
 * Alipay and WeChat trades are kept in "trades" as "unpaid": nothing here can pay them, as only
 * those payment services could.
 */
class PayHandlers {

    static void register(Map<String, Handler> h) {
        h.put("enrollExpo", PayHandlers::enrollExpo);
        h.put("accountPay", PayHandlers::accountPay);
        h.put("aliPay/trade", (d, s) -> trade(d, s, "alipay"));
        h.put("weChatPay/trade", (d, s) -> trade(d, s, "wechat"));
    }

    /** data {expoId, userId, ticketId, payFlag, type}: signs the user up for a free expo. */
    static Reply enrollExpo(JsonObject data, StubState s) {
        Reply refused = check(data, s);
        if (refused != null) return refused;
        if (price(data, s).signum() != 0) return Reply.fail("40010", "This expo must be paid for");
        order(data, s, BigDecimal.ZERO);
        return Reply.done("Signed up");
    }

    /** data {expoId, userId, ticketId, payFlag "04", type}: pays from the wallet; 40011 if it holds too little. */
    static Reply accountPay(JsonObject data, StubState s) {
        Reply refused = check(data, s);
        if (refused != null) return refused;
        JsonObject wallet = WalletHandlers.wallet(s, str(data, "userId"));
        BigDecimal price = price(data, s);
        if (WalletHandlers.money(str(wallet, "balance")).compareTo(price) < 0) return Reply.fail("40011", "Insufficient wallet balance");
        WalletHandlers.entry(s, wallet, "Ticket: " + str(s.find("expos", "rowId", str(data, "expoId")), "name"), "02", price);
        order(data, s, price);
        return Reply.done("Payment succeeded");
    }

    /** Form {cost, expoId, userId, type, ticketId[, from]}: a new unpaid trade; Alipay gets its order text, WeChat its pay request. */
    static Reply trade(JsonObject data, StubState s, String channel) {
        Reply refused = check(data, s);
        if (refused != null) return refused;
        String tradeNo = s.newId("T");
        JsonObject trade = new JsonObject();
        trade.addProperty("rowId", tradeNo);
        trade.addProperty("channel", channel);
        trade.addProperty("userId", str(data, "userId"));
        trade.addProperty("expoId", str(data, "expoId"));
        trade.addProperty("ticketId", str(data, "ticketId"));
        trade.addProperty("cost", price(data, s).toPlainString());
        trade.addProperty("status", "unpaid");
        s.table("trades").add(trade);
        if ("alipay".equals(channel)) {
            return Reply.ok(new JsonPrimitive("out_trade_no=" + tradeNo + "&total_amount=" + str(trade, "cost")
                    + "&subject=" + str(s.find("expos", "rowId", str(data, "expoId")), "name")));
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", "YOUR_WECHAT_APP_ID");
        pay.addProperty("partnerId", "stub-partner");
        pay.addProperty("prepayId", "wx" + tradeNo);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()).toUpperCase());
        pay.addProperty("outTradeNo", tradeNo);
        pay.addProperty("tradeType", "APP");
        return Reply.ok(pay);
    }

    /** Refuses an unknown user or expo, and a second ticket for the same expo. */
    private static Reply check(JsonObject data, StubState s) {
        if (s.find("users", "rowId", str(data, "userId")) == null) return Reply.fail("40004", "Please log in first");
        if (s.find("expos", "rowId", str(data, "expoId")) == null) return Reply.fail("40004", "No such expo");
        if (ExpoHandlers.signedUp(s, str(data, "userId"), str(data, "expoId"))) return Reply.fail("40007", "You have already signed up");
        return null;
    }

    /** The event price of the named ticket of this expo, else the expo's cost. */
    private static BigDecimal price(JsonObject data, StubState s) {
        JsonObject ticket = s.find("ticketEvents", "rowId", str(data, "ticketId"));
        String cost = ticket != null && str(ticket, "expoId").equals(str(data, "expoId"))
                ? str(ticket, "expoEventTicketPrice") : str(s.find("expos", "rowId", str(data, "expoId")), "cost");
        return WalletHandlers.money(cost.isEmpty() ? "0" : cost);
    }

    private static void order(JsonObject data, StubState s, BigDecimal cost) {
        JsonObject o = new JsonObject();
        o.addProperty("rowId", s.newId("o"));
        o.addProperty("userId", str(data, "userId"));
        o.addProperty("expoId", str(data, "expoId"));
        o.addProperty("cost", cost.toPlainString());
        o.addProperty("paystatus", "01");
        o.addProperty("payflag", str(data, "payFlag"));
        o.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("ticketId", str(data, "ticketId"));
        s.table("orders").add(o);
        ExpoPageHandlers.markPaid(s, str(data, "expoId"), str(data, "userId"));
    }
}
