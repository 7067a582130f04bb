/* Stand-in for GDT com.qq.e.ads.cfg.MultiProcessFlag (see adstandin.AdStandIn): one process, nothing to set. */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    /**
     * This is ignored; in GDT it declares that the app runs several processes.
     */
    public static void setMultiProcess(boolean value) {
    }
}
