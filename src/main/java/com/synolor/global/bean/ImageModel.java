/*
 * Describes an image entry through public fields: a type, remote and local locations, and a state,
 * with the ints taking values from the constants above.
 */
package com.synolor.global.bean;

public class ImageModel {
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_ADDBTN = 1;
    public static final int CONTENT_STATE_SHOW = 0;
    public static final int CONTENT_STATE_CANBEDEL = 1;
    public static final int CONTENT_STATE_UPLOADING = 2;
    public static final int CONTENT_STATE_ERROR = 3;
    /**
     * Ints default to 0, which equals TYPE_CONTENT and CONTENT_STATE_SHOW, so a new instance
     * starts as a shown content item.
     */
    public int type;
    public String remoteUrl;
    public String localUri;
    public int state;
}
