// Stand-in for the CloudRoom video SDK's meeting info: the meeting id and its password.
package com.cloudroom.cloudroomvideosdk.model;

public class MeetInfo {
    public int ID;
    public String pswd;

    public MeetInfo(int id, String pswd) {
        this.ID = id;
        this.pswd = pswd;
    }
}
