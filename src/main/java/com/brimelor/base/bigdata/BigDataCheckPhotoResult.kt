/*
 * Parses JSON response text into a BigDataCheckPhotoResult made of a flag, reason strings, and
 * Detection items formed by pairing two parallel arrays by index. Any exception yields a failed
 * result with a reason from ErrorMessages instead of throwing.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlin.math.min
import org.json.JSONObject
import unnamed.ErrorMessages
import unnamed.StringDecoder

/**
 * 检测结果
 */
@Keep
data class BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>
) {
    /**
     * One detected item: location holds the doubles of one entry of the location array, and
     * keypoints holds one two-number pair per entry of the matching keypoints array.
     */
    @Keep
    data class Detection(val location: List<Double>, val keypoints: List<List<Double>>)

    companion object {
        fun parse(value: String): BigDataCheckPhotoResult {
            return try {
                val jsonObject = JSONObject(value)
                val isOk = jsonObject.optBoolean(StringDecoder.decode(""), false)
                // A missing or non-array reason field gives an empty list rather than failing.
                val reason = jsonObject.optJSONArray(StringDecoder.decode(""))?.let { array ->
                    (0 until array.length()).map { array.optString(it) }
                } ?: emptyList()
                val locationArray = jsonObject.optJSONArray(StringDecoder.decode(""))
                val keypointsArray = jsonObject.optJSONArray(StringDecoder.decode(""))
                val detections = mutableListOf<Detection>()
                // Detections are built only when both arrays exist, and extra entries in the
                // longer array are dropped; for example, 3 locations and 2 keypoint sets give 2
                // detections.
                if (locationArray != null && keypointsArray != null) {
                    for (index in 0 until min(locationArray.length(), keypointsArray.length())) {
                        // 读取location列表
                        val location =
                            locationArray.optJSONArray(index)?.let { array ->
                                (0 until array.length()).map { array.optDouble(it) }
                            } ?: emptyList()
                        // 读取keypoints列表
                        val keypoints =
                            keypointsArray.optJSONArray(index)?.let { array ->
                                (0 until array.length()).map {
                                    // Each keypoint keeps just its first two numbers; a non-array
                                    // entry becomes an empty list, and missing numbers become NaN
                                    // from optDouble.
                                    array.optJSONArray(it)?.let { item ->
                                        listOf(item.optDouble(0), item.optDouble(1))
                                    } ?: emptyList()
                                }
                            } ?: emptyList()
                        detections.add(Detection(location, keypoints))
                    }
                }
                BigDataCheckPhotoResult(
                    isOk = isOk,
                    reason = reason,
                    detections = detections
                )
            } catch (ex: Exception) {
                BigDataCheckPhotoResult(
                    isOk = false,
                    reason = ErrorMessages.get(StringDecoder.decode("")),
                    detections = emptyList()
                )
            }
        }
    }
}
