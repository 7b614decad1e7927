// Stand-in for the app's server: expo categories, banner adverts and the expo list.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ExpoHandlers {

    static void register(Map<String, Handler> h) {
        h.put("expoTypeAll", ExpoHandlers::expoTypeAll);
        h.put("searchExpoAdv", ExpoHandlers::searchExpoAdv);
    }

    /** All categories: [{rowId, name}]. */
    static Reply expoTypeAll(JsonObject data, StubState s) {
        JsonArray out = s.table("expoTypes").deepCopy();
        return Reply.ok(out, out.size());
    }

    /** Banner adverts by seq: [{rowId, img, seq, linking, androidLink}]. */
    static Reply searchExpoAdv(JsonObject data, StubState s) {
        List<JsonObject> ads = s.rows("adverts");
        ads.sort(Comparator.comparingInt(a -> StubServer.num(a, "seq", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject a : ads) out.add(a.deepCopy());
        return Reply.ok(out, out.size());
    }

    /**
     * Expos filtered by expoTypeId (the category or its parent), name (part of the name, any case)
     * and expoTime ("2026" for a year, "2026-03-01" for that month: expos running at any time in it),
     * then paged by page and limit; signupFlag is "01" where userId holds a paid order for the expo.
     */
    static Reply findExpoByType(JsonObject data, StubState s) {
        String typeId = str(data, "expoTypeId");
        String name = str(data, "name").trim();
        String time = str(data, "expoTime");
        String from = "";
        String to = "";
        if (time.length() >= 7) {
            YearMonth month = YearMonth.parse(time.substring(0, 7));
            from = month.atDay(1).toString();
            to = month.atEndOfMonth().toString();
        } else if (time.length() == 4) {
            from = time + "-01-01";
            to = time + "-12-31";
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject expo : s.rows("expos")) {
            JsonObject type = s.find("expoTypes", "rowId", str(expo, "expotypeId"));
            if (!typeId.isEmpty() && !typeId.equals(str(expo, "expotypeId")) && !typeId.equals(str(type, "parentId"))) continue;
            if (!StubServer.matches(name, str(expo, "name"))) continue;
            // dates compare as text: "2026-03-10 09:00:00" against "2026-03-01" .. "2026-03-31"
            if (!from.isEmpty() && (str(expo, "starttime").compareTo(to + " 99") > 0 || str(expo, "endtime").compareTo(from) < 0)) continue;
            hits.add(expoFor(expo, str(data, "userId"), s));
        }
        return StubServer.page(hits, data);
    }

    /** The expo as RecExpo reads it: expotypeId as {rowId, name} and signupFlag for this user. */
    static JsonObject expoFor(JsonObject expo, String userId, StubState s) {
        JsonObject out = expo.deepCopy();
        JsonObject type = s.find("expoTypes", "rowId", str(expo, "expotypeId"));
        JsonObject typeRef = new JsonObject();
        typeRef.addProperty("rowId", str(expo, "expotypeId"));
        typeRef.addProperty("name", str(type, "name"));
        out.add("expotypeId", typeRef);
        out.addProperty("signupFlag", signedUp(s, userId, str(expo, "rowId")) ? "01" : "02");
        return out;
    }

    /** Whether the user holds a paid ("01") order for the expo. */
    static boolean signedUp(StubState s, String userId, String expoId) {
        if (userId.isEmpty()) return false;
        for (JsonObject o : s.rows("orders")) {
            if (userId.equals(str(o, "userId")) && expoId.equals(str(o, "expoId")) && "01".equals(str(o, "paystatus"))) return true;
        }
        return false;
    }
}
