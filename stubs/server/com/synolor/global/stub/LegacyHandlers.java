// Stand-in for the app's server: what the older exhibitor pages ask for (page data, products by type, product videos).
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the exhibitors and products tables, plus three of its own: exhibitMedia (an exhibitor's
 * videos, live stream, mall and chat room), productTypes (an exhibitor's type tree; a type lists its
 * productIds) and productVideos (a product's video and its play count). A card exchange is a row
 * {exhibitId, userCardId} of cardExchanges. Codes other handlers may also answer are put only if absent.
 */
class LegacyHandlers {

    static void register(Map<String, Handler> h) {
        h.putIfAbsent("exhibitInfo", LegacyHandlers::exhibitInfo);
        h.putIfAbsent("findProduct", (d, s) -> StubServer.page(products(d, s), d));
        h.putIfAbsent("productTypeTree", LegacyHandlers::productTypeTree);
        h.put("exhibitVideo", LegacyHandlers::exhibitVideo);
        h.put("videoCount", LegacyHandlers::videoCount);
    }

    /** The exhibitor's page (ExhibitInfo) with all its products. */
    static Reply exhibitInfo(JsonObject data, StubState s) {
        String id = str(data, "exhibitId");
        JsonObject x = s.find("exhibitors", "rowId", id);
        if (x == null) return Reply.fail("40400", "No such exhibitor");
        JsonObject o = new JsonObject();
        JsonObject media = s.find("exhibitMedia", "exhibitId", id);
        if (media != null) o = media.deepCopy();
        JsonArray img = new JsonArray();
        img.add(str(x, "img"));
        o.addProperty("exhibitId", id);
        o.addProperty("exhibitName", str(x, "name"));
        o.addProperty("img", img.toString());
        o.addProperty("liveFlag", "1".equals(str(x, "isLive")) ? "01" : "02");
        o.addProperty("servicerNum", str(x, "serviceName").isEmpty() ? 0 : 1);
        o.addProperty("collectFlag", collected(s, str(data, "userId"), "01", id) ? "1" : "0");
        JsonObject user = s.find("users", "rowId", str(data, "userId"));
        String card = user == null ? "" : str(user.getAsJsonObject("custCardInfo"), "rowId");
        boolean exchanged = false;
        for (JsonObject c : s.rows("cardExchanges")) {
            exchanged |= id.equals(str(c, "exhibitId")) && card.equals(str(c, "userCardId"));
        }
        o.addProperty("cardExchFlag", exchanged ? "01" : "02");
        JsonArray list = new JsonArray();
        for (JsonObject p : products(data, s)) list.add(p);
        o.add("expoProductInfoList", list);
        return Reply.ok(o);
    }

    /** The exhibitor's products, of the type productTypeId when one is given, with the user's collectFlag. */
    static List<JsonObject> products(JsonObject data, StubState s) {
        JsonObject type = s.find("productTypes", "id", str(data, "productTypeId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if (!str(data, "exhibitId").equals(str(p, "exhibitingId"))) continue;
            if (!str(data, "productTypeId").isEmpty() && (type == null || !type.getAsJsonArray("productIds").contains(p.get("rowId")))) continue;
            JsonObject o = FavoriteHandlers.product(p, s);
            o.addProperty("collectFlag", collected(s, str(data, "userId"), "02", str(p, "rowId")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /** The exhibitor's top types, each with its sub-types as children: [{id, title, children}]. */
    static Reply productTypeTree(JsonObject data, StubState s) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.rows("productTypes")) {
            if (str(data, "exhibitId").equals(str(t, "exhibitId")) && str(t, "parentId").isEmpty()) out.add(node(t, s));
        }
        return Reply.ok(out);
    }

    private static JsonObject node(JsonObject t, StubState s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("title", str(t, "title"));
        JsonArray children = new JsonArray();
        for (JsonObject c : s.rows("productTypes")) {
            if (str(t, "id").equals(str(c, "parentId"))) children.add(node(c, s));
        }
        o.add("children", children);
        return o;
    }

    /** The videos of the exhibitor's products (ExhibitVideo), paged. */
    static Reply exhibitVideo(JsonObject data, StubState s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.rows("productVideos")) {
            JsonObject p = s.find("products", "rowId", str(v, "productId"));
            if (p == null || !str(data, "exhibitId").equals(str(p, "exhibitingId"))) continue;
            JsonObject o = v.deepCopy();
            o.addProperty("productName", str(p, "name"));
            JsonElement pics = com.google.gson.JsonParser.parseString(str(p, "img"));
            o.addProperty("productPic", pics.isJsonArray() && pics.getAsJsonArray().size() > 0 ? pics.getAsJsonArray().get(0).getAsString() : "");
            out.add(o);
        }
        return StubServer.page(out, data);
    }

    /** One more play of the product's video. */
    static Reply videoCount(JsonObject data, StubState s) {
        JsonObject v = s.find("productVideos", "productId", str(data, "productId"));
        if (v == null) return Reply.fail("40400", "No such video");
        v.addProperty("videoCount", StubServer.num(v, "videoCount", 0) + 1);
        return Reply.done("counted");
    }

    private static boolean collected(StubState s, String userId, String flag, String targetId) {
        for (JsonObject f : s.rows("favorites")) {
            if (userId.equals(str(f, "userId")) && flag.equals(str(f, "flag")) && targetId.equals(str(f, "targetId"))) return true;
        }
        return false;
    }
}
