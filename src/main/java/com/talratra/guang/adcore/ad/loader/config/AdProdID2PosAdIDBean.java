/*
 * Plain holder with two public string fields and no behaviour.
 */
package com.talratra.guang.adcore.ad.loader.config;

/** Maps a product id to the ad position that serves it. */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
