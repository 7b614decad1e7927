// Stand-in for the app's server: exhibitor (booth staff) login, live-time quota, live addresses and IM tokens.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Exhibitor accounts (table exhibitorAccounts: userName, passWord in plain text, exhibitingId of a
 * row in exhibitors) and their live rooms (table exhibitingLives: exhibitingId, time left, addr as
 * LiveAddress JSON text). The app sends the password encrypted with RSA/ECB/NoPadding under its
 * public key, which gives one text per password, so the sent text must equal the kept password
 * encrypted the same way.
 */
class ExhibitorHandlers {

    /** The app's public key, as BaseActivity and ExhibitorLoginActivity hold it. */
    private static final String APP_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB";

    static void register(Map<String, Handler> h) {
        h.put("exhibitingLogin", ExhibitorHandlers::exhibitingLogin);
        h.put("findExhibitingLive", ExhibitorHandlers::findExhibitingLive);
        h.put("findExhibitingLiveAddress", ExhibitorHandlers::findExhibitingLiveAddress);
        h.put("getImToken", ExhibitorHandlers::getImToken);
    }

    /** data {userName, passWord, verity (captcha), appId}: {exhibitingId, verification} (a fresh login token). */
    static Reply exhibitingLogin(JsonObject data, StubState s) {
        String appId = str(data, "appId");
        String picture = s.pictureCodes.get(appId);
        if (picture == null || !picture.equalsIgnoreCase(str(data, "verity").trim())) {
            return Reply.fail("40002", "Wrong picture code");
        }
        JsonObject account = s.find("exhibitorAccounts", "userName", str(data, "userName").trim());
        if (account == null) return Reply.fail("40004", "This exhibitor account does not exist");
        if (!encrypt(str(account, "passWord")).equals(str(data, "passWord"))) {
            return Reply.fail("40008", "Wrong account or password");
        }
        s.pictureCodes.remove(appId);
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
        JsonObject exhibitor = s.find("exhibitors", "rowId", exhibitingId);
        JsonObject out = new JsonObject();
        for (String field : new String[] {"name", "logo", "companyEditor", "isLive"}) {
            out.addProperty(field, str(exhibitor, field));
        }
        out.addProperty("exhibitid", exhibitingId);
        out.addProperty("expositionId", str(exhibitor, "expoId"));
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

    /** data {userId}: the IM token "imtoken:<userId>" the IM stand-in accepts, for any user id sent. */
    static Reply getImToken(JsonObject data, StubState s) {
        String userId = str(data, "userId").trim();
        return userId.isEmpty() ? Reply.fail("40001", "userId is required") : Reply.ok(new JsonPrimitive("imtoken:" + userId));
    }

    /** The password as the app sends it: RSA/ECB/NoPadding under the app's public key, Base64. */
    private static String encrypt(String password) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(APP_PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
