/* Stand-in for GDT com.qq.e.ads.nativ.ADSize (see adstandin.AdStandIn): the plain ad view sizes itself. */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
