/*
 * Serializable record of one saved work; as an ExecInfoBean it gives its material id as the id to
 * run (empty when missing) and -1 for the VIP features.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ExecInfoBean

/** A work the user made and the server keeps: the material it was made from and the result's address. */
@Keep
class MineWorkBean : Serializable, ExecInfoBean {
    var id: String? = ""
    var materialId: String? = ""
    var worksUrl: String? = ""

    override fun getExecId(): String = materialId ?: ""

    override fun getExecVipFeatures(): Int = -1
}
