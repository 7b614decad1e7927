// Stand-in for the app's server: the expo hall (exhibitors, exhibits, promo videos), exhibitor and product pages, favourites, cards, meetings and statistics.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.matches;
import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: exhibitors (exhibitid, expositionId = the expo, serviceId, booth img, videoUrl, mallLink ...),
 * products (row_id, exhibitingId, expoId, pdctTypeId, viewCount, video, videoCount ...), productTypes (id, title,
 * exhibitId, parentId), videos (row_id, expoid, ename, video), and the ones the app fills:
 * favorites (FavoriteHandlers), cardExchanges, reservations (ProfileHandlers), exhibitorVisits, productVisits.
 */
class HallHandlers {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Map<String, Handler> h) {
        h.put("findExhibitingList", HallHandlers::findExhibitingList);
        h.put("findProductList", HallHandlers::findProductList);
        h.put("videoPromotion", HallHandlers::videoPromotion);
        h.put("findExhibitingCard", HallHandlers::findExhibitingCard);
        h.put("setexhibitionId", HallHandlers::setexhibitionId);
        h.put("getServiceId", HallHandlers::getServiceId);
        h.put("ifCollect", HallHandlers::ifCollect);
        h.put("collect", HallHandlers::collect);
        h.put("productTypeTree", HallHandlers::productTypeTree);
        h.put("exhibitInfo", HallHandlers::exhibitInfo);
        h.put("findProduct", HallHandlers::findProduct);
        h.put("findProductById", HallHandlers::findProductById);
        h.put("postExhibitsStatistics", HallHandlers::postExhibitsStatistics);
        h.put("getDataStatistics", HallHandlers::getDataStatistics);
        h.put("viewCount", HallHandlers::viewCount);
        h.put("changeCard", HallHandlers::changeCard);
        h.put("orderBiznt", HallHandlers::orderBiznt);
    }

    /** data {expoId, userId, search, page, limit}: the expo's exhibitors; a search is kept as the user's hall history (type 02). */
    static Reply findExhibitingList(JsonObject data, StubState s) {
        String search = str(data, "search").trim();
        if (!search.isEmpty()) BrowseHandlers.record(s, str(data, "userId"), "02", search);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject x : s.rows("exhibitors")) {
            if (!str(x, "expositionId").equals(str(data, "expoId"))) continue;
            if (!matches(search, str(x, "name"), str(x, "abbreviation"), str(x, "industries"))) continue;
            hits.add(exhibitor(x, s));
        }
        return StubServer.page(hits, data);
    }

    /** data {expoId, userId, search, page, limit}: the exhibits of the expo. */
    static Reply findProductList(JsonObject data, StubState s) {
        String search = str(data, "search").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if (str(p, "expoId").equals(str(data, "expoId")) && matches(search, str(p, "name"))) {
                hits.add(product(p, str(data, "userId"), s));
            }
        }
        return StubServer.page(hits, data);
    }

    /** data {expoId, search, page, limit}: the expo's promo videos. */
    static Reply videoPromotion(JsonObject data, StubState s) {
        String search = str(data, "search").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject v : s.rows("videos")) {
            if (str(v, "expoid").equals(str(data, "expoId")) && matches(search, str(v, "ename"))) hits.add(v.deepCopy());
        }
        return StubServer.page(hits, data);
    }

    /** data {exhibitingId}: one exhibitor. */
    static Reply findExhibitingCard(JsonObject data, StubState s) {
        JsonObject x = s.find("exhibitors", "exhibitid", str(data, "exhibitingId"));
        return x == null ? Reply.fail("40004", "No such exhibitor") : Reply.ok(exhibitor(x, s));
    }

    /** data {userId, exhibitionId (exhibitor), positionId (expo)}: logs the visit. */
    static Reply setexhibitionId(JsonObject data, StubState s) {
        JsonObject visit = data.deepCopy();
        visit.addProperty("time", LocalDateTime.now().format(TIME));
        s.table("exhibitorVisits").add(visit);
        return Reply.done("success");
    }

    /** data {exhibitId}: the IM id of the exhibitor's service desk; code "1" when it has none. */
    static Reply getServiceId(JsonObject data, StubState s) {
        String id = str(s.find("exhibitors", "exhibitid", str(data, "exhibitId")), "serviceId");
        return id.isEmpty() ? Reply.fail("1", "No service desk") : Reply.ok(new JsonPrimitive(id));
    }

    /** data {exhibitId, userId}: results is the text {"collectFlag":1} (favourite) or 2 (the live screens follow only from 2). */
    static Reply ifCollect(JsonObject data, StubState s) {
        boolean on = collected(s, str(data, "userId"), "01", str(data, "exhibitId"));
        return Reply.ok(new JsonPrimitive("{\"collectFlag\":" + (on ? 1 : 2) + "}"));
    }

    /** data {userId, flag, collectIds (comma separated)}: adds the favourites. */
    static Reply collect(JsonObject data, StubState s) {
        String userId = str(data, "userId");
        if (s.find("users", "rowId", userId) == null) return Reply.fail("40010", "Please log in first");
        for (String id : str(data, "collectIds").split(",")) {
            if (id.trim().isEmpty() || collected(s, userId, str(data, "flag"), id.trim())) continue;
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("flag", str(data, "flag"));
            row.addProperty("targetId", id.trim());
            s.table("favorites").add(row);
        }
        return Reply.done("Added to favourites");
    }

    /** data {exhibitId}: [{children: [group {id, title, children: [{id, title}]}]}] of the exhibitor's product types. */
    static Reply productTypeTree(JsonObject data, StubState s) {
        JsonArray groups = new JsonArray();
        for (JsonObject t : s.rows("productTypes")) {
            if (!str(t, "exhibitId").equals(str(data, "exhibitId")) || !str(t, "parentId").isEmpty()) continue;
            JsonArray children = new JsonArray();
            for (JsonObject c : s.rows("productTypes")) {
                if (str(c, "parentId").equals(str(t, "id"))) children.add(typeRef(c, new JsonArray()));
            }
            groups.add(typeRef(t, children));
        }
        JsonObject root = new JsonObject();
        root.add("children", groups);
        JsonArray out = new JsonArray();
        out.add(root);
        return Reply.ok(out, 1);
    }

    /**
     * data {expositionId, exhibitId, userId}: the booth header (images, video, mall, live room of exhibitingLives), liveFlag "01"
     * when live, servicerNum, the user's favourite flag, cardExchFlag "01" once the user's card was handed over, and all its exhibits.
     */
    static Reply exhibitInfo(JsonObject data, StubState s) {
        JsonObject x = s.find("exhibitors", "exhibitid", str(data, "exhibitId"));
        if (x == null) return Reply.fail("40004", "No such exhibitor");
        JsonObject out = new JsonObject();
        out.addProperty("exhibitId", str(x, "exhibitid"));
        out.addProperty("exhibitName", str(x, "name"));
        out.addProperty("img", str(x, "img"));
        out.addProperty("videoUrl", str(x, "videoUrl"));
        JsonObject live = s.find("exhibitingLives", "exhibitingId", str(x, "exhibitid"));
        out.addProperty("liveUrl", str(live, "addr"));
        out.addProperty("chatroomId", str(live, "rowId"));
        out.addProperty("mallLink", str(x, "mallLink"));
        out.addProperty("liveFlag", "1".equals(str(x, "isLive")) ? "01" : "02");
        out.addProperty("servicerNum", str(x, "serviceId").isEmpty() ? 0 : 1);
        out.addProperty("collectFlag", collected(s, str(data, "userId"), "01", str(x, "exhibitid")) ? "01" : "02");
        JsonObject user = s.find("users", "rowId", str(data, "userId"));
        String card = user == null ? "" : str(user.getAsJsonObject("custCardInfo"), "rowId");
        out.addProperty("cardExchFlag", exchanged(s, str(x, "exhibitid"), card) ? "01" : "02");
        out.add("expoProductInfoList", findProduct(data, s).results);
        return Reply.ok(out);
    }

    /** data {exhibitId, productTypeId (a type or its group; "" all), userId, page, limit}: the booth's exhibits. */
    static Reply findProduct(JsonObject data, StubState s) {
        String type = str(data, "productTypeId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if (!str(p, "exhibitingId").equals(str(data, "exhibitId"))) continue;
            JsonObject t = s.find("productTypes", "id", str(p, "pdctTypeId"));
            if (!type.isEmpty() && !type.equals(str(p, "pdctTypeId")) && !type.equals(str(t, "parentId"))) continue;
            hits.add(product(p, str(data, "userId"), s));
        }
        return StubServer.page(hits, data);
    }

    /** data {productId, userId}: one exhibit, with collectFlag "01"/"02" for the user. */
    static Reply findProductById(JsonObject data, StubState s) {
        JsonObject p = s.find("products", "row_id", str(data, "productId"));
        return p == null ? Reply.fail("40004", "No such exhibit") : Reply.ok(product(p, str(data, "userId"), s));
    }

    /** data {productId, userId}: one more view of the exhibit. */
    static Reply postExhibitsStatistics(JsonObject data, StubState s) {
        JsonObject p = s.find("products", "row_id", str(data, "productId"));
        if (p == null) return Reply.fail("40004", "No such exhibit");
        p.addProperty("viewCount", StubServer.num(p, "viewCount", 0) + 1);
        return Reply.done("success");
    }

    /** data {userId, commodityId, exhibitionId}: logs the product visit for the exhibitor's statistics. */
    static Reply getDataStatistics(JsonObject data, StubState s) {
        JsonObject visit = data.deepCopy();
        visit.addProperty("time", LocalDateTime.now().format(TIME));
        s.table("productVisits").add(visit);
        return Reply.done("success");
    }

    /** data {productId, userId}: the exhibit's view count as text. */
    static Reply viewCount(JsonObject data, StubState s) {
        JsonObject p = s.find("products", "row_id", str(data, "productId"));
        return p == null ? Reply.fail("40004", "No such exhibit") : Reply.ok(new JsonPrimitive(String.valueOf(StubServer.num(p, "viewCount", 0))));
    }

    /** data {exhibitId, userCardId}: hands the user's card to the exhibitor, once. */
    static Reply changeCard(JsonObject data, StubState s) {
        if (s.find("exhibitors", "exhibitid", str(data, "exhibitId")) == null) return Reply.fail("40004", "No such exhibitor");
        if (str(data, "userCardId").isEmpty()) return Reply.fail("40001", "Please edit your card first");
        if (exchanged(s, str(data, "exhibitId"), str(data, "userCardId"))) {
            return Reply.fail("40007", "You have already exchanged cards with this exhibitor");
        }
        s.table("cardExchanges").add(data.deepCopy());
        return Reply.done("Cards exchanged");
    }

    /** data {userId, exhibitId, appointTime "start,end" (yyyy-MM-dd HH:mm:ss), name, phone, deviceType}: books the meeting, kept as the user's reservation. */
    static Reply orderBiznt(JsonObject data, StubState s) {
        if (s.find("users", "rowId", str(data, "userId")) == null) return Reply.fail("40010", "Please log in first");
        JsonObject x = s.find("exhibitors", "exhibitid", str(data, "exhibitId"));
        if (x == null) return Reply.fail("40004", "No such exhibitor");
        String[] times = str(data, "appointTime").split(",");
        try {
            if (times.length != 2 || LocalDateTime.parse(times[1], TIME).isBefore(LocalDateTime.parse(times[0], TIME))) {
                return Reply.fail("40001", "The end time is before the start time");
            }
        } catch (DateTimeParseException e) {
            return Reply.fail("40001", "Wrong meeting time");
        }
        if (str(data, "name").isEmpty() || str(data, "phone").isEmpty()) return Reply.fail("40001", "Name and phone are required");
        JsonObject meeting = new JsonObject();
        meeting.addProperty("rowId", s.newId("r"));
        meeting.addProperty("userId", str(data, "userId"));
        meeting.addProperty("exhibitId", str(x, "exhibitid"));
        meeting.addProperty("exhibitName", str(x, "name"));
        meeting.addProperty("exhibitLogo", str(x, "logo"));
        meeting.addProperty("starttime", times[0].substring(0, 16));
        meeting.addProperty("endtime", times[1].substring(0, 16));
        meeting.addProperty("duration", Duration.between(LocalDateTime.parse(times[0], TIME), LocalDateTime.parse(times[1], TIME)).toMinutes() + " minutes");
        s.table("reservations").add(meeting);
        return Reply.done("Meeting booked");
    }

    /** Whether the card was handed to the exhibitor (a row {exhibitId, userCardId} of cardExchanges). */
    private static boolean exchanged(StubState s, String exhibitId, String cardId) {
        for (JsonObject c : s.rows("cardExchanges")) {
            if (str(c, "exhibitId").equals(exhibitId) && str(c, "userCardId").equals(cardId)) return true;
        }
        return false;
    }

    static boolean collected(StubState s, String userId, String flag, String id) {
        for (JsonObject row : s.rows("favorites")) {
            if (str(row, "userId").equals(userId) && str(row, "flag").equals(flag) && str(row, "targetId").equals(id)) return true;
        }
        return false;
    }

    /** The exhibitor as ExhibitorBean reads it, with its number of exhibits and its live room (ExhibitorHandlers) as hqyzLive. */
    static JsonObject exhibitor(JsonObject x, StubState s) {
        JsonObject out = x.deepCopy();
        JsonObject live = s.find("exhibitingLives", "exhibitingId", str(x, "exhibitid"));
        if (live != null) out.add("hqyzLive", live.deepCopy());
        int n = 0;
        for (JsonObject p : s.rows("products")) if (str(p, "exhibitingId").equals(str(x, "exhibitid"))) n++;
        out.addProperty("countProduct", n);
        return out;
    }

    /** The exhibit as ExhibitProduct reads it: names of its expo, exhibitor and type, its exhibitor's logo and the user's collectFlag. */
    static JsonObject product(JsonObject p, String userId, StubState s) {
        JsonObject out = p.deepCopy();
        JsonObject x = s.find("exhibitors", "exhibitid", str(p, "exhibitingId"));
        out.addProperty("expoName", str(s.find("expos", "rowId", str(p, "expoId")), "name"));
        out.addProperty("exhibitingName", str(x, "name"));
        out.addProperty("logo", str(x, "logo"));
        out.addProperty("pdctTypeName", str(s.find("productTypes", "id", str(p, "pdctTypeId")), "title"));
        out.addProperty("collectFlag", collected(s, userId, "02", str(p, "row_id")) ? "01" : "02");
        return out;
    }

    private static JsonObject typeRef(JsonObject t, JsonArray children) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(t, "id"));
        out.addProperty("title", str(t, "title"));
        out.add("children", children);
        return out;
    }
}
