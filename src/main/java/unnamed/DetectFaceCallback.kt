/*
 * onSuccess carries the DetectResponse; onFailed carries no reason.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/** The faces found on a photo, or that the detection failed. */
interface DetectFaceCallback {
    fun onSuccess(data: DetectResponse)

    fun onFailed()
}
