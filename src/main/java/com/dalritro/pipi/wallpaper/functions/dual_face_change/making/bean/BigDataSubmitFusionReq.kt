/*
 * Builds the request body at construction. The URLs filtered with isNotEmpty, the positions from
 * nonEmptyIndices, the keypoints, the boxes and a one-entry list wrapping videoNo go into one map.
 * Gson turns that map into a JSON string nested in the first pair given to BaseRequest, and the
 * second pair carries materialId.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.BaseRequest
import unnamed.StringDecoder
import unnamed.isNotEmpty

@Keep
data class BigDataSubmitFusionReq(
    val urlsList: List<String>,
    val bboxes: List<List<Int>>,
    val kpss: List<List<List<Double>>>,
    val materialId:String,
    val videoNo:String
) : BaseRequest(
    StringDecoder.decode("") to mapOf(
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to Gson().toJson(
            mapOf(
                StringDecoder.decode("") to nonEmptyIndices(urlsList),
                StringDecoder.decode("") to kpss,
                StringDecoder.decode("") to bboxes,
                StringDecoder.decode("") to listOf(mapOf(StringDecoder.decode("") to videoNo)),
                StringDecoder.decode("") to urlsList.filter { it.isNotEmpty() }
            )
        ).toString(),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode("")
    ),
    StringDecoder.decode("") to materialId
) {
    // The helper sits in the companion because superclass constructor arguments are evaluated
    // before the instance exists, so no instance method can be called there.
    companion object{

        // 1-based positions of the non-empty entries
        fun nonEmptyIndices(list: List<String>): List<Int> {
            // For example, "a", "", "b" has indices 0, 1 and 2; the empty entry is dropped and the
            // others shift up by one, giving 1 and 3.
            return list.mapIndexedNotNull { index, s ->
                if (s.isEmpty()) null else index + 1
            }
        }
    }
}
