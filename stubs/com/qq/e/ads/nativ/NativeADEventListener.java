/* Stand-in for GDT com.qq.e.ads.nativ.NativeADEventListener (see adstandin.AdStandIn). */
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
