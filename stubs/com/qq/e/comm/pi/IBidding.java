/* Stand-in for GDT com.qq.e.comm.pi.IBidding (see adstandin.AdStandIn): the stand-in takes part in no auction. */
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);
}
