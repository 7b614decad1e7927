// Stand-in for the CloudRoom video SDK's entry point: keeps the server address (the stand-in runs in-process).
package com.cloudroom.cloudroomvideosdk;

public class CloudroomVideoSDK {
    private static final CloudroomVideoSDK INSTANCE = new CloudroomVideoSDK();
    private String serverAddr;

    public static CloudroomVideoSDK getInstance() {
        return INSTANCE;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }
}
