// Stand-in for the app's server: the category tree, one expo by id, the app's latest release and search records.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BrowseHandlers {

    static void register(Map<String, Handler> h) {
        h.put("expoTypeTree", BrowseHandlers::expoTypeTree);
        h.put("findExpoById", BrowseHandlers::findExpoById);
        h.put("getAppinfo", BrowseHandlers::getAppinfo);
        h.put("findSearchRecord", BrowseHandlers::findSearchRecord);
        h.put("delSearchRecord", BrowseHandlers::delSearchRecord);
        // A search by name of a logged-in user is kept as a type 01 search record.
        h.put("findExpoByType", (data, s) -> {
            record(s, str(data, "userId"), "01", str(data, "name").trim());
            return ExpoHandlers.findExpoByType(data, s);
        });
    }

    /** One root whose children are the top categories [{id, title, children: [sub-categories]}]. */
    static Reply expoTypeTree(JsonObject data, StubState s) {
        JsonArray groups = new JsonArray();
        for (JsonObject t : s.rows("expoTypes")) {
            if (!str(t, "parentId").isEmpty()) continue;
            JsonArray subs = new JsonArray();
            for (JsonObject c : s.rows("expoTypes")) {
                if (str(t, "rowId").equals(str(c, "parentId"))) subs.add(node(c, new JsonArray()));
            }
            groups.add(node(t, subs));
        }
        JsonObject root = new JsonObject();
        root.add("children", groups);
        JsonArray out = new JsonArray();
        out.add(root);
        return Reply.ok(out, out.size());
    }

    private static JsonObject node(JsonObject type, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(type, "rowId"));
        o.addProperty("title", str(type, "name"));
        o.add("children", children);
        return o;
    }

    /** data {expoId, userId}: the expo as the list gives it; no results when there is none. */
    static Reply findExpoById(JsonObject data, StubState s) {
        JsonObject expo = s.find("expos", "rowId", str(data, "expoId"));
        return expo == null ? Reply.done("No such expo") : Reply.ok(ExpoHandlers.expoFor(expo, str(data, "userId"), s));
    }

    /** data {platform}: the latest release {versionCode, versionName, content, downloadUrl}. */
    static Reply getAppinfo(JsonObject data, StubState s) {
        JsonObject app = s.find("appInfo", "platform", str(data, "platform"));
        return app == null ? Reply.fail("40404", "No release") : Reply.ok(app.deepCopy());
    }

    /** data {userId, type}: the user's search texts of that type, newest first: [{content}]. */
    static Reply findSearchRecord(JsonObject data, StubState s) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = s.rows("searchRecords");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (mine(all.get(i), data)) out.add(all.get(i).deepCopy());
        }
        return Reply.ok(out, out.size());
    }

    /** data {userId, type}: drops all of the user's search records of that type. */
    static Reply delSearchRecord(JsonObject data, StubState s) {
        if (str(data, "userId").isEmpty()) return Reply.fail("40001", "Please log in");
        for (Iterator<JsonElement> it = s.table("searchRecords").iterator(); it.hasNext(); ) {
            if (mine(it.next().getAsJsonObject(), data)) it.remove();
        }
        return Reply.done("Deleted");
    }

    private static boolean mine(JsonObject record, JsonObject data) {
        return !str(data, "userId").isEmpty() && str(data, "userId").equals(str(record, "userId"))
                && str(data, "type").equals(str(record, "type"));
    }

    /** Keeps the text as the user's newest record of the type (records are kept oldest first), dropping an older equal one. */
    static void record(StubState s, String userId, String type, String content) {
        if (userId.isEmpty() || content.isEmpty()) return;
        JsonArray table = s.table("searchRecords");
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            JsonObject r = it.next().getAsJsonObject();
            if (userId.equals(str(r, "userId")) && type.equals(str(r, "type")) && content.equals(str(r, "content"))) it.remove();
        }
        JsonObject r = new JsonObject();
        r.addProperty("rowId", s.newId("s"));
        r.addProperty("userId", userId);
        r.addProperty("type", type);
        r.addProperty("content", content);
        table.add(r);
    }
}
