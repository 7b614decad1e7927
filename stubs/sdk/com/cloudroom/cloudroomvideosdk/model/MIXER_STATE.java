// Stand-in for the CloudRoom video SDK's server mixer (recording) state.
package com.cloudroom.cloudroomvideosdk.model;

public enum MIXER_STATE {
    STOPPED,
    RUNNING
}
