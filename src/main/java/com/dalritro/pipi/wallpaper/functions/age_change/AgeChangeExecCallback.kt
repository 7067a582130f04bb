/*
 * Handles the outcome of an age-change task for one bean. Both paths hide the loading indicator
 * first. On success the result is stored on the bean and AgeChangeExecAct is asked to show it. On
 * error only a short toast is shown.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdManager2
import unnamed.AgeChangeTaskCallback
import unnamed.StringDecoder

class AgeChangeExecCallback(private val ageChangeBean: AgeChangeBean, private val act: AgeChangeExecAct) :
    AgeChangeTaskCallback {

    override fun onSuccess(taskBean: AgeChangeTaskBean) {
        AdManager2.hideLoading()
        SpecialEffectsModuleHelper.onTaskFinished()
        ageChangeBean.ageChangeTaskBean = taskBean
        AgeChangeExecAct.showResult(act, ageChangeBean = ageChangeBean)
    }

    override fun onError(error: TaskError) {
        AdManager2.hideLoading()
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}
