/*
 * Carries a live stream's exhibit id and name, stream name, image and live URL through plain
 * getters and setters, with no logic between fields.
 */
package com.synolor.global.bean;

public class LiveBroadcast {
    private String exhibitId;
    private String streamname;
    private String exhibitName;
    private String img;
    /**
     * Typed as Object, so whatever value was stored comes back unconverted; callers must check its
     * type before using it as text.
     */
    private Object liveUrl;

    public String getExhibitId() {
        return exhibitId;
    }

    public void setExhibitId(String exhibitId) {
        this.exhibitId = exhibitId;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public void setExhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }

    public Object getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(Object liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStreamname() {
        return streamname;
    }

    public void setStreamname(String streamname) {
        this.streamname = streamname;
    }
}
