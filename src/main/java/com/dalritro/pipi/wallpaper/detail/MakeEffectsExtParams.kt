/*
 * Holds the extra parameters for an effects flow on top of EventHelper: a bean, several string
 * tags and a function scene, plus checks derived from the bean's unlock flag and its concrete
 * type.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ExecInfoBean

class MakeEffectsExtParams : EventHelper(){
    /**
     * Every check reads this. When it is null, adUnlock and vipUnlock are both false and all three
     * type checks are false. An execVipFeatures value other than 0 or 1 also leaves both unlock
     * checks false.
     */
    var bean: ExecInfoBean? = null
    var objectId: String = ""
    var activityEnter: String = ""
    var eventType: String = ""
    var algExpName: String = ""
    var objectState: String = ""
    var nicePayType: String = ""
    var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * 观看广告解锁
     */
    fun adUnlock(): Boolean = bean?.execVipFeatures  == 0

    /**
     * 会员解锁
     */
    fun vipUnlock(): Boolean = bean?.execVipFeatures  == 1

    /**
     * 视频变换
     */
    val isVideoChange: Boolean
        get() = bean is MaterialBean

    /**
     * 变老变年轻
     */
    val isAgeChange: Boolean
        get() = bean is AgeChangeBean

    /**
     * 发型设计
     */
    val isStyleDesign: Boolean
        get() = bean is HairChangeBean
}
