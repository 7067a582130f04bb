/* Stand-in for CSJ com.bytedance.sdk.openadsdk.TTAppDownloadListener (see adstandin.AdStandIn): the stand-in ads download no app, so nothing is ever reported to it. */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
