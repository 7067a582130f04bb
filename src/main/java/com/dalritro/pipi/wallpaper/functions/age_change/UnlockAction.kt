/*
 * Invokable action that marks the bean unlocked, then passes its list position to
 * AgeChangeExecAct.onItemUnlocked.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class UnlockAction(
    val ageChangeBean: AgeChangeBean,
    val act: AgeChangeExecAct,
    val position: Int
) : () -> Unit {

    override fun invoke() = unlock()
    private fun unlock() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.onItemUnlocked(act, position)
    }
}
