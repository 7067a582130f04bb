/* Stand-in for GDT com.qq.e.ads.nativ.NativeADUnifiedListener (see adstandin.AdStandIn). */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
