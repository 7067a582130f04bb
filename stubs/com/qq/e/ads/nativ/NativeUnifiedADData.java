/*
 * Stand-in for GDT com.qq.e.ads.nativ.NativeUnifiedADData (see adstandin.AdStandIn): one self-rendered ad whose only
 * content is the ad label; it is no app download, so it has no app info.
 */
package com.qq.e.ads.nativ;

import com.qq.e.ads.LiteAbstractAD;

public class NativeUnifiedADData extends LiteAbstractAD {
    NativeUnifiedADData() {
    }

    public String getTitle() {
        return adstandin.AdStandIn.LABEL;
    }

    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void resume() {
    }

    public void destroy() {
    }

    public static class AppMiitInfo {
        public String getVersionName() {
            return null;
        }

        public String getAuthorName() {
            return null;
        }

        public String getPrivacyAgreement() {
            return null;
        }

        public String getPermissionsUrl() {
            return null;
        }
    }
}
