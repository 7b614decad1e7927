package com.synolor.global.bean;

/**
 * A product video. url holds JSON text with a "url" key.
 */
public class ExhibitVideo {
    private String url;
    private String productPic;
    private String productName;
    private int videoCount;
    private String productId;

    public String getUrl() {
        return url;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductName() {
        return productName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getProductId() {
        return productId;
    }
}
