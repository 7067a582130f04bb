/* Stand-in for GDT com.qq.e.comm.managers.setting.GlobalSetting (see adstandin.AdStandIn): the stand-in collects nothing, so the privacy settings change nothing. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setAgreePrivacyStrategy(boolean agreed) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enabled) {
    }
}
