/* Stand-in for the UROI ad statistics SDK's com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum (see adstandin.AdStandIn): only the ad network names. */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        gdt, baidu, bytedance_pangle, other
    }
}
