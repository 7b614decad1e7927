// Stand-in for the app's server: exhibitors' service desks and IM tokens for the chat.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.Map;

/**
 * Table serviceDesks: {exhibitId, positionId, servicerNum} where servicerNum is the IM user id of
 * the exhibitor's service desk. The IM stand-in accepts "imtoken:<userId>" as that user's token;
 * a user row may hold the token the server keeps for it under imToken instead.
 */
class ChatHandlers {

    static void register(Map<String, Handler> h) {
        h.put("getServiceId", ChatHandlers::getServiceId);
        h.put("getImToken", ChatHandlers::getImToken);
        h.put("getPositionInfo", ChatHandlers::getPositionInfo);
    }

    /** data {exhibitId}: the desk's IM user id; code 1 when the exhibitor has none. */
    static Reply getServiceId(JsonObject data, StubState s) {
        JsonObject desk = s.find("serviceDesks", "exhibitId", str(data, "exhibitId"));
        return desk == null ? Reply.fail("1", "No service desk") : Reply.ok(new JsonPrimitive(str(desk, "servicerNum")));
    }

    /** data {userId}: the IM token of that user. */
    static Reply getImToken(JsonObject data, StubState s) {
        JsonObject user = s.find("users", "rowId", str(data, "userId"));
        if (user == null) return Reply.fail("40004", "No such user");
        String kept = str(user, "imToken");
        return Reply.ok(new JsonPrimitive(kept.isEmpty() ? "imtoken:" + str(user, "rowId") : kept));
    }

    /** data {servicerNum}: the booth of the desk's exhibitor, {positionId, exhibitId}. */
    static Reply getPositionInfo(JsonObject data, StubState s) {
        JsonObject desk = s.find("serviceDesks", "servicerNum", str(data, "servicerNum"));
        if (desk == null) return Reply.fail("40004", "No such service desk");
        JsonObject out = new JsonObject();
        out.addProperty("positionId", str(desk, "positionId"));
        out.addProperty("exhibitId", str(desk, "exhibitId"));
        return Reply.ok(out);
    }
}
