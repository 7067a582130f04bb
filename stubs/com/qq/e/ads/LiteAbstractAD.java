/*
 * Stand-in for GDT com.qq.e.ads.LiteAbstractAD, the base of the stand-in ad objects (see adstandin.AdStandIn):
 * no price is known (-1), no extra info, bidding notices go nowhere.
 */
package com.qq.e.ads;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD implements AdData, IBidding {
    /**
     * This is always -1 here, where GDT gives the loaded ad's eCPM price.
     */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
    }
}
