// Stand-in for the CloudRoom video SDK's login data.
package com.cloudroom.cloudroomvideosdk.model;

public class LoginDat {
    public String nickName;
    public String privAcnt;
    public String authAcnt;
    public String authPswd;
}
