/*
 * Suspending entry point that initialises I2VHelper by delegating to its init.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

internal suspend fun initI2VHelper() {
    I2VHelper.init()
}
