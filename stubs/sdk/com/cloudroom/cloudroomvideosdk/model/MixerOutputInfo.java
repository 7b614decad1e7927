// Stand-in for the CloudRoom video SDK's mixer output report.
package com.cloudroom.cloudroomvideosdk.model;

public class MixerOutputInfo {
    public MIXER_STATE state;
    public CRVIDEOSDK_ERR_DEF errCode;
}
