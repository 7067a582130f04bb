/* Stand-in for CSJ com.bytedance.sdk.openadsdk.TTAdConstant (see adstandin.AdStandIn). */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
