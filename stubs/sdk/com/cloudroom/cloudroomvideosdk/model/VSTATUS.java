// Stand-in for the CloudRoom video SDK's camera status.
package com.cloudroom.cloudroomvideosdk.model;

public enum VSTATUS {
    VCLOSE,
    VOPENING,
    VOPEN
}
