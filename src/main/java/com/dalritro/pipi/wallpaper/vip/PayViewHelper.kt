/*
 * Checks the result of a pending payment each time the activity starts and reports success to a
 * listener. When the activity is an AppCompatActivity, the constructor registers an observer whose
 * ON_START callback sends the task set by attachTask to PayManager.checkPayResult. If no task is
 * attached, a start does nothing. Code 200 calls successCallback, and a failure or code 0 drops
 * the task. detach drops the task and removes the observer.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.PayResultCallback
import unnamed.PaySuccessListener
import unnamed.StringDecoder

class PayViewHelper(var activity: Activity) {
    private var checkTask: CheckTask? = null
    var successCallback: PaySuccessListener? = null

    fun attachTask(task: CheckTask) {
        checkTask = task
    }

    // Re-checks the pending payment each time the activity comes back to the foreground
    private val observer by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Tag.logDebug(StringDecoder.decode(""))
                checkPayStatus()
            }
        }
    }

    init {
        registerLifecycleObserver()
    }

    private fun registerLifecycleObserver() {
        val act = activity
        // A plain Activity gets no observer, so for it the check never runs on its own.
        if (act is AppCompatActivity) {
            act.lifecycle.addObserver(observer)
        }
    }
    private fun checkPayStatus() {
        val task = checkTask
        if (task == null) return
        Tag.logDebug(StringDecoder.decode(""))
        PayManager.checkPayResult(activity, task, object : PayResultCallback<Int> {
            override fun onFailure(code: Int) {
                checkTask = null
            }

            // Any other code keeps the task, so the next ON_START checks it again.
            override fun onSuccess(code: Int) {
                when (code) {
                    200 -> successCallback?.onSuccess()
                    0 -> checkTask = null
                }
            }
        })
    }

    fun detach() {
        checkTask = null
        val act = activity
        if (act is AppCompatActivity) {
            act.lifecycle.removeObserver(observer)
        }
    }
}
