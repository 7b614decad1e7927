// Stand-in for the CloudRoom video SDK's error codes: the results the meeting stand-in reports.
package com.cloudroom.cloudroomvideosdk.model;

public enum CRVIDEOSDK_ERR_DEF {
    CRVIDEOSDK_NOERR,
    CRVIDEOSDK_PARAM_ERROR,
    CRVIDEOSDK_LOGINSTATE_ERROR
}
