// Stand-in for the app's server: each user's search history, type 01 home search and 02 in-hall search.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.Map;

/** Table searchRecords: {userId, type, content}, newest first, one row per text. */
class SearchRecordHandlers {

    static void register(Map<String, Handler> h) {
        h.put("findSearchRecord", SearchRecordHandlers::findSearchRecord);
        h.put("delSearchRecord", SearchRecordHandlers::delSearchRecord);
    }

    /** Keeps a logged-in user's search of this type at the front of the history. */
    static void record(StubState s, String userId, String type, String content) {
        if (userId.isEmpty() || content.isEmpty()) return;
        JsonArray rows = s.table("searchRecords");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (mine(rows.get(i).getAsJsonObject(), userId, type) && content.equals(str(rows.get(i).getAsJsonObject(), "content"))) rows.remove(i);
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("type", type);
        row.addProperty("content", content);
        rows.add(row);
    }

    /** data {userId, type}: [{content}], newest first; empty for a guest. */
    static Reply findSearchRecord(JsonObject data, StubState s) {
        JsonArray out = new JsonArray();
        for (JsonObject row : s.rows("searchRecords")) {
            if (mine(row, str(data, "userId"), str(data, "type"))) {
                JsonObject item = new JsonObject();
                item.addProperty("content", str(row, "content"));
                out.add(item);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newestFirst.add(out.get(i));
        return Reply.ok(newestFirst, newestFirst.size());
    }

    /** data {userId, type}: clears that history. */
    static Reply delSearchRecord(JsonObject data, StubState s) {
        JsonArray rows = s.table("searchRecords");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (mine(rows.get(i).getAsJsonObject(), str(data, "userId"), str(data, "type"))) rows.remove(i);
        }
        return Reply.done("History cleared");
    }

    private static boolean mine(JsonObject row, String userId, String type) {
        return !userId.isEmpty() && str(row, "userId").equals(userId) && str(row, "type").equals(type);
    }
}
