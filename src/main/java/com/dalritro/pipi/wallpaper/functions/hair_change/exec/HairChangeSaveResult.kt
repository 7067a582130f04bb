/*
 * Represents a save outcome, with Success holding the result URL and Failure holding the failure
 * message.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import androidx.annotation.Keep

@Keep
sealed class HairChangeSaveResult {

    data class Success(val resultUrl: String) : HairChangeSaveResult()

    data class Failure(val failMsg: String) : HairChangeSaveResult()

}
