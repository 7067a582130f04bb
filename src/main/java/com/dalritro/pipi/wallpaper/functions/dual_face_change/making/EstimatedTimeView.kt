/*
 * Counts a given duration down in whole seconds on its own text. startCountDown cancels any
 * running timer before starting a new one, and detaching from the window cancels it, so no tick
 * updates a view that is gone.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R

/** Shows the seconds a making is expected to take, counting down. */
class EstimatedTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    fun startCountDown(millis: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() = show(0)
        }.start()
    }

    private fun show(millis: Long) {
        // Rounds up, so a partial second still shows: 1500 ms left shows 2, 1 ms shows 1, and only
        // onFinish shows 0.
        text = context.getString(R.string.effects_estimated_time, (millis + 999) / 1000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }
}
