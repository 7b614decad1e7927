// Stand-in for the app's server: the product videos of an exhibitor that the older exhibitor pages list, and their plays.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the products table (HallHandlers): a product's video is the first of its "video" list, its plays are videoCount. */
class LegacyHandlers {

    static void register(Map<String, Handler> h) {
        h.put("exhibitVideo", LegacyHandlers::exhibitVideo);
        h.put("videoCount", LegacyHandlers::videoCount);
    }

    /** data {exhibitId, page, limit}: the videos of the exhibitor's products (ExhibitVideo; url is the video as JSON text). */
    static Reply exhibitVideo(JsonObject data, StubState s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            JsonArray videos = str(p, "video").isEmpty() ? new JsonArray() : JsonParser.parseString(str(p, "video")).getAsJsonArray();
            if (!str(data, "exhibitId").equals(str(p, "exhibitingId")) || videos.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("productId", str(p, "row_id"));
            o.addProperty("productName", str(p, "name"));
            o.addProperty("productPic", JsonParser.parseString(str(p, "img")).getAsJsonArray().get(0).getAsString());
            o.addProperty("url", videos.get(0).toString());
            o.addProperty("videoCount", StubServer.num(p, "videoCount", 0));
            out.add(o);
        }
        return StubServer.page(out, data);
    }

    /** data {userId, productId, url}: one more play of the product's video. */
    static Reply videoCount(JsonObject data, StubState s) {
        JsonObject p = s.find("products", "row_id", str(data, "productId"));
        if (p == null) return Reply.fail("40004", "No such exhibit");
        p.addProperty("videoCount", StubServer.num(p, "videoCount", 0) + 1);
        return Reply.done("counted");
    }
}
