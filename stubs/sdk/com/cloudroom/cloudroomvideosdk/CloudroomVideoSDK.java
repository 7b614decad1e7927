// Stand-in for the CloudRoom video SDK's entry point: takes the server address, which the in-process stand-in does not use.
package com.cloudroom.cloudroomvideosdk;

public class CloudroomVideoSDK {
    private static final CloudroomVideoSDK INSTANCE = new CloudroomVideoSDK();

    public static CloudroomVideoSDK getInstance() {
        return INSTANCE;
    }

    public void setServerAddr(String serverAddr) {
    }
}
