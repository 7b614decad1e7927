// Stand-in for the CloudRoom video SDK's microphone status.
package com.cloudroom.cloudroomvideosdk.model;

public enum ASTATUS {
    ACLOSE,
    AOPENING,
    AOPEN
}
