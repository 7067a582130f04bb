/*
 * A fixed table of ad positions, each pairing the backend id string with a log description and a
 * display type. Code picks a position by constant and reads its fields. The shown ids follow a
 * pattern by type: 11 and 99 for splash, 22 for insert, 33 and 55 for native, and 44 for reward
 * video.
 */
package com.brimelor.base.ad

/**
 * The app's ad positions. adCode is the position id the ad backend configures (sent as AdRequest's id),
 * adDes names the place for the logs, adType says how the ad is shown.
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    /**
     * Some positions come in pairs, one plain and one whose description marks it for user type 1,
     * such as AD_11001 with AD_11002 and AD_22010 with AD_22009.
     */
    AD_11001("11001", "开屏(用户类型1)", AdType.SPLASH),
    AD_11002("11002", "开屏", AdType.SPLASH),
    AD_22001("22001", "首页进入插屏", AdType.INSERT),
    AD_22002("22002", "刷新插屏", AdType.INSERT),
    AD_22003("22003", "回到首页插屏", AdType.INSERT),
    AD_22004("22004", "选图后插屏", AdType.INSERT),
    AD_22005("22005", "首页概率插屏", AdType.INSERT),
    AD_22009("22009", "退出插屏", AdType.INSERT),
    AD_22010("22010", "退出插屏(用户类型1)", AdType.INSERT),
    AD_33001("33001", "退出弹窗信息流", AdType.NATIVE),
    AD_33002("33002", "列表固定位信息流", AdType.NATIVE),
    AD_33003("33003", "列表间隔位信息流", AdType.NATIVE),
    AD_33004("33004", "制作结果保存信息流", AdType.NATIVE),
    AD_33005("33005", "保存成功信息流", AdType.NATIVE),
    AD_44001("44001", "新用户礼包激励视频", AdType.MOTIVATIONAL),
    AD_44002("44002", "选图激励视频", AdType.MOTIVATIONAL),
    AD_44003("44003", "视频换脸解锁激励视频", AdType.MOTIVATIONAL),
    AD_44009("44009", "过渡页激励视频", AdType.MOTIVATIONAL),
    AD_44010("44010", "首次制作成功激励视频", AdType.MOTIVATIONAL),
    AD_44011("44011", "图片换脸解锁激励视频", AdType.MOTIVATIONAL),
    AD_44012("44012", "退出激励视频", AdType.MOTIVATIONAL),
    AD_44015("44015", "新用户礼包激励视频(类型1)", AdType.MOTIVATIONAL),
    AD_44016("44016", "关闭会员弹窗激励视频", AdType.MOTIVATIONAL),
    AD_55001("55001", "制作中信息流", AdType.NATIVE),
    AD_99991("99991", "开屏(新广告流程)", AdType.SPLASH)
}
