/* Stand-in for CSJ com.bytedance.sdk.openadsdk.TTAdDislike (see adstandin.AdStandIn): the stand-in ads offer no dislike dialog. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
