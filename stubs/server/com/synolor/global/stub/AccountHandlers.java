// Stand-in for the app's server: picture captcha, SMS/mail codes, register, login and account changes.
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Passwords. The app encrypts each password with its RSA public key (below, as in the app's code;
 * RSA/ECB/NoPadding, so one password always gives one ciphertext) before sending it, and this
 * server has no private key. It keeps the ciphertext sent at registration or by changePWD (the
 * seed's plain passwords are encrypted the same way at load) and compares what later calls send
 * with it exactly; the same rule compares newPWD with confirmPWD. The account, the picture captcha
 * and the SMS/mail codes are checked too.
 */
class AccountHandlers {

    static final String APP_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB";
    private static final PublicKey KEY;

    static {
        try {
            KEY = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(APP_PUBLIC_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 3x5 pixel digits, rows top to bottom, for the captcha picture (no fonts needed). */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private static final Random RANDOM = new Random();

    static void register(Map<String, Handler> h) {
        h.put("pictureCode", AccountHandlers::pictureCode);
        h.put("login", AccountHandlers::login);
        h.put("registerAndLogin", AccountHandlers::registerAndLogin);
        h.put("mailAndPhoneVerificationCode", AccountHandlers::mailAndPhoneVerificationCode);
        h.put("verificationCode", AccountHandlers::verificationCode);
        h.put("mailVerificationCode", AccountHandlers::verificationCode);
        h.put("changePWD", AccountHandlers::changePWD);
        h.put("changePhone", AccountHandlers::changePhone);
        h.put("secretSafe", AccountHandlers::secretSafe);
    }

    /** data {appId}: draws a fresh 4-digit captcha kept for that appId; {pngBase: "data:image/png;base64,..."}. */
    static Reply pictureCode(JsonObject data, StubState s) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(RANDOM.nextInt(10));
        s.pictureCodes.put(str(data, "appId"), code.toString());
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(90), RANDOM.nextInt(90), 60 + RANDOM.nextInt(100)));
            int x0 = 10 + i * 27;
            int y0 = 4 + RANDOM.nextInt(8);
            String bits = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (bits.charAt(p) == '1') g.fillRect(x0 + (p % 3) * 6, y0 + (p / 3) * 6, 6, 6);
            }
        }
        g.setColor(new Color(0x9AA5B1));
        for (int i = 0; i < 4; i++) g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(44), RANDOM.nextInt(120), RANDOM.nextInt(44));
        g.dispose();
        JsonObject out = new JsonObject();
        try {
            out.addProperty("pngBase", "data:image/png;base64," + Base64.getEncoder().encodeToString(StubServer.png(img)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.ok(out);
    }

    /** data {userName, passWord, verity (captcha), appId}: the user as LoginBean. */
    static Reply login(JsonObject data, StubState s) {
        if (!pictureOk(data, s)) return Reply.fail("40002", "Wrong picture code");
        JsonObject user = s.user(str(data, "userName"));
        if (user == null) return Reply.fail("40004", "This account is not registered");
        if (!samePassword(str(data, "passWord"), str(user, "passWord"))) return Reply.fail("40008", "Wrong account or password");
        s.pictureCodes.remove(str(data, "appId"));
        return Reply.ok(loginBean(user));
    }

    /** data {userName (phone or mail), passWord, verity (SMS/mail code)}: new user as LoginBean; 40007 if registered. */
    static Reply registerAndLogin(JsonObject data, StubState s) {
        String account = str(data, "userName").trim();
        String password = str(data, "passWord");
        if (account.isEmpty() || password.isEmpty()) return Reply.fail("40001", "Account and password are required");
        if (s.user(account) != null) return Reply.fail("40007", "This account is already registered, please log in");
        if (!takeCode(s, account, str(data, "verity"))) return Reply.fail("40003", "Wrong verification code");
        JsonObject user = new JsonObject();
        String id = s.newId("u");
        boolean mail = account.contains("@");
        user.addProperty("rowId", id);
        user.addProperty("name", account);
        user.addProperty("phone", mail ? "" : account);
        user.addProperty("mail", mail ? account : "");
        user.addProperty("passWord", password);
        user.addProperty("nickName", "User" + id.substring(1));
        JsonObject card = new JsonObject();
        card.addProperty("rowId", s.newId("c"));
        card.addProperty("name", "");
        card.addProperty("phone", mail ? "" : account);
        card.addProperty("contact", "");
        card.addProperty("flag", "01");
        card.addProperty("sculpture", "");
        user.add("custCardInfo", card);
        s.table("users").add(user);
        return Reply.ok(loginBean(user));
    }

    /** data {userName, type, verity (captcha), appId}: checks the captcha, then sends a code. */
    static Reply mailAndPhoneVerificationCode(JsonObject data, StubState s) {
        if (!pictureOk(data, s)) return Reply.fail("40002", "Wrong picture code");
        return sendCode(s, str(data, "userName").trim(), str(data, "type"));
    }

    /** verificationCode data {phone, type}; mailVerificationCode data {mail, type}. */
    static Reply verificationCode(JsonObject data, StubState s) {
        String account = data.has("mail") ? str(data, "mail") : str(data, "phone");
        return sendCode(s, account.trim(), str(data, "type"));
    }

    /**
     * type "01" registration, "02" password reset (the account must exist), "03" new phone or mail
     * (no account may use it yet). The 6-digit code is kept for the account (StubState.lastCode).
     */
    private static Reply sendCode(StubState s, String account, String type) {
        if (account.isEmpty()) return Reply.fail("40001", "Phone number or mail address is required");
        if ("02".equals(type) && s.user(account) == null) return Reply.fail("40004", "This account is not registered");
        if ("03".equals(type) && s.user(account) != null) return Reply.fail("40007", "This account is already in use");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.sentCodes.put(account, code);
        System.out.println("[stub] code for " + account + ": " + code);
        return Reply.done(account.contains("@") ? "The code has been sent to your mail" : "The code has been sent by SMS");
    }

    /** data {phone (phone or mail), userId, newPWD, confirmPWD, verity}: sets the password of that account. */
    static Reply changePWD(JsonObject data, StubState s) {
        String account = str(data, "phone").trim();
        JsonObject user = s.user(account);
        if (user == null) return Reply.fail("40004", "This account is not registered");
        String password = str(data, "newPWD");
        if (password.isEmpty()) return Reply.fail("40001", "The new password is required");
        if (!samePassword(str(data, "confirmPWD"), password)) return Reply.fail("40008", "The two passwords differ");
        if (!takeCode(s, account, str(data, "verity"))) return Reply.fail("40003", "Wrong verification code");
        user.addProperty("passWord", password);
        return Reply.done("Password changed");
    }

    /** data {newPhone (phone or mail), userId, verity}: binds the new phone or mail to the user. */
    static Reply changePhone(JsonObject data, StubState s) {
        JsonObject user = s.find("users", "rowId", str(data, "userId"));
        if (user == null) return Reply.fail("40004", "Please log in first");
        String value = str(data, "newPhone").trim();
        JsonObject other = s.user(value);
        if (other != null && other != user) return Reply.fail("40007", "This account is already in use");
        if (!takeCode(s, value, str(data, "verity"))) return Reply.fail("40003", "Wrong verification code");
        String field = value.contains("@") ? "mail" : "phone";
        if (str(user, "name").equals(str(user, field))) user.addProperty("name", value);
        user.addProperty(field, value);
        return Reply.done("Changed");
    }

    /** data {type: UserAgreement | PrivacyAgreement} (first one when absent): {rowId, type, title, content}. */
    static Reply secretSafe(JsonObject data, StubState s) {
        JsonObject row = s.find("agreements", "type", str(data, "type"));
        if (row == null && s.table("agreements").size() > 0) row = s.table("agreements").get(0).getAsJsonObject();
        return row == null ? Reply.fail("40004", "No such agreement") : Reply.ok(row.deepCopy());
    }

    /** The user as LoginBean reads it: rowId, name, nickName, custCardInfo (+ phone, mail), without the password. */
    private static JsonObject loginBean(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("passWord");
        return out;
    }

    /** Whether data's verity is the picture captcha last drawn for its appId. */
    static boolean pictureOk(JsonObject data, StubState s) {
        String picture = s.pictureCode(str(data, "appId"));
        return picture != null && picture.equalsIgnoreCase(str(data, "verity").trim());
    }

    /** Whether code is the one last sent to the account; a right code is used up. */
    private static boolean takeCode(StubState s, String account, String code) {
        String sent = s.lastCode(account);
        if (sent == null || !sent.equals(code.trim())) return false;
        s.sentCodes.remove(account);
        return true;
    }

    /** The rule in the class comment. */
    static boolean samePassword(String sent, String kept) {
        return !sent.isEmpty() && sent.equals(kept);
    }

    /** Encrypts the seeded visitors' and exhibitors' plain passwords as the app does (Base64 of RSA/ECB/NoPadding). */
    static void encryptSeedPasswords(StubState s) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            List<JsonObject> accounts = s.rows("users");
            accounts.addAll(s.rows("exhibitorAccounts"));
            for (JsonObject u : accounts) {
                byte[] plain = str(u, "passWord").getBytes(StandardCharsets.UTF_8);
                u.addProperty("passWord", Base64.getEncoder().encodeToString(cipher.doFinal(plain)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
