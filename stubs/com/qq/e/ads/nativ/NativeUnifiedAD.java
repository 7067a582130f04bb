/* Stand-in for GDT com.qq.e.ads.nativ.NativeUnifiedAD (see adstandin.AdStandIn): loadData hands back the asked number of plain ad data when a slot is named, else no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;

import adstandin.AdStandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The token is dropped; the real SDK loads the server-bidding ad it names.
     */
    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void loadData(int count) {
        AdStandIn.post(() -> {
            if (!AdStandIn.fills(posId)) {
                listener.onNoAD(new AdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG));
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < count; i++) list.add(new NativeUnifiedADData());
            listener.onADLoaded(list);
        });
    }
}
