/* Stand-in for GDT com.qq.e.comm.managers.status.SDKStatus (see adstandin.AdStandIn): no plugin is loaded. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static int getPluginVersion() {
        return 0;
    }
}
