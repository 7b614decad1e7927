// Stand-in for the app's server: an expo's invite activity and event tickets, and invite records.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * inviteActivities rows {expoId, startTime, endTime (epoch ms), userRestrictions, price}: sharing an
 * expo pays price once userRestrictions invited friends bought tickets. ticketEvents rows {rowId,
 * expoId, expoTicketPrice, expoEventTicketPrice, eventTicketMaximum}: the cheaper ticket a shared
 * link carries. invites rows {expoId, invitingUserId, userId, name, sculpture, payStatus}.
 * inviteRewards rows {activityId, userId}: the activity's reward went into this inviter's wallet.
 */
class ExpoPageHandlers {

    static void register(Map<String, Handler> h) {
        h.put("findActivityStatus", ExpoPageHandlers::findActivityStatus);
        h.put("findTicketEvent", ExpoPageHandlers::findTicketEvent);
        h.put("findActivityDetails", ExpoPageHandlers::findActivityDetails);
        h.put("findInviteUsersRecord", ExpoPageHandlers::findInviteUsersRecord);
    }

    /** data {expoId}: "01" while the expo's invite activity runs, else "02". */
    static Reply findActivityStatus(JsonObject data, StubState s) {
        return Reply.ok(new JsonPrimitive(runningActivity(s, str(data, "expoId")) == null ? "02" : "01"));
    }

    /**
     * data {currentUserId?, expoId, ticket, invitingUserId}: the visitor of a shared link is kept as
     * invited; the answer is the link's event ticket, none if it names none, 40006 once it is sold out.
     */
    static Reply findTicketEvent(JsonObject data, StubState s) {
        String expoId = str(data, "expoId");
        String userId = str(data, "currentUserId");
        String inviter = str(data, "invitingUserId");
        JsonObject user = s.find("users", "rowId", userId);
        if (user != null && !userId.equals(inviter) && invite(s, expoId, userId) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("expoId", expoId);
            row.addProperty("invitingUserId", inviter);
            row.addProperty("userId", userId);
            row.addProperty("name", str(user, "nickName"));
            row.addProperty("sculpture", str(user.getAsJsonObject("custCardInfo"), "sculpture"));
            row.addProperty("payStatus", ExpoHandlers.signedUp(s, userId, expoId) ? "01" : "02");
            s.table("invites").add(row);
        }
        JsonObject ticket = s.find("ticketEvents", "rowId", str(data, "ticket"));
        if (ticket == null || !expoId.equals(str(ticket, "expoId"))) return Reply.done("No ticket event");
        int sold = 0;
        for (JsonObject o : s.rows("orders")) {
            if (str(ticket, "rowId").equals(str(o, "ticketId"))) sold++;
        }
        if (sold >= StubServer.num(ticket, "eventTicketMaximum", Integer.MAX_VALUE)) return Reply.error("40006", "The event ticket is sold out");
        return Reply.ok(ticket.deepCopy());
    }

    /** data {expoId, userId}: the invite activity; isCommission "01" once enough invited friends paid. */
    static Reply findActivityDetails(JsonObject data, StubState s) {
        JsonObject activity = runningActivity(s, str(data, "expoId"));
        if (activity == null) return Reply.fail("40004", "No invite activity");
        JsonObject out = activity.deepCopy();
        out.addProperty("isCommission", goalMet(s, activity, str(data, "userId")) ? "01" : "02");
        return Reply.ok(out);
    }

    /** data {expoId, userId, page, limit}: the friends this user invited to the expo, [{name, sculpture, payStatus}]. */
    static Reply findInviteUsersRecord(JsonObject data, StubState s) {
        return StubServer.page(invites(s, str(data, "expoId"), str(data, "userId")), data);
    }

    /**
     * A paid order with an invitation marks the invited friend as having bought; the payment that
     * meets the running activity's goal pays its reward into the inviter's wallet, once.
     */
    static void markPaid(StubState s, String expoId, String userId) {
        JsonObject row = invite(s, expoId, userId);
        if (row == null) return;
        row.addProperty("payStatus", "01");
        String inviter = str(row, "invitingUserId");
        JsonObject activity = runningActivity(s, expoId);
        if (activity == null || !goalMet(s, activity, inviter)) return;
        for (JsonObject r : s.rows("inviteRewards")) {
            if (str(activity, "rowId").equals(str(r, "activityId")) && inviter.equals(str(r, "userId"))) return;
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("activityId", str(activity, "rowId"));
        reward.addProperty("userId", inviter);
        s.table("inviteRewards").add(reward);
        BigDecimal price = WalletHandlers.money(str(activity, "price"));
        JsonObject wallet = WalletHandlers.wallet(s, inviter);
        WalletHandlers.entry(s, wallet, "Invite reward: " + str(s.find("expos", "rowId", expoId), "name"), "01", price);
    }

    /** Whether as many friends this user invited to the activity's expo have paid as it asks. */
    private static boolean goalMet(StubState s, JsonObject activity, String inviter) {
        int paid = 0;
        for (JsonObject i : invites(s, str(activity, "expoId"), inviter)) {
            if ("01".equals(str(i, "payStatus"))) paid++;
        }
        return paid >= StubServer.num(activity, "userRestrictions", 1);
    }

    private static JsonObject invite(StubState s, String expoId, String userId) {
        for (JsonObject i : s.rows("invites")) {
            if (expoId.equals(str(i, "expoId")) && userId.equals(str(i, "userId"))) return i;
        }
        return null;
    }

    private static List<JsonObject> invites(StubState s, String expoId, String inviter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : s.rows("invites")) {
            if (expoId.equals(str(i, "expoId")) && inviter.equals(str(i, "invitingUserId"))) out.add(i.deepCopy());
        }
        return out;
    }

    private static JsonObject runningActivity(StubState s, String expoId) {
        long now = System.currentTimeMillis();
        for (JsonObject a : s.rows("inviteActivities")) {
            if (expoId.equals(str(a, "expoId")) && a.get("startTime").getAsLong() <= now && now <= a.get("endTime").getAsLong()) return a;
        }
        return null;
    }
}
