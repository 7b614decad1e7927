// Stand-in for the CloudRoom video SDK's video info: a user's camera with its name.
package com.cloudroom.cloudroomvideosdk.model;

public class UsrVideoInfo extends UsrVideoId {
    public String videoName;

    public UsrVideoInfo(String userId, short videoID, String videoName) {
        super(userId, videoID);
        this.videoName = videoName;
    }
}
