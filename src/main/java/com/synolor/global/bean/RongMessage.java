/*
 * Defines a custom message content for the Rong IM library, made of text content, an extra string
 * and a User. encode turns it into UTF-8 JSON bytes, first passing content through getEmotion so
 * that [/uXXXX] markers become real characters. writeToParcel writes the fields for Android
 * parceling. The JSON keys and the parcel order are what a receiving side has to read back.
 */
package com.synolor.global.bean;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RongMessage extends MessageContent {
    private String content;
    private User user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    protected String extra;


    @Override
    public byte[] encode() {
        final String TAG = "TextMessage";

        JSONObject jsonObj = new JSONObject();

        try {
            // Null or empty content and extra are left out of the JSON entirely rather than
            // written as empty strings; the burn-after-read flag and duration below are written
            // every time.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", getEmotion(getContent()));
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }

            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // A failure here is only logged; keys added before it stay in jsonObj and are still
            // encoded below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        // Reached only when UTF-8 encoding throws, so callers can receive null.
        return null;
    }

    // Replaces [/uXXXX] markers with the matching Unicode character
    private String getEmotion(String content) {
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        // For example, "hi[/u1F600]" matches once with group 1 = 1F600, which parses as hex to
        // 128512. Character.toChars turns that into a two-char surrogate pair that replaces the
        // marker, and appendTail then adds any text after the last match.
        while (m.find()) {
            String g1 = m.group(1);
            int c = 0;
            String emotion = m.group();
            try {
                if (g1 != null) {
                    c = Integer.parseInt(g1, 16);
                }
                emotion = String.valueOf(Character.toChars(c));
            } catch (IllegalArgumentException e) {
                // A code above 10FFFF, or too long for an int, leaves the marker as written.
            }
            // quoteReplacement makes any $ or \ in the replacement literal, so appendReplacement
            // does not treat them as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(emotion));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in a fixed order: extra, content, user info, mentions, the burn flag as 1 or 0,
        // then the duration. A Parcel is read sequentially, so any reader must take the values
        // back in this same order.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, (isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }
}
