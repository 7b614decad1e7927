// Stand-in for the app's server: the profile area (orders, reservations, wallet details, pay records, card, feedback, upload).
package com.synolor.global.stub;

import static com.synolor.global.stub.StubServer.str;

import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import com.synolor.global.stub.StubServer.Handler;
import com.synolor.global.stub.StubServer.Reply;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class ProfileHandlers {

    static void register(Map<String, Handler> h) {
        h.put("findMyExpo", ProfileHandlers::findMyExpo);
        h.put("findUserBiznt", (d, s) -> StubServer.page(mine(s, "reservations", d), d));
        h.put("findUserAccountDetails", ProfileHandlers::findUserAccountDetails);
        h.put("findPayOrder", ProfileHandlers::findPayOrder);
        h.put("updateCustCard", ProfileHandlers::updateCustCard);
        h.put("feedback", ProfileHandlers::feedback);
    }

    /** The table's rows that belong to data's userId, as copies. */
    private static List<JsonObject> mine(StubState s, String table, JsonObject data) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.rows(table)) {
            if (str(row, "userId").equals(str(data, "userId"))) out.add(row.deepCopy());
        }
        return out;
    }

    /**
     * data {userId, sign, limit}: the user's sign-ups with the expo as hqyzExpoInfo and openStatus
     * "1" not started, "3" running, "2" ended. sign "01" all, "02" not started, "04" running,
     * "03" paid (paystatus "01").
     */
    static Reply findMyExpo(JsonObject data, StubState s) {
        String now = LocalDateTime.now().format(HallHandlers.TIME);
        String sign = str(data, "sign");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : mine(s, "orders", data)) {
            JsonObject expo = s.find("expos", "rowId", str(order, "expoId"));
            if (expo == null) continue;
            String open = now.compareTo(str(expo, "starttime")) < 0 ? "1" : now.compareTo(str(expo, "endtime")) > 0 ? "2" : "3";
            if ("02".equals(sign) && !"1".equals(open) || "04".equals(sign) && !"3".equals(open)
                    || "03".equals(sign) && !"01".equals(str(order, "paystatus"))) continue;
            JsonObject info = expo.deepCopy();
            info.addProperty("expoId", str(expo, "rowId"));
            if (!info.has("status")) info.addProperty("status", "01");
            order.add("hqyzExpoInfo", info);
            order.addProperty("openStatus", open);
            out.add(order);
        }
        return StubServer.page(out, data);
    }

    /** data {accountId, page, limit}: the wallet's entries [{msg, createTime, status, price}], newest first. */
    static Reply findUserAccountDetails(JsonObject data, StubState s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.rows("walletDetails")) {
            if (str(row, "accountId").equals(str(data, "accountId"))) out.add(0, row.deepCopy());
        }
        return StubServer.page(out, data);
    }

    /**
     * data {userId, page, limit}: the user's orders that cost money, as PayRecordBean: status "2"
     * paid (paystatus "01") else "1", type 1 Alipay (payflag "01"), 2 WeChat ("02"), else 0.
     */
    static Reply findPayOrder(JsonObject data, StubState s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : mine(s, "orders", data)) {
            if (Double.parseDouble(str(order, "cost").isEmpty() ? "0" : str(order, "cost")) == 0) continue;
            JsonObject rec = new JsonObject();
            rec.addProperty("orderId", str(order, "rowId"));
            rec.addProperty("expoName", str(s.find("expos", "rowId", str(order, "expoId")), "name"));
            rec.addProperty("status", "01".equals(str(order, "paystatus")) ? "2" : "1");
            rec.addProperty("successTime", str(order, "payTime"));
            rec.addProperty("payPrice", str(order, "cost"));
            rec.addProperty("type", "01".equals(str(order, "payflag")) ? 1 : "02".equals(str(order, "payflag")) ? 2 : 0);
            out.add(rec);
        }
        return StubServer.page(out, data);
    }

    /**
     * data {cardId, then nickName, or any of sculpture, name, contact, phone, flag}: changes the
     * fields sent on the card's user; an empty nickname is refused.
     */
    static Reply updateCustCard(JsonObject data, StubState s) {
        for (JsonObject user : s.rows("users")) {
            JsonObject card = user.getAsJsonObject("custCardInfo");
            if (card == null || !str(card, "rowId").equals(str(data, "cardId"))) continue;
            if (data.has("nickName")) {
                if (str(data, "nickName").trim().isEmpty()) return Reply.fail("40001", "The nickname is required");
                user.addProperty("nickName", str(data, "nickName").trim());
            }
            for (String field : new String[]{"sculpture", "name", "contact", "phone", "flag"}) {
                if (data.has(field)) card.addProperty(field, str(data, field));
            }
            return Reply.done("Saved");
        }
        return Reply.fail("40004", "No such card");
    }

    /** data {userId, img, contents}: keeps the feedback; contents are required. */
    static Reply feedback(JsonObject data, StubState s) {
        if (str(data, "contents").trim().isEmpty()) return Reply.fail("40001", "Please write your feedback");
        JsonObject row = data.deepCopy();
        row.addProperty("rowId", s.newId("f"));
        s.table("feedbacks").add(row);
        return Reply.ok(row);
    }

    /**
     * POST .../appClient/upload (multipart, field "file") keeps the file in the uploads table and
     * answers its URL; GET .../files/<name> serves it back. False for any other request.
     */
    static boolean files(HttpExchange ex, String path, StubState s) throws IOException {
        if (path.contains("/files/")) {
            JsonObject row = s.find("uploads", "name", path.substring(path.lastIndexOf('/') + 1));
            if (row == null) StubServer.send(ex, 404, "text/plain", new byte[0]);
            else StubServer.send(ex, 200, str(row, "type"), Base64.getDecoder().decode(str(row, "data")));
            return true;
        }
        if (!path.endsWith("appClient/upload")) return false;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Reply reply = Reply.fail("40001", "No file");
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String headers = part.substring(0, head);
            String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String partType = headers.replaceAll("(?s).*Content-Type: *([^\r\n]*).*", "$1");
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = s.newId("file") + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("type", partType.equals(headers) ? "application/octet-stream" : partType);
            row.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            s.table("uploads").add(row);
            reply = Reply.ok(new com.google.gson.JsonPrimitive("http://" + ex.getRequestHeaders().getFirst("Host") + path.replace("appClient/upload", "files/" + name)));
        }
        StubServer.send(ex, 200, "application/json;charset=utf-8", reply.toJson().toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
