/*
 * reqUserInfo builds one request from the decoded path and UserManager's device info JSON,
 * attaches the caller's JsonCallback and passes the request to BaseSender's execute.
 */
package unnamed

import unnamed.JsonRequestLoader.JsonCallback
import unnamed.JsonRequestLoader.RequestBuilder

/** Asks the app's backend for the device's account info, sending UserManager's device info (path hidden). */
class UserInfoRequest : BaseSender() {

    private val userInfoPath = StringDecoder.decode("")

    fun reqUserInfo(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(userInfoPath)).setData(UserManager.getDeviceInfoJson())
        builder.setCallback(callback)
        execute(builder, true)
    }
}
