// Stand-in for the app's server: IM tokens, following an exhibitor, the product page's video.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.Map;

/**
 * getImToken gives the token the IM stand-in accepts for the user; ifCollect / collect keep the
 * "favorites" rows {userId, flag, targetId} that FavoriteHandlers' cancelCollect removes.
 */
class LiveHandlers {

    static void register(Map<String, Handler> h) {
        h.put("getImToken", (d, s) -> Reply.ok(new JsonPrimitive("imtoken:" + str(d, "userId"))));
        h.put("ifCollect", LiveHandlers::ifCollect);
        h.put("collect", LiveHandlers::collect);
        h.put("findProductById", LiveHandlers::findProductById);
    }

    /** results is the text of {"collectFlag": 1} when the user follows the exhibitor, else 2. */
    static Reply ifCollect(JsonObject data, StubState s) {
        JsonObject out = new JsonObject();
        out.addProperty("collectFlag", has(s, str(data, "userId"), "01", str(data, "exhibitId")) ? 1 : 2);
        return Reply.ok(new JsonPrimitive(out.toString()));
    }

    /** Adds a favourite of the flag's kind for each of collectIds (comma separated) not yet kept. */
    static Reply collect(JsonObject data, StubState s) {
        String userId = str(data, "userId");
        String flag = str(data, "flag");
        for (String id : str(data, "collectIds").split(",")) {
            if (id.isEmpty() || has(s, userId, flag, id)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("flag", flag);
            row.addProperty("targetId", id);
            s.table("favorites").add(row);
        }
        return Reply.done("Added to favourites");
    }

    /** A product as its page reads it, with whether the user keeps it ("01") or not ("02"). */
    static Reply findProductById(JsonObject data, StubState s) {
        JsonObject p = s.find("products", "rowId", str(data, "productId"));
        if (p == null) return Reply.fail("40004", "No such product");
        JsonObject o = FavoriteHandlers.product(p, s);
        o.addProperty("collectFlag", has(s, str(data, "userId"), "02", str(p, "rowId")) ? "01" : "02");
        return Reply.ok(o);
    }

    private static boolean has(StubState s, String userId, String flag, String targetId) {
        for (JsonObject f : s.rows("favorites")) {
            if (userId.equals(str(f, "userId")) && flag.equals(str(f, "flag")) && targetId.equals(str(f, "targetId"))) return true;
        }
        return false;
    }
}
