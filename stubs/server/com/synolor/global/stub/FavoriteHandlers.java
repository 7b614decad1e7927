// Stand-in for the app's server: a user's favourite exhibitors and exhibits, and the keyword search.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.matches;
import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Favourites are rows {userId, flag, targetId} of the "favorites" table (HallHandlers.collect adds them):
 * flag "01" for an exhibitor (targetId = exhibitors.exhibitid), "02" for an exhibit (targetId = products.row_id).
 */
class FavoriteHandlers {

    static void register(Map<String, Handler> h) {
        h.put("findCollectExhibit", (d, s) -> StubServer.page(collected(d, s, "01"), d));
        h.put("findCollectProduct", (d, s) -> StubServer.page(collected(d, s, "02"), d));
        h.put("cancelCollect", FavoriteHandlers::cancelCollect);
        h.put("searchAllInfo", FavoriteHandlers::searchAllInfo);
    }

    /** The user's favourites of one kind, in the order they were made, as the lists read them. */
    static List<JsonObject> collected(JsonObject data, StubState s, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.rows("favorites")) {
            if (!str(data, "userId").equals(str(f, "userId")) || !flag.equals(str(f, "flag"))) continue;
            JsonObject row = "01".equals(flag) ? s.find("exhibitors", "exhibitid", str(f, "targetId")) : s.find("products", "row_id", str(f, "targetId"));
            if (row != null) out.add("01".equals(flag) ? exhibitor(row) : HallHandlers.product(row, str(data, "userId"), s));
        }
        return out;
    }

    /** Removes the user's favourites of the flag's kind whose targetId is one of collectIds (comma separated). */
    static Reply cancelCollect(JsonObject data, StubState s) {
        List<String> ids = Arrays.asList(str(data, "collectIds").split(","));
        for (Iterator<JsonElement> it = s.table("favorites").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (str(data, "userId").equals(str(f, "userId")) && str(data, "flag").equals(str(f, "flag"))
                    && ids.contains(str(f, "targetId"))) it.remove();
        }
        return Reply.done("Removed from favourites");
    }

    /** Exhibitors, expos and exhibits whose name holds info (any case), each list paged by page and limit. */
    static Reply searchAllInfo(JsonObject data, StubState s) {
        String info = str(data, "info").trim();
        List<JsonObject> exhibitors = new ArrayList<>();
        List<JsonObject> expos = new ArrayList<>();
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject x : s.rows("exhibitors")) {
            if (matches(info, str(x, "name"))) exhibitors.add(exhibitor(x));
        }
        for (JsonObject e : s.rows("expos")) {
            if (!matches(info, str(e, "name"))) continue;
            JsonObject hit = e.deepCopy();
            hit.addProperty("expoId", str(e, "rowId"));
            hit.addProperty("signupFlag", ExpoHandlers.signedUp(s, str(data, "userId"), str(e, "rowId")) ? "01" : "02");
            expos.add(hit);
        }
        for (JsonObject p : s.rows("products")) {
            if (matches(info, str(p, "name"))) products.add(HallHandlers.product(p, str(data, "userId"), s));
        }
        JsonObject out = new JsonObject();
        out.add("exhibitingResultList", StubServer.page(exhibitors, data).results);
        out.add("hqyzExpoInfoList", StubServer.page(expos, data).results);
        out.add("expoProductInfoList", StubServer.page(products, data).results);
        return Reply.ok(out);
    }

    /** An exhibitor as the favourite and search lists read it (MyFavouriteExpo, ExhibitorSearch: img is one picture). */
    static JsonObject exhibitor(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.addProperty("row_id", str(x, "exhibitid"));
        o.addProperty("ename", str(x, "name"));
        o.addProperty("expoid", str(x, "expositionId"));
        o.addProperty("serviceName", str(x, "serviceId"));
        o.addProperty("servicerNum", str(x, "serviceId").isEmpty() ? 0 : 1);
        o.addProperty("img", JsonParser.parseString(str(x, "img")).getAsJsonArray().get(0).getAsString());
        return o;
    }
}
