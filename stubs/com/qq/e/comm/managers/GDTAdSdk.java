/*
 * Stand-in for GDT com.qq.e.comm.managers.GDTAdSdk (see adstandin.AdStandIn): start succeeds once an app id was
 * given to initWithoutStart. It has no buyer id or SDK info for server-side bidding, so those come back empty.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public class GDTAdSdk {
    private static String appId;
    private static final Manager MANAGER = new Manager();

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not given an app id"));
        } else {
            listener.onStartSuccess();
        }
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static class Manager {
        public String getBuyerId(Map<String, Object> extraInfo) {
            return "";
        }

        public String getSDKInfo(String posId) {
            return "";
        }
    }
}
