// Stand-in for the CloudRoom video SDK's video settings.
package com.cloudroom.cloudroomvideosdk.model;

public class VideoCfg {
    public Size size;
    public int fps;
    public int maxbps;
    public int minQuality;
    public int maxQuality;
}
