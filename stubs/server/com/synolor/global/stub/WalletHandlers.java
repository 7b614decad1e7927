// Stand-in for the app's server: the user's wallet (balance kept in the wallets table, entries in walletDetails).
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Map;

class WalletHandlers {

    static void register(Map<String, Handler> h) {
        h.put("findUserAccount", WalletHandlers::findUserAccount);
    }

    /** data {userId}: the user's wallet {rowId, balance}, opened empty on first ask. */
    static Reply findUserAccount(JsonObject data, StubState s) {
        String userId = str(data, "userId");
        if (s.find("users", "rowId", userId) == null) return Reply.fail("40004", "Please log in first");
        JsonObject wallet = wallet(s, userId);
        JsonObject out = new JsonObject();
        out.addProperty("rowId", str(wallet, "rowId"));
        out.addProperty("balance", str(wallet, "balance"));
        return Reply.ok(out);
    }

    /** The user's row of the wallets table, opened with "0.00" if there is none. */
    static JsonObject wallet(StubState s, String userId) {
        JsonObject wallet = s.find("wallets", "userId", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("balance", "0.00");
            wallet.addProperty("rowId", s.newId("w"));
            s.table("wallets").add(wallet);
        }
        return wallet;
    }

    /** The amount of money the text gives, to the cent. */
    static BigDecimal money(String text) {
        return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }

    /** Books price into the wallet: status "01" income adds it to the balance, "02" spend takes it off; a row goes to its details. */
    static void entry(StubState s, JsonObject wallet, String msg, String status, BigDecimal price) {
        BigDecimal balance = money(str(wallet, "balance"));
        wallet.addProperty("balance", ("01".equals(status) ? balance.add(price) : balance.subtract(price)).toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("accountId", str(wallet, "rowId"));
        row.addProperty("msg", msg);
        row.addProperty("createTime", LocalDateTime.now().format(HallHandlers.TIME));
        row.addProperty("status", status);
        row.addProperty("price", price.toPlainString());
        s.table("walletDetails").add(row);
    }
}
