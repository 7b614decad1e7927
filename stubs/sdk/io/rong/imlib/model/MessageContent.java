// Stand-in for the RongCloud IM SDK: base of every message body, carrying the sender's attached user info.
package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    /**
     * There is no setMentionedInfo here, unlike the SDK, so mentionedInfo stays null and
     * getJsonMentionInfo returns null.
     */
    private MentionedInfo mentionedInfo;
    /**
     * There is no setDestruct either, so destruct stays false and destructTime stays 0.
     */
    private boolean destruct;
    private long destructTime;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    /** The words a search over messages matches; a body without text has none. */
    public List<String> getSearchableWord() {
        return new ArrayList<>();
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userIdList", new org.json.JSONArray(mentionedInfo.getMentionedUserIdList()));
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
