// Stand-in for the app's server: exhibitors' service desks and IM tokens for the chat.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.Map;

/**
 * Table exhibitors: {exhibitid, expositionId (the expo of its booth), serviceId (IM user id of its
 * service desk, "" for none)}. The IM stand-in accepts "imtoken:<userId>" as that user's token; a
 * user row may hold the token the server keeps for it under imToken instead.
 */
class ChatHandlers {

    static void register(Map<String, Handler> h) {
        h.put("getImToken", ChatHandlers::getImToken);
        h.put("getPositionInfo", ChatHandlers::getPositionInfo);
    }

    /** data {userId}: the IM token of that visitor or exhibitor account. */
    static Reply getImToken(JsonObject data, StubState s) {
        JsonObject user = s.find("users", "rowId", str(data, "userId"));
        if (user == null) user = s.find("exhibitorAccounts", "rowId", str(data, "userId"));
        if (user == null) return Reply.fail("40004", "No such user");
        String kept = str(user, "imToken");
        return Reply.ok(new JsonPrimitive(kept.isEmpty() ? "imtoken:" + str(user, "rowId") : kept));
    }

    /** data {servicerNum}: the desk's exhibitor, {positionId (its expo), exhibitId}. */
    static Reply getPositionInfo(JsonObject data, StubState s) {
        String desk = str(data, "servicerNum");
        JsonObject exhibitor = desk.isEmpty() ? null : s.find("exhibitors", "serviceId", desk);
        if (exhibitor == null) return Reply.fail("40004", "No such service desk");
        JsonObject out = new JsonObject();
        out.addProperty("positionId", str(exhibitor, "expositionId"));
        out.addProperty("exhibitId", str(exhibitor, "exhibitid"));
        return Reply.ok(out);
    }
}
