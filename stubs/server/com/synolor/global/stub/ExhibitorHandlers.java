// Stand-in for the app's server: exhibitor (booth staff) login, live-time quota, live addresses and IM tokens.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.util.Map;

/**
 * Exhibitor accounts (table exhibitorAccounts: userName, passWord in plain text, exhibitingId of a
 * row in exhibitors) and their live rooms (table exhibitingLives: exhibitingId, time left, addr as
 * LiveAddress JSON text). Passwords are checked as for visitors (AccountHandlers: the seeded
 * plain ones are encrypted at load as the app encrypts them).
 */
class ExhibitorHandlers {

    static void register(Map<String, Handler> h) {
        h.put("exhibitingLogin", ExhibitorHandlers::exhibitingLogin);
        h.put("findExhibitingLive", ExhibitorHandlers::findExhibitingLive);
        h.put("findExhibitingLiveAddress", ExhibitorHandlers::findExhibitingLiveAddress);
    }

    /** data {userName, passWord, verity (captcha), appId}: {exhibitingId, verification} (a fresh login token). */
    static Reply exhibitingLogin(JsonObject data, StubState s) {
        if (!AccountHandlers.pictureOk(data, s)) return Reply.fail("40002", "Wrong picture code");
        JsonObject account = s.find("exhibitorAccounts", "userName", str(data, "userName").trim());
        if (account == null) return Reply.fail("40004", "This exhibitor account does not exist");
        if (!AccountHandlers.samePassword(str(data, "passWord"), str(account, "passWord"))) {
            return Reply.fail("40008", "Wrong account or password");
        }
        s.pictureCodes.remove(str(data, "appId"));
        account.addProperty("verification", s.newId("v"));
        JsonObject out = new JsonObject();
        out.addProperty("exhibitingId", str(account, "exhibitingId"));
        out.addProperty("verification", str(account, "verification"));
        return Reply.ok(out);
    }

    /** data {verification, exhibitingId}: the exhibitor as ExhibitorLiveBean, with its live room as hqyzLive. */
    static Reply findExhibitingLive(JsonObject data, StubState s) {
        String exhibitingId = str(data, "exhibitingId");
        JsonObject account = s.find("exhibitorAccounts", "verification", str(data, "verification"));
        if (account == null || !exhibitingId.equals(str(account, "exhibitingId"))) {
            return Reply.fail("40005", "Please log in again");
        }
        JsonObject exhibitor = s.find("exhibitors", "exhibitid", exhibitingId);
        JsonObject out = new JsonObject();
        for (String field : new String[] {"name", "logo", "companyEditor", "isLive"}) {
            out.addProperty(field, str(exhibitor, field));
        }
        out.addProperty("exhibitid", exhibitingId);
        out.addProperty("expositionId", str(exhibitor, "expositionId"));
        out.addProperty("exhibitUserid", str(account, "rowId"));
        JsonObject live = s.find("exhibitingLives", "exhibitingId", exhibitingId);
        if (live != null) out.add("hqyzLive", live.deepCopy());
        return Reply.ok(out);
    }

    /** data {exhibitingId}: {addr: the LiveAddress JSON text of its live room}. */
    static Reply findExhibitingLiveAddress(JsonObject data, StubState s) {
        JsonObject live = s.find("exhibitingLives", "exhibitingId", str(data, "exhibitingId"));
        if (live == null) return Reply.fail("40004", "No live room for this exhibitor");
        JsonObject out = new JsonObject();
        out.addProperty("addr", str(live, "addr"));
        return Reply.ok(out);
    }
}
