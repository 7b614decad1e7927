// Stand-in for the app's server: the data it holds in memory, seeded from seed.json at each start.
package com.synolor.global.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON objects by name (expoTypes, adverts, expos, users, orders, agreements ...), as the
 * seed holds them, plus the codes the server has "sent". The seed is read from the class path
 * (com/synolor/global/stub/seed.json) or else from stubs/server/com/synolor/global/stub/seed.json
 * under the working directory; "${host}" in it becomes http://127.0.0.1:<port>. Handlers run one
 * at a time holding this object's lock; the synchronized methods below take the same lock.
 */
public class StubState {

    static final String SEED_FILE = "stubs/server/com/synolor/global/stub/seed.json";

    private final JsonObject tables;
    /** Picture captcha text by the appId that asked for it. */
    final Map<String, String> pictureCodes = new HashMap<>();
    /** Last SMS or mail code by the phone number or mail address it went to. */
    final Map<String, String> sentCodes = new HashMap<>();
    private int nextId = 1000;

    StubState(JsonObject tables) {
        this.tables = tables;
    }

    static StubState load(String host) throws IOException {
        InputStream in = StubState.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(new File(SEED_FILE));
        String text;
        try (InputStream s = in) {
            text = new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
        StubState state = new StubState(JsonParser.parseString(text.replace("${host}", host)).getAsJsonObject());
        AccountHandlers.encryptSeedPasswords(state);
        return state;
    }

    /** The named table, created empty if the seed has none. */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    /** The rows of a table as objects, in table order. */
    synchronized List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (StubServer.str(row, field).equals(value)) return row;
        }
        return null;
    }

    /** The user whose login account (phone, mail or name) is this text, or null. */
    public synchronized JsonObject user(String account) {
        if (account == null || account.isEmpty()) return null;
        for (JsonObject u : rows("users")) {
            if (account.equals(StubServer.str(u, "phone")) || account.equals(StubServer.str(u, "mail"))
                    || account.equals(StubServer.str(u, "name"))) return u;
        }
        return null;
    }

    /** The last SMS or mail code sent to this phone or mail address, or null. */
    public synchronized String lastCode(String account) {
        return sentCodes.get(account);
    }

    /** The picture captcha text last drawn for this appId, or null. */
    public synchronized String pictureCode(String appId) {
        return pictureCodes.get(appId == null ? "" : appId);
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }
}
