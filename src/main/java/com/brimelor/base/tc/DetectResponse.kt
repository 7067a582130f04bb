/*
 * Holds a face-detection result whose first three fields Gson maps from JSON, plus an upload URL
 * and the chosen face. fromDetections turns each detection box into a FaceInfo with origin and
 * size.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {

    @SerializedName("FaceInfos") var faceInfos: List<FaceInfo>? = null
    @SerializedName("ImageWidth") var imageWidth: Int = 0
    @SerializedName("ImageHeight") var imageHeight: Int = 0

    //大数据上传后的地址
    var bigDataOssUrl: String = ""

    //用户选择的人脸
    var selectFaceInfo: FaceInfo? = null

    companion object {

        /**
         * 将检测结果转换成人脸信息, location 少于 4 个值的检测结果会被跳过
         */
        fun fromDetections(
            imageWidth: Int,
            detections: List<BigDataCheckPhotoResult.Detection>, url: String
        ): DetectResponse {
            val faceInfos = ArrayList<FaceInfo>()
            for (detection: BigDataCheckPhotoResult.Detection in detections) {

                val location = detection.location

                // A box needs four values; shorter ones are skipped instead of throwing on the
                // index reads below.
                if (location.size < 4) {
                    continue
                }

                // Corners become origin plus size: [10.7, 20, 110, 220] gives 10, 20, 99, 200,
                // since toInt truncates after the subtraction.
                faceInfos.add(
                    FaceInfo(
                        location[0].toInt(), location[1].toInt(),
                        (location[2] - location[0]).toInt(), (location[3] - location[1]).toInt(),
                        detection.keypoints
                    )
                )
            }
            return DetectResponse().apply {
                this.faceInfos = faceInfos
                this.imageWidth = imageWidth
                // Keeps the URL up to the first decoded delimiter, or the whole URL when the
                // delimiter is absent.
                bigDataOssUrl = url.substringBefore(StringDecoder.decode(""))
            }
        }

    }
}
