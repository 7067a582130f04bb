/* Stand-in for GDT com.qq.e.comm.pi.AdData (see adstandin.AdStandIn). */
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
